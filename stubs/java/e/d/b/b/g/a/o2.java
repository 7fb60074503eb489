// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import e.d.b.b.a.u.c_2;

/**
 * Wraps the native ad options.
 */
public class o2 {
    public final c_2 a;

    public o2(c_2 options) {
        this.a = options;
    }
}
