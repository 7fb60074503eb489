package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressRetryListener implements View.OnClickListener {
    public final CompressActivity activity;

    public CompressRetryListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same action as CompressClickListener, so retry only toggles playback.
        activity.togglePlayback();
    }
}
