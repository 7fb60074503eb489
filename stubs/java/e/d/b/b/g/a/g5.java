// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import e.d.b.b.a.u.j;

/**
 * Wraps the native ad loaded listener.
 */
public class g5 {
    public final j.a_2 a;

    public g5(j.a_2 listener) {
        this.a = listener;
    }
}
