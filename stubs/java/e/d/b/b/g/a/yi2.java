// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import e.d.b.b.a.c_2;

/**
 * Wraps the ad listener of a native ad load.
 */
public class yi2 {
    public final c_2 a;

    public yi2(c_2 listener) {
        this.a = listener;
    }
}
