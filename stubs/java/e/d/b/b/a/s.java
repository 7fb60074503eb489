// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

/**
 * Video options of a native ad.
 */
public class s {
    /** Whether the video starts muted. */
    public final boolean a;

    /** The second argument is not used. */
    public s(a_2 builder, Object unused) {
        this.a = builder.a;
    }

    /** Builder of video options. */
    public static class a_2 {
        public boolean a;
    }
}
