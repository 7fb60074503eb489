package app.converter.core.shared.audio;

import android.media.MediaPlayer;

/**
 * Holds the media player of the audio preview.
 */
public class AudioPlayer {
    public MediaPlayer mediaPlayer;

    /**
     * Frees the player, if there is one.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface Callback {
    }
}
