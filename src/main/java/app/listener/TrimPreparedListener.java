/*
 * Once the trim screen's video is prepared, it starts and pauses the view, then connects the slice
 * seek bar to the clip. The bar spans 0 to the duration in milliseconds, with both thumbs at the
 * ends and a minimum gap of 0. Moving the thumbs updates trimStart, trimEnd and the two time
 * labels. When the selected thumb is 1, the video seeks to the left progress.
 */
package app.listener;

import android.media.MediaPlayer;
import android.net.ParseException;

import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;
import com.dorledor.videocompressor.fastvideo.customSeekBar.VideoSliceSeekBar;

import java.util.Objects;

public class TrimPreparedListener implements MediaPlayer.OnPreparedListener {
    public final TrimActivity activity;

    public TrimPreparedListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        TrimActivity trimActivity = activity;

        trimActivity.videoView.start();
        trimActivity.videoView.pause();

        // The anonymous listener reaches the activity through TrimPreparedListener.this, so it
        // updates the same activity as this listener.
        VideoSliceSeekBar.SeekBarChangeListener listener = new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int leftThumb, int rightThumb) {
                if (TrimPreparedListener.this.activity.seekBar.getSelectedThumb() == 1) {
                    TrimPreparedListener.this.activity.videoView.seekTo(TrimPreparedListener.this.activity.seekBar.getLeftProgress());
                }
                try {
                    TrimPreparedListener.this.activity.leftPointerText.setText(TrimActivity.formatDuration(leftThumb));
                    // trimStart and trimEnd take the raw thumb values, in the same milliseconds as
                    // the bar's max.
                    TrimPreparedListener.this.activity.trimStart = leftThumb;
                    TrimPreparedListener.this.activity.trimEnd = rightThumb;
                    TrimPreparedListener.this.activity.rightPointerText.setText(TrimActivity.formatDuration(rightThumb));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Throws NullPointerException when songInfo is null, after the fields above have
                // been set.
                Objects.requireNonNull(TrimPreparedListener.this.activity.songInfo);
            }
        };


        trimActivity.seekBar.setSeekBarChangeListener(listener);
        // The max, the right thumb and the player duration all share one millisecond scale, so a
        // 30000 ms clip selects 0 to 30000 at first.
        trimActivity.seekBar.setMaxValue(mp.getDuration());
        trimActivity.seekBar.setLeftProgress(0);
        trimActivity.seekBar.setRightProgress(mp.getDuration());
        trimActivity.seekBar.setProgressMinDiff(0);
        trimActivity.seekBar.setMaxValue(mp.getDuration());
        trimActivity.seekBar.setLeftProgress(0);
        trimActivity.seekBar.setRightProgress(mp.getDuration());
        trimActivity.seekBar.setProgressMinDiff(0);
    }
}
