// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial ad. It never becomes loaded, so a() is always false and f() shows nothing.
 */
public class l {
    /** The loader that requests the ad. */
    public final a_2 a = new a_2();
    private String adUnitId;
    private c_2 listener;
    private FullScreenContentCallback fullScreenContentCallback;

    public l(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether an ad is loaded and ready to show; never, here. */
    public boolean a() {
        return false;
    }

    /** Shows the ad when loaded; no ad ever is, so nothing shows. */
    public void f() {
    }

    /** Sets the ad listener. */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Loader of the interstitial. */
    public class a_2 {
        /** Requests an ad with the request's extras; nothing is fetched and the ad stays unloaded. */
        public void b(Bundle request) {
        }
    }
}
