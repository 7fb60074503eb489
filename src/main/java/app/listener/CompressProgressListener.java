/*
 * Progress sink for the compress job. It turns the fractional progress into a percentage for
 * progressView and, on success, posts CompressCompleteRunnable to the UI thread. On failure it
 * only logs and dismisses customDialog.
 */
package app.listener;

import android.util.Log;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;
import listener.ProgressListener;

public class CompressProgressListener implements ProgressListener {
    public final CompressActivity activity;


    public CompressProgressListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // The cast truncates rather than rounds, so a progress of 0.457 shows as 45.
        int percent = (int) (progress * 100);
        Log.d("Data", "onProgress: ====>" + percent);
        activity.progressView.setProgress(percent);
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new CompressCompleteRunnable(this));

    }

    @Override
    public void onFailure() {
        Log.e("CompressActivity", "onFailure: ");
        activity.customDialog.dismiss();

    }
}
