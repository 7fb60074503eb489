/*
 * Progress sink for the fast-forward job. Progress and success are posted to the UI thread,
 * through FastForwardProgressRunnable and FastForwardCompleteRunnable. Failure logs and dismisses
 * loadingDialog directly on the calling thread.
 */
package app.listener;

import android.util.Log;

import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import listener.ProgressListener;

public class FastForwardProgressListener implements ProgressListener {
    public final FastForwardActivity activity;

    public FastForwardProgressListener(FastForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // A new runnable is posted for every update, each carrying its own progress value.
        activity.runOnUiThread(new FastForwardProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess() {

        activity.runOnUiThread(new FastForwardCompleteRunnable(this));
    }

    @Override
    public void onFailure() {
        Log.e("FastForwardActivity", "onFailure: ");
        activity.loadingDialog.dismiss();
    }
}
