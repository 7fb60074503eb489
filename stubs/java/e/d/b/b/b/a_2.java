// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.b;

import android.util.Log;

/**
 * Check and logging helpers.
 */
public class a_2 {
    private static final String TAG = "Ads";

    /** Returns the object, or throws NullPointerException with the message when it is null. */
    public static <T> T p(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** Logs a warning. */
    public static void X2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Logs an error. */
    public static void S2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
