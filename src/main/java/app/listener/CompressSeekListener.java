/*
 * Seek bar handler that stops the activity's periodic progress task while the thumb is dragged. On
 * release it seeks the video to the bar's value and restarts the task.
 */
package app.listener;

import android.widget.SeekBar;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Removing the queued progressRunnable keeps it from running while the user drags.
        activity.uiHandler.removeCallbacks(activity.progressRunnable);
    }

    public CompressSeekListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed again before reposting, so only one copy is queued after the repost below.
        activity.uiHandler.removeCallbacks(activity.progressRunnable);
        // VideoView.seekTo takes milliseconds, so the bar's progress is used as a millisecond
        // position.
        activity.videoView.seekTo(activity.seekBar.getProgress());
        // Progress updates restart 100 ms after the seek.
        activity.uiHandler.postDelayed(activity.progressRunnable, 100L);
    }
}
