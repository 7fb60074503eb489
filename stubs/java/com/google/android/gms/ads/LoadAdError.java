// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * A load error: a code and a message.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Tells the listener on the main looper, as the SDK does, that no ad was found. */
    static void postNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    @Override
    public String toString() {
        return "Code: " + code + ", Message: " + message;
    }
}
