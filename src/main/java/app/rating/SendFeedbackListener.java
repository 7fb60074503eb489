package app.rating;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * The exit dialog's "send feedback": closes the exit dialog and opens the rating dialog, whose
 * feedback form sends the text.
 */
public class SendFeedbackListener implements View.OnClickListener {
  public final MainActivity activity;

  public SendFeedbackListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.exitDialog.dismiss();
    activity.onBackPressed();
  }
}
