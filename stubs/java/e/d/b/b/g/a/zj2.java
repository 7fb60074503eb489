// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

/**
 * Holder of the shared client factory.
 */
public class zj2 {
    public static final zj2 j = new zj2();

    public final oj2 b = new oj2();
}
