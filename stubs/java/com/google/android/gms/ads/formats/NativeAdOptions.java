// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Native ad options.
 */
public class NativeAdOptions {
    /** The video options. */
    public final VideoOptions a;

    private NativeAdOptions(Builder builder) {
        this.a = builder.d;
    }

    /** Builder of native ad options. */
    public static class Builder {
        public VideoOptions d;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
