// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Wraps the native ad options.
 */
public class o2 {
    public final NativeAdOptions a;

    public o2(NativeAdOptions options) {
        this.a = options;
    }
}
