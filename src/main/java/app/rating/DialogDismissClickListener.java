/*
 * Click handler that closes the dialog held in the activity's exitDialog field; it does nothing
 * else, so the activity stays open.
 */
package app.rating;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Dismisses the activity's confirm dialog on click.
 */
public class DialogDismissClickListener implements View.OnClickListener {
  public final MainActivity activity;

  public DialogDismissClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // exitDialog is read at click time, so it must already be set on the activity before the first
    // click.
    activity.exitDialog.dismiss();
  }
}
