/*
 * Runs when the compress screen's video is prepared. It starts and immediately pauses the video
 * view, then seeks to a start position. When the activity's visible flag is set, it also records
 * the clip duration, loads the play icon through Glide and seeks 300 ms in instead of 0.
 */
package app.listener;

import android.media.MediaPlayer;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;
import com.bumptech.glide.Glide;

public class CompressPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CompressActivity activity;

    public CompressPreparedListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Default seek target for the branch that is not visible; only the visible branch changes
        // it.
        int startPosition = 0;

        // When visible, the duration in milliseconds goes to durationMs and resultDurationMs.
        // CompressCompleteRunnable later divides resultDurationMs by 1000.
        if (activity.visible) {
            activity.durationMs = mp.getDuration();

            activity.resultDurationMs = mp.getDuration();
            activity.videoView.start();
            activity.videoView.pause();
            Glide
                    .with(activity.getApplicationContext())
                    .load(activity.getResources().getDrawable(R.drawable.ic_play))
                    .into(activity.playButton);

            // seekTo takes milliseconds, so the visible path lands 0.3 s into the clip.
            startPosition = 300;
        } else {
            activity.videoView.start();
            activity.videoView.pause();
        }


        activity.videoView.seekTo(startPosition);
    }
}
