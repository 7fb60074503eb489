// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

/**
 * An ad size in dp.
 */
public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The size used when none can be computed. */
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    /** Set for an adaptive size. */
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
