package app.listener;

import android.util.Log;

import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import com.dorledor.videocompressor.fastvideo.progress.DonutProgress;

import java.util.Objects;

/**
 * Posted for each progress update, so the ring is touched only on the UI thread.
 */
public final class FastForwardProgressRunnable implements Runnable {
    public final FastForwardProgressListener owner;
    public final float progress;

    @Override
    public final void run() {
        FastForwardProgressListener owner2 = this.owner;
        float progress2 = this.progress;
        Objects.requireNonNull(owner2);
        // 0.5 gives 50. Values whose decimal text is longer than three characters, like 1200 or
        // -1000, reset the ring to 0.
        int i = (int) (progress2 * 100.0f);
        Log.d("Data", "onProgress: ====>" + i);
        if (String.valueOf(i).length() <= 3) {
            DonutProgress donutProgress = owner2.activity.progressView;

            donutProgress.setProgress(i);

        } else {
            owner2.activity.progressView.setProgress(0);
        }
    }

    public FastForwardProgressRunnable(FastForwardProgressListener fastForwardProgressListener, float f) {
        this.owner = fastForwardProgressListener;
        this.progress = f;
    }
}
