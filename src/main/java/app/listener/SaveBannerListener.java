/*
 * Banner-ad callback for the save screen. It shows the container when an ad loads; when loading
 * fails, it logs the error code and collapses it. The activity argument is unused.
 */
package app.listener;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdCallback;
import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

public class SaveBannerListener implements AdCallback {

    public final RelativeLayout banner;

    public SaveBannerListener(SaveActivity activity, RelativeLayout banner) {
        this.banner = banner;
    }

    @Override
    public void onAdLoaded() {
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(String errorCode) {
        Log.e("errorCode---->", "onLoadError: " + errorCode);
        // GONE frees the banner's space when no ad is available.
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
    }


}
