// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty: a load reports "no fill" to its listener on the main looper.
 */
public class h_2 extends FrameLayout {
    private c_2 listener;

    public h_2(Context context) {
        super(context);
    }

    /** No ad is fetched, so the unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is shown, so the size is not used. */
    public void setAdSize(f_2 adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads the request: no ad is fetched, so the listener hears the failure. */
    public void a(e_2 request) {
        m.postNoFill(listener);
    }
}
