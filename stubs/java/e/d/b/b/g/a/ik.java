// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Holder of the main-thread handler.
 */
public class ik {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
