// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

/**
 * An ad size in dp.
 */
public class f_2 {
    /** The standard 320x50 banner. */
    public static final f_2 g = new f_2(320, 50);
    /** The size used when none can be computed. */
    public static final f_2 o = new f_2(0, 0);

    private final int width;
    private final int height;
    /** Set for an adaptive size. */
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
