// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

/**
 * Interstitial ad. It never becomes loaded, so isLoaded() is always false and show() shows nothing.
 */
public class InterstitialAd {
    /** The loader that requests the ad. */
    public final a_2 a = new a_2();

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; no ad is fetched, so it is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Whether an ad is loaded and ready to show; never, here. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad when loaded; no ad ever is, so nothing shows. */
    public void show() {
    }

    /** Sets the ad listener; with no ad, there is nothing to tell it. */
    public void setAdListener(AdListener listener) {
    }

    /** Sets the full-screen callback; with no ad, nothing is ever shown to end. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /** Loader of the interstitial. */
    public class a_2 {
        /** Requests an ad with the request's extras; nothing is fetched and the ad stays unloaded. */
        public void b(Bundle request) {
        }
    }
}
