// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty: a load reports "no fill" to its listener on the main looper.
 */
public class h_2 extends FrameLayout {
    private String adUnitId;
    private f_2 adSize;
    private c_2 listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads the request: no ad is fetched, so the listener hears the failure. */
    public void a(e_2 request) {
        final c_2 adListener = listener;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.w(new m(3, "No fill."));
            }
        });
    }
}
