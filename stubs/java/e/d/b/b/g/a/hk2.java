// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

/**
 * Native ad loader builder: keeps the ad listener, which hears the failed load. No ad loads, so
 * the loaded listener and the options are not used.
 */
public class hk2 {
    /** The ad listener. */
    public yi2 b;

    public void w1(g5 listener) {
    }

    public void t1(yi2 listener) {
        this.b = listener;
    }

    public void H2(o2 options) {
    }

    /** Returns the built loader: this builder, whose listener the loader reads. */
    public hk2 y2() {
        return this;
    }
}
