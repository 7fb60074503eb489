/*
 * When playback on the extract screen ends, loads the ic_play drawable into the activity's play
 * button through Glide, so the button offers play again.
 */
package app.listener;

import android.media.MediaPlayer;

import com.bumptech.glide.Glide;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;

public class ExtractCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExtractMp3Activity activity;

    public ExtractCompletionListener(ExtractMp3Activity extractMp3Activity) {
        this.activity = extractMp3Activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Glide.with(activity.getApplicationContext()).load(activity.getResources().getDrawable(R.drawable.ic_play)).into(activity.playButton);
    }
}
