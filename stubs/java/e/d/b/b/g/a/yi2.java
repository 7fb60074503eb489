// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import com.google.android.gms.ads.AdListener;

/**
 * Wraps the ad listener of a native ad load.
 */
public class yi2 {
    public final AdListener a;

    public yi2(AdListener listener) {
        this.a = listener;
    }
}
