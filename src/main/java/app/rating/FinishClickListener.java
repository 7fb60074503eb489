package app.rating;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Finishes the activity on click.
 */
public class FinishClickListener implements View.OnClickListener {
  public final MainActivity activity;

  public FinishClickListener(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Finishes the activity without touching any dialog that may still be showing.
   */
  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
