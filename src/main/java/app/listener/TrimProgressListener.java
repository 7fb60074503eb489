/*
 * Receives progress callbacks from the trim's ffmpeg run. It shows progress as a percentage on the
 * activity's bar, dismisses the dialog on failure, and on success posts a TrimCompleteRunnable to
 * the UI thread.
 */
package app.listener;

import android.util.Log;

import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;

import listener.ProgressListener;

public class TrimProgressListener implements ProgressListener {
    public final TrimActivity activity;

    @Override
    public void onFailure() {
        Log.e("TrimActivity", "onFailure: ");
        activity.progressDialog.dismiss();
    }

    @Override
    public void onProgress(float progress) {
        // The fraction becomes a truncated percent, e.g. 0.456 gives 45.
        int percent = (int) (progress * 100.0f);
        Log.d("Data", "onProgress: ====>" + percent);
        activity.progressBar.setProgress(percent);
    }

    public TrimProgressListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The completion work runs through runOnUiThread, so it reaches the main thread whichever
        // thread reports success.
        activity.runOnUiThread(new TrimCompleteRunnable(this));
    }
}
