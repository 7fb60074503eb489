// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a.u;

import e.d.b.b.a.s;

/**
 * Native ad options.
 */
public class c_2 {
    /** The video options. */
    public final s a;

    private c_2(a_2 builder) {
        this.a = builder.d;
    }

    /** Builder of native ad options. */
    public static class a_2 {
        public s d;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
