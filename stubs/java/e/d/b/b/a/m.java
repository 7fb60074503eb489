// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

import android.os.Handler;
import android.os.Looper;

/**
 * A load error: a code and a message.
 */
public class m {
    public final int a;
    public final String b;

    public m(int code, String message) {
        this.a = code;
        this.b = message;
    }

    /** Tells the listener on the main looper, as the SDK does, that no ad was found. */
    static void postNoFill(final c_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.w(new m(3, "No fill."));
            }
        });
    }

    @Override
    public String toString() {
        return "Code: " + a + ", Message: " + b;
    }
}
