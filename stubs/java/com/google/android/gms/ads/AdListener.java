// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

/**
 * Ad listener. Every method is empty, so a subclass overrides only the events it wants.
 */
public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }
}
