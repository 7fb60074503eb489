package app.rating;

import android.util.Log;
import android.widget.RelativeLayout;

import app.ads.AdCallback;
import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Shows the banner container when an ad loads and hides it on error.
 */
public class BannerVisibilityListener implements AdCallback {
  public final RelativeLayout container;

  public BannerVisibilityListener(MainActivity activity, RelativeLayout container) {
    this.container = container;
  }

  @Override
  public void onAdFailed(String error) {
    Log.e("errorCode---->", "onLoadError: " + error);
    // GONE, so a failed banner takes no space in the layout.
    container.setVisibility(8);
  }

  /**
   * A click on the ad leaves the container's visibility as it is.
   */
  @Override
  public void onAdClicked() {}

  @Override
  public void onAdLoaded() {
    // VISIBLE only once an ad has actually loaded.
    container.setVisibility(0);
  }
}
