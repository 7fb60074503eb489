package app.listener;

import android.util.Log;
import android.widget.RelativeLayout;

import app.ads.AdCallback;
import com.dorledor.videocompressor.fastvideo.activity.VideoListActivity;

/**
 * The ad container is visible only after a load succeeds. The activity argument is not kept.
 */
public class VideoListLoadListener implements AdCallback {
    public final RelativeLayout layout;

    public VideoListLoadListener(VideoListActivity videoListActivity, RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public void onAdFailed(String str) {
        Log.e("errorCode---->", "onLoadError: " + str);
        // 8 is View.GONE, so a failed ad frees the space.
        layout.setVisibility(8);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLoaded() {
        layout.setVisibility(0);
    }
}
