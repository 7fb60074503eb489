/*
 * Completion callback for a Firebase instance-id task. A failed task is logged as a warning with
 * its exception and handling ends there. A successful one has its token formatted into a string
 * resource and logged at debug level.
 */
package app.rating;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.dorledor.videocompressor.fastvideo.MainActivity;
import com.dorledor.videocompressor.fastvideo.R;

/**
 * Logs the instance id token once it is available.
 */
public class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {
  public final MainActivity activity;

  public TokenCompleteListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Task<InstanceIdResult> task) {
    if (!task.isSuccessful()) {
      Log.w("TAG", "getInstanceId failed", task.getException());
      return;
    }
    String token = task.getResult().getToken();
    Log.d("TAG", activity.getString(R.string.msg_token_fmt, token));
  }
}
