// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

/**
 * Video options of a native ad.
 */
public class VideoOptions {
    /** Whether the video starts muted. */
    public final boolean a;

    /** The second argument is not used. */
    public VideoOptions(Builder builder, Object unused) {
        this.a = builder.a;
    }

    /** Builder of video options. */
    public static class Builder {
        public boolean a;
    }
}
