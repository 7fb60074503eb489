/*
 * Click handler holding the activity; on each click it first dismisses the activity's
 * ratingDialog, then finishes the activity.
 */
package app.rating;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Closes the rate dialog and finishes the activity.
 */
public class RateDialogExitListener implements View.OnClickListener {
  public final MainActivity activity;

  public RateDialogExitListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.ratingDialog.dismiss();
    activity.finish();
  }
}
