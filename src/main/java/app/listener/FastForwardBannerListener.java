/*
 * Banner-ad callback for the fast-forward screen. It shows the container once an ad loads; on
 * failure it logs the error code and collapses the container. The activity argument is unused.
 */
package app.listener;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdCallback;
import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;

public class FastForwardBannerListener implements AdCallback {

    public final RelativeLayout banner;

    public FastForwardBannerListener(FastForwardActivity activity, RelativeLayout banner) {
        this.banner = banner;
    }

    @Override
    public void onAdLoaded() {
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(String errorCode) {
        Log.e("errorCode---->", "onLoadError: " + errorCode);
        // GONE rather than INVISIBLE keeps the failed banner from reserving space.
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
    }


}
