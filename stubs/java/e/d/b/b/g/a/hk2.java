// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

/**
 * Native ad loader builder: keeps the listeners and options set on it.
 */
public class hk2 {
    /** The loaded listener. */
    public g5 a;
    /** The ad listener. */
    public yi2 b;
    /** The native ad options. */
    public o2 c;

    public void w1(g5 listener) {
        this.a = listener;
    }

    public void t1(yi2 listener) {
        this.b = listener;
    }

    public void H2(o2 options) {
        this.c = options;
    }

    /** Returns the built loader: this builder, whose listeners the loader reads. */
    public hk2 y2() {
        return this;
    }
}
