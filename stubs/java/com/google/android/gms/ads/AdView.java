// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty: a load reports "no fill" to its listener on the main looper.
 */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** No ad is fetched, so the unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is shown, so the size is not used. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the request: no ad is fetched, so the listener hears the failure. */
    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(listener);
    }
}
