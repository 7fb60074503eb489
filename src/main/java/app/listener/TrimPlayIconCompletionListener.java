/*
 * When trim-screen playback ends, loads the ic_play drawable into the activity's play button
 * through Glide, so the button offers play again.
 */
package app.listener;

import android.media.MediaPlayer;

import com.bumptech.glide.Glide;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;

public class TrimPlayIconCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TrimActivity activity;

    public TrimPlayIconCompletionListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Glide.with(activity.getApplicationContext()).load(activity.getResources().getDrawable(R.drawable.ic_play)).into(activity.playButton);
    }
}
