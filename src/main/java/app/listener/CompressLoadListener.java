/*
 * Ad callback that makes the given layout visible when an ad loads and sets it to GONE when
 * loading fails, logging the error code; clicks do nothing.
 */
package app.listener;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdCallback;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressLoadListener implements AdCallback {
    public final RelativeLayout layout;

    public CompressLoadListener(CompressActivity activity, RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public void onAdFailed(String errorCode) {
        Log.e("errorCode---->", "onLoadError: " + errorCode);
        // GONE rather than INVISIBLE lets the parent reclaim the layout's space.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLoaded() {
        layout.setVisibility(View.VISIBLE);
    }
}
