/*
 * Click handler for the rate button. It first checks that some network is connected and otherwise
 * shows a long toast. With a connection, a stored rating of 3 or less turns the dialog into a
 * feedback form: it shows the read-only rating bar, the feedback and button layouts, and hides the
 * star layout. A higher rating opens the app's store listing, records isRate in shared
 * preferences, closes ratingDialog and finishes the activity.
 */
package app.rating;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fuzzproductions.ratingbar.RatingBar;
import com.dorledor.videocompressor.fastvideo.MainActivity;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.utils.Application;

import java.util.Objects;

/**
 * Handles the rate button: low ratings open the feedback form, high ratings open the store page.
 */
public class RateClickListener implements View.OnClickListener {
  public final MainActivity activity;
  /**
   * One-element array whose current value is read at each click, not at construction.
   */
  public final float[] rating;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView feedbackView;
  public final LinearLayout starsLayout;
  public final RatingBar ratingBar;
  public final LinearLayout feedbackLayout;
  public final LinearLayout buttonsLayout;

  @Override
  public void onClick(View view) {
    Activity activity = this.activity;
    int mode = MainActivity.mode;
    // Any network counts; the loop stops at the first CONNECTED entry, and a null manager or null
    // list counts as offline.
    ConnectivityManager systemService = (ConnectivityManager) activity.getSystemService("connectivity");
    // 1 when any network is connected, otherwise 0
    int connected;
    check: {
      if (systemService != null) {
        NetworkInfo[] allNetworkInfo = systemService.getAllNetworkInfo();
        if (allNetworkInfo != null) {
          for (int index = 0; index < allNetworkInfo.length; index++) {
            if (allNetworkInfo[index].getState() == NetworkInfo.State.CONNECTED) {
              connected = 1;
              break check;
            }
          }
        }
      }
      connected = 0;
    }
    if (connected != 0) {
      // 3.0 itself goes to the feedback path, while for example 3.5 goes to the store path.
      if (rating[0] <= 3.0F) {
        titleView.setText(String.format(this.activity.getString(R.string.feedback_txt), this.activity.getString(R.string.app_name)));
        subtitleView.setText("Your opinion matters to us!");
        // 17 is Gravity.CENTER; the 0 and 8 visibilities below are VISIBLE and GONE.
        titleView.setGravity(17);
        subtitleView.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.tools_theme));
        feedbackView.setVisibility(0);
        starsLayout.setVisibility(8);
        ratingBar.setVisibility(0);
        // The bar stays visible to show the chosen rating but can no longer be changed.
        ratingBar.setClickable(false);
        ratingBar.setEnabled(false);
        feedbackLayout.setVisibility(0);
        this.buttonsLayout.setVisibility(0);
      } else {
        Activity target = this.activity;
        Objects.requireNonNull(target);
        // The market URI needs an installed app that handles it; if starting it throws, the store
        // web page is opened instead.
        try {
          Uri uri = Uri.parse("market://details?id=com.dorledor.videocompressor.fastvideo");
          target.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception exception) {
          Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.dorledor.videocompressor.fastvideo");
          target.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
        SharedPreferences.Editor editor = Application.preferences.edit();
        editor.putBoolean("isRate", true);
        editor.commit();
        // The dialog is dismissed before finish so it is closed while the activity still exists.
        this.activity.ratingDialog.dismiss();
        this.activity.finish();
      }
    } else {
      // 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.activity.getApplicationContext(), "Please turn on Internet Connection.", 1).show();
    }
  }

  public RateClickListener(MainActivity activity, float[] rating, TextView titleView, TextView subtitleView,
      TextView feedbackView, LinearLayout starsLayout, RatingBar ratingBar, LinearLayout feedbackLayout,
      LinearLayout buttonsLayout) {
    this.activity = activity;
    this.rating = rating;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.feedbackView = feedbackView;
    this.starsLayout = starsLayout;
    this.ratingBar = ratingBar;
    this.feedbackLayout = feedbackLayout;
    this.buttonsLayout = buttonsLayout;
  }
}
