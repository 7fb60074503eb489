/*
 * Applies one progress value to the fast-forward progressView on the UI thread.
 */
package app.listener;

import android.util.Log;

import java.util.Objects;

public final class FastForwardProgressRunnable implements Runnable {
    public final FastForwardProgressListener owner;
    public final float progress;

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        // Scales the fraction to a percent and truncates it, so 0.999 gives 99.
        int percent = (int) (progress * 100.0f);
        Log.d("Data", "onProgress: ====>" + percent);
        // Values whose decimal text is longer than three characters reset the bar to 0. For
        // example, 10.0 gives 1000 and -1.0 gives -100, and both show 0, while 1.0 gives 100 and
        // is shown.
        if (String.valueOf(percent).length() <= 3) {
            owner.activity.progressView.setProgress(percent);
        } else {
            owner.activity.progressView.setProgress(0);
        }
    }

    public FastForwardProgressRunnable(FastForwardProgressListener owner, float progress) {
        this.owner = owner;
        this.progress = progress;
    }
}
