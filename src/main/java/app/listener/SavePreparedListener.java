/*
 * When the save screen's video is prepared, it starts and pauses the view and seeks 100 ms in. It
 * then sizes seekBar and fills the current-time and duration labels.
 */
package app.listener;

import android.media.MediaPlayer;

import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

public class SavePreparedListener implements MediaPlayer.OnPreparedListener {
    public final SaveActivity activity;

    public SavePreparedListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            activity.videoView.start();
            activity.videoView.pause();

            mp.seekTo(100);
            // The bar's max stops 500 ms short of the duration, so a 60000 ms clip gives a range
            // of 0 to 59500.
            activity.seekBar.setMax(mp.getDuration() - 500);
            activity.currentTimeText.setText(activity.formatTime(mp.getCurrentPosition()));
            activity.durationText.setText(activity.formatTime(mp.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
