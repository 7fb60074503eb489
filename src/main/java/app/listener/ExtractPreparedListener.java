/*
 * Runs once the extract screen's video is prepared. It shows a frame and wires the range seek bar,
 * so moving a thumb updates the start and end fields and labels on the activity. It then sets the
 * bar to span the whole clip.
 */
package app.listener;

import android.media.MediaPlayer;
import android.net.ParseException;

import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;
import com.dorledor.videocompressor.fastvideo.customSeekBar.VideoSliceSeekBar;

import java.util.Objects;

public class ExtractPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ExtractMp3Activity activity;

    public ExtractPreparedListener(ExtractMp3Activity extractMp3Activity) {
        this.activity = extractMp3Activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starting and pausing at once renders a frame while leaving playback stopped.
        activity.videoView.start();
        activity.videoView.pause();
        activity.seekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int leftPosition, int rightPosition) {
                // The video follows the drag only when thumb 1 is selected; other changes update
                // just the labels and fields.
                if (activity.seekBar.getSelectedThumb() == 1) {
                    activity.videoView.seekTo(activity.seekBar.getLeftProgress());
                }
                try {
                    // formatDuration receives thumb positions, which are milliseconds because the
                    // bar's maximum is the clip's duration.
                    activity.startTimeText.setText(TrimActivity.formatDuration(leftPosition));
                    // startMillis and endMillis are set only if formatting the start time
                    // succeeds; a ParseException skips the remaining steps and is printed.
                    activity.startMillis = leftPosition;
                    activity.endMillis = rightPosition;
                    activity.endTimeText.setText(TrimActivity.formatDuration(rightPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Throws NullPointerException on every range change while fileInfo is null.
                Objects.requireNonNull(activity.fileInfo);
            }
        });
        // With the maximum at the duration and the thumbs at 0 and the duration, the initial
        // selection is the whole clip, e.g. 0 to 15000 for a 15 s video.
        activity.seekBar.setMaxValue(mediaPlayer.getDuration());
        activity.seekBar.setLeftProgress(0);
        activity.seekBar.setRightProgress(mediaPlayer.getDuration());
        // A minimum difference of 0 lets the two thumbs meet.
        activity.seekBar.setProgressMinDiff(0);
        activity.seekBar.setMaxValue(mediaPlayer.getDuration());
        activity.seekBar.setLeftProgress(0);
        activity.seekBar.setRightProgress(mediaPlayer.getDuration());
        activity.seekBar.setProgressMinDiff(0);
    }
}
