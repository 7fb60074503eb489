package app.converter.core.shared.audio;

import android.media.MediaPlayer;

/**
 * Frees the player once the file has played to its end.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;
    public final AudioPlayer.Callback callback;

    public CompletionListener(AudioPlayer player, AudioPlayer.Callback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.release();
    }
}
