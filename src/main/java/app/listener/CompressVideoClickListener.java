package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressVideoClickListener implements View.OnClickListener {
    public final CompressActivity activity;

    public CompressVideoClickListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same action as CompressClickListener: a tap on the video toggles playback.
        activity.togglePlayback();
    }
}
