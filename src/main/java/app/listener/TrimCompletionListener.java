/*
 * When trim preview playback ends, it swaps the play button back to the play icon through Glide
 * and clears isPlaying, keeping the flag in step with the stopped player.
 */
package app.listener;

import android.media.MediaPlayer;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;
import com.bumptech.glide.Glide;

public class TrimCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TrimActivity activity;

    public TrimCompletionListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Glide.with(activity.getApplicationContext())
                .load(activity.getResources().getDrawable(R.drawable.ic_play))
                .into(activity.playButton);
        activity.isPlaying = false;
    }
}
