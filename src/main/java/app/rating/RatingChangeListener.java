package app.rating;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fuzzproductions.ratingbar.RatingBar;
import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Holds the views updated when the rating changes.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  public final float[] rating;
  public final ImageView image;
  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  public final LinearLayout thirdLayout;

  /**
   * The activity argument is not kept, and the rating array is held by reference, so writes to
   * rating[0] reach everyone holding that same array.
   */
  public RatingChangeListener(MainActivity activity, float[] rating, ImageView image, LinearLayout firstLayout,
      LinearLayout secondLayout, LinearLayout thirdLayout) {
    this.rating = rating;
    this.image = image;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  /**
   * Keeps the new rating for the rate and submit buttons and shows the face for it.
   */
  @Override
  public void onRatingChange(RatingBar ratingBar, float value) {
    rating[0] = value;
    image.setImageLevel((int) value);
  }
}
