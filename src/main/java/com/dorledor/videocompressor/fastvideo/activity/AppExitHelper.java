package com.dorledor.videocompressor.fastvideo.activity;

import android.app.Activity;

/**
 * What the screens do on their way out. The compress and save screens close themselves after
 * calling it; the merger leaves through showExitDialog.
 */
public final class AppExitHelper {
    public static void handleExit() {
    }

    public static void onAppExit() {
    }

    public static void showExitDialog(Activity activity) {
        activity.finish();
    }
}
