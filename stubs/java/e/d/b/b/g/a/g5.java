// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Wraps the native ad loaded listener.
 */
public class g5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public g5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
