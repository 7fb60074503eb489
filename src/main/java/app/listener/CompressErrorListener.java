/*
 * Error handler for the compress screen's player. When playback fails, it dismisses the activity's
 * progressDialog.
 */
package app.listener;

import android.media.MediaPlayer;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressErrorListener implements MediaPlayer.OnErrorListener {
    public final CompressActivity activity;

    public CompressErrorListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        activity.progressDialog.dismiss();

        // Returning false reports the error as unhandled, so MediaPlayer goes on to call the
        // completion listener.
        return false;
    }
}
