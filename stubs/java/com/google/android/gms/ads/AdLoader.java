// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

import android.content.Context;

import e.d.b.b.g.a.hk2;

/**
 * Native ad loader built from the listeners set on an {@link hk2}. A load reports "no fill" to the
 * ad listener on the main looper; the loaded listener is never called.
 */
public class AdLoader {
    private final hk2 builder;

    public AdLoader(Context context, hk2 builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(builder.b == null ? null : builder.b.a);
    }
}
