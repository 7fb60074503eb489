package app.listener;

import android.media.MediaPlayer;

import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

import java.util.Objects;

public class SavePreparedListener implements MediaPlayer.OnPreparedListener {
    public final SaveActivity activity;

    public SavePreparedListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // An IllegalStateException from the player skips the remaining UI updates.
        try {
            // Starting then pausing at once leaves the video prepared but paused.
            activity.videoView.start();
            activity.videoView.pause();

            // Position is 100 ms, not 0.
            mp.seekTo(100);
            // The max stops 500 ms short of the end, so 10000 ms gives 9500.
            activity.seekBar.setMax(mp.getDuration() - 500);
            SaveActivity saveActivity = activity;
            mp.getDuration();
            int totalDuration = mp.getDuration();
            Objects.requireNonNull(saveActivity);
            totalDuration = totalDuration / 1000;
            saveActivity.currentTimeText.setText(saveActivity.formatTime(mp.getCurrentPosition()));
            saveActivity.durationText.setText(saveActivity.formatTime(mp.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
