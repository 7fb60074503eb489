package app.rating;

import android.util.Log;
import android.widget.RelativeLayout;

import com.toolkit.main.listeners.ads.BannerLoadListener;
import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Shows the banner container when an ad loads and hides it on error.
 */
public class BannerVisibilityListener implements BannerLoadListener {
  public final RelativeLayout container;

  public BannerVisibilityListener(MainActivity activity, RelativeLayout container) {
    this.container = container;
  }

  @Override
  public void onLoadError(String error) {
    Log.e("errorCode---->", "onLoadError: " + error);
    // GONE, so a failed banner takes no space in the layout.
    container.setVisibility(8);
  }

  /**
   * Closing the ad leaves the container's visibility as it is.
   */
  @Override
  public void onClosed() {}

  @Override
  public void onLoaded() {
    // VISIBLE only once an ad has actually loaded.
    container.setVisibility(0);
  }
}
