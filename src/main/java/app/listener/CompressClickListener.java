/*
 * Click handler that forwards each tap to the activity's togglePlayback method, keeping only the
 * activity reference passed to its constructor.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressClickListener implements View.OnClickListener {
    public final CompressActivity activity;

    public CompressClickListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only toggles playback; CompressVideoClickListener does the same thing.
        activity.togglePlayback();
    }
}
