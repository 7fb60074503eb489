package app.rating;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorledor.videocompressor.fastvideo.MainActivity;

/**
 * Consumes every key except the release of the back key.
 */
public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
  public DialogBackKeyListener(MainActivity activity) {}

  /**
   * Returning true consumes the key; only the back key's ACTION_UP (keyCode 4, action 1) reaches
   * the dialog's own handling.
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode != 4 || event.getAction() != 1;
  }
}
