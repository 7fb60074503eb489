/*
 * Click handler for the feedback form. When the trimmed input is non-empty, it builds a JSON
 * object of star count, package and text, encrypts it with a key from string resources, and posts
 * it as plain text; the activity's FeedbackResponseHandler receives the reply. It then stores
 * isRate in the shared preferences. After 200 ms on the main thread, it closes ratingDialog and
 * shows a yellow thank-you snackbar. Empty input does nothing.
 */
package app.rating;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import app.util.CryptoHelper;
import com.dorledor.videocompressor.fastvideo.MainActivity;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.utils.Application;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the encrypted feedback text and shows a thank-you snackbar.
 */
public class FeedbackSubmitListener implements View.OnClickListener {
  public final MainActivity activity;
  public final EditText feedbackInput;
  /**
   * One-element array read at click time, so the latest value written into it is the one sent.
   */
  public final float[] rating;

  @Override
  public void onClick(View view) {
    String text = feedbackInput.getText().toString().trim();
    Log.e("MainActivity", "onClick: " + text);
    // Input that is only whitespace trims to empty and skips the whole submission, including the
    // preference write.
    if (text.length() != 0) {
      MainActivity activity = this.activity;
      // The cast truncates, so a rating of 3.5 is sent as "3".
      int stars = (int) rating[0];
      int mode = MainActivity.mode;
      Objects.requireNonNull(activity);
      AsyncHttpClient client = new AsyncHttpClient();
      client.addHeader("id", "YOUR_REVIEW_APP_ID");
      JSONObject object = new JSONObject();
      try {
        object.put("star", String.valueOf(stars));
        object.put("package", "com.dorledor.videocompressor.fastvideo");
        object.put("text", text);
      } catch (JSONException exception) {
        // A failed put is only printed, so the post still goes out with whatever fields were
        // already set.
        exception.printStackTrace();
      }
      try {
        // The whole JSON string is encrypted, and the raw bytes of the result become the request
        // body, sent as text/plain.
        String encrypted = new CryptoHelper()
            .encrypt(object.toString(), activity.getResources().getString(R.string.encryption_key));
        ByteArrayEntity entity = new ByteArrayEntity(encrypted.getBytes());
        // 30000 ms response timeout; the post runs asynchronously, so the code below runs before
        // any reply arrives.
        client.setResponseTimeout(30000);
        client.post(activity.getApplicationContext(), activity.getResources().getString(R.string.feedback_url), entity,
            "text/plain", activity.new FeedbackResponseHandler(activity));
      } catch (NoSuchAlgorithmException exception) {
        exception.printStackTrace();
      } catch (NoSuchPaddingException exception) {
        exception.printStackTrace();
      } catch (UnsupportedEncodingException exception) {
        exception.printStackTrace();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      // isRate is stored even if encryption or posting failed, because every exception above is
      // caught and only printed; commit writes synchronously.
      SharedPreferences.Editor editor = Application.preferences.edit();
      editor.putBoolean("isRate", true);
      editor.commit();
      // Runs 200 ms later on the main looper, where the dialog and views may be touched.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          FeedbackSubmitListener.this.activity.ratingDialog.dismiss();
          View current = FeedbackSubmitListener.this.activity.mainLayout;
          // walk up to a CoordinatorLayout or the content frame to host the snackbar
          ViewGroup group = null;
          // Climbs parents from mainLayout. A CoordinatorLayout is taken at once, and the content
          // frame ends the search with itself. Other FrameLayouts are remembered as a fallback, so
          // reaching the root without a match keeps the last FrameLayout seen.
          while (true) {
            found: {
              if (!(current instanceof CoordinatorLayout)) {
                if (current instanceof FrameLayout) {
                  if (current.getId() == android.R.id.content) {
                    break found;
                  }
                  group = (ViewGroup) current;
                }
                if (current != null) {
                  ViewParent parent = current.getParent();
                  if (parent instanceof View) {
                    current = (View) parent;
                  } else {
                    current = null;
                  }
                }
                if (current == null) {
                  break;
                }
                continue;
              }
            }
            group = (ViewGroup) current;
            break;
          }
          // group stays null only when no CoordinatorLayout or FrameLayout lies on the path, for
          // example when mainLayout is null.
          if (group == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
          }
          Snackbar snackbar = Snackbar.make(group, "Thank you for valuable Feedback", Snackbar.LENGTH_LONG);
          // Only the snackbar's own view is coloured; its text colour is left as is.
          snackbar.getView().setBackgroundColor(ContextCompat.getColor(FeedbackSubmitListener.this.activity.getApplicationContext(), R.color.yellow));
          snackbar.show();
        }
      }, 200L);
    }
  }

  public FeedbackSubmitListener(MainActivity activity, EditText feedbackInput, float[] rating) {
    this.activity = activity;
    this.feedbackInput = feedbackInput;
    this.rating = rating;
  }
}
