// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.d.b.b.g.a.hk2;
import e.d.b.b.g.a.yi2;

/**
 * Native ad loader built from the listeners set on an {@link hk2}. A load reports "no fill" to the
 * ad listener on the main looper; the loaded listener is never called.
 */
public class d_2 {
    private final hk2 builder;

    public d_2(Context context, hk2 builder) {
        this.builder = builder;
    }

    public void a(e_2 request) {
        final yi2 adListener = builder.b;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.a.w(new m(3, "No fill."));
            }
        });
    }
}
