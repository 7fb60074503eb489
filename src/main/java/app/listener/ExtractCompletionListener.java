package app.listener;

import android.media.MediaPlayer;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;

public class ExtractCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExtractMp3Activity activity;

    public ExtractCompletionListener(ExtractMp3Activity extractMp3Activity) {
        this.activity = extractMp3Activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When playback ends, ic_play is applied to playButton so the control shows play again.
        e.b.a.b_2.d(activity.getApplicationContext()).k(activity.getResources().getDrawable(R.drawable.ic_play)).v(activity.playButton);
    }
}
