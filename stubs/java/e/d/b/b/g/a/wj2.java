// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import android.content.Context;

/**
 * Makes the native ad loader builder for an ad unit.
 */
public class wj2 {
    public wj2(oj2 clientFactory, Context context, String adUnitId, eb adapterCreator) {
    }

    public hk2 b(Context context, boolean unused) {
        return new hk2();
    }
}
