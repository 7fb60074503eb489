// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

/**
 * Video controller of a native ad's media.
 */
public class r {
    /** Lock guarding {@link #b}. */
    public final Object a = new Object();
    /** The controller of the video, or null when the media has no video. */
    public Object b;

    /** Sets the controller of the video. */
    public void b(Object controller) {
        synchronized (a) {
            b = controller;
        }
    }

    /** Sets the video lifecycle callbacks; no video plays, so they are never called. */
    public void a(a_2 callbacks) {
    }

    /** Video lifecycle callbacks. */
    public static abstract class a_2 {
        /** The video ended. */
        public void a() {
        }
    }
}
