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

    public l(Context context) {
    }

    /** Sets the ad unit id; no ad is fetched, so it is not used. */
    public void d(String adUnitId) {
    }

    /** Whether an ad is loaded and ready to show; never, here. */
    public boolean a() {
        return false;
    }

    /** Shows the ad when loaded; no ad ever is, so nothing shows. */
    public void f() {
    }

    /** Sets the ad listener; with no ad, there is nothing to tell it. */
    public void c(c_2 listener) {
    }

    /** Sets the full-screen callback; with no ad, nothing is ever shown to end. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /** Loader of the interstitial. */
    public class a_2 {
        /** Requests an ad with the request's extras; nothing is fetched and the ad stays unloaded. */
        public void b(Bundle request) {
        }
    }
}
