/*
 * Toggles trim-screen playback. Pausing shows the play icon, blocks slice dragging and hides the
 * play marker. Playing seeks to the left thumb, shows the marker there, starts progressHandler's
 * tick message if none is scheduled and shows the pause icon.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;
import com.bumptech.glide.Glide;

public class TrimPlayPauseClickListener implements View.OnClickListener {
    public final TrimActivity activity;

    public TrimPlayPauseClickListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The thumbnail covers the video until the first tap and is hidden from then on.
        if (activity.thumbnailView.getVisibility() == View.VISIBLE) {
            activity.thumbnailView.setVisibility(View.GONE);
        }
        activity.isPlaying = activity.isPlaying ? false : true;

        // Check if media player is playing
        if (activity.videoView.isPlaying()) {
            // If media player is playing, pause it
            activity.videoView.pause();
            Glide
                    .with(activity.getApplicationContext())
                    .load(activity.getResources().getDrawable(R.drawable.ic_play))
                    .into(activity.playButton);
            activity.seekBar.setSliceBlocked(true);
            activity.seekBar.hidePlayProgress();
        } else {
            // If media player is not playing, start it
            activity.videoView.seekTo(activity.seekBar.getLeftProgress());
            activity.videoView.start();
            activity.seekBar.showPlayProgress(activity.seekBar.getLeftProgress());
            // The flag is set before sending, so repeated taps queue message 0 only once while it
            // stays true.
            if (!activity.progressHandler.tickScheduled) {
                activity.progressHandler.tickScheduled = true;
                activity.progressHandler.sendEmptyMessage(0);
            }
            Glide
                    .with(activity.getApplicationContext())
                    .load(activity.getResources().getDrawable(R.drawable.ic_pause))
                    .into(activity.playButton);
        }

    }
}
