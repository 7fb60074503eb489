// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

/**
 * Ad listener. Every method is empty, so a subclass overrides only the events it wants.
 */
public abstract class c_2 {

    /** The ad was closed. */
    public void m() {
    }

    /** The ad failed to load. */
    public void w(m error) {
    }

    /** The ad loaded. */
    public void F() {
    }
}
