/*
 * Home screen of a video tool app: on start it requests storage permissions, wires eight image
 * buttons, builds an exit dialog, loads a native ad, creates a notification channel and asks
 * Firebase for an instance ID. Six of the buttons open VideoListActivity with a "types" extra
 * naming the tool, routed through showAdThenStart, which may show a loaded interstitial first and
 * start the activity from the ad listener. A back press shows a rating dialog until the "isRate"
 * preference is true. The inner FeedbackResponseHandler shows a progress dialog around an HTTP
 * request and logs the decrypted response.
 */
package com.dorledor.videocompressor.fastvideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.dorledor.videocompressor.fastvideo.activity.MycreationActivity;
import com.dorledor.videocompressor.fastvideo.activity.SettingsActivity;
import com.dorledor.videocompressor.fastvideo.activity.VideoListActivity;
import app.ads.AdmobAdManager;
import app.rating.BannerVisibilityListener;
import app.rating.DialogBackKeyListener;
import app.rating.DialogDismissClickListener;
import app.rating.FeedbackSubmitListener;
import app.rating.FinishClickListener;
import app.rating.RateClickListener;
import app.rating.RateDialogExitListener;
import app.rating.RatingChangeListener;
import app.rating.SendFeedbackListener;
import app.rating.TokenCompleteListener;
import app.util.CryptoHelper;
import com.dorledor.videocompressor.fastvideo.utils.Application;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.TaskExecutors;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.crypto.NoSuchPaddingException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int NO_FLAGS = 0;
    public static int mode;
    /**
     * Rebuilt on each back press while rating is pending; the field holds the most recent dialog.
     */
    public Dialog ratingDialog;
    public LinearLayout mainLayout;
    public Dialog exitDialog;

    @Override
    public void onBackPressed() {
        // Read on every back press: when "isRate" is missing or false a fresh rating dialog is
        // built and shown and the activity stays open; otherwise the activity finishes.
        if (!Application.preferences.getBoolean("isRate", false)) {
            Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
            ratingDialog = dialog;

            // Shared between the listeners so the chosen rating is seen by all of them
            float[] normalRating = {0};
            dialog.setContentView(R.layout.rating_dialog);
            ratingDialog.getWindow().getAttributes().windowAnimations = (R.style.popup_window_animation);
            ratingDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);

            TextView notnow = ratingDialog.findViewById(R.id.notNow1);
            notnow.setVisibility(View.VISIBLE);
            EditText feedbackEt = ratingDialog.findViewById(R.id.feedback);
            TextView titleTxtView = ratingDialog.findViewById(R.id.title_txt);

            // rate_title is used as a format pattern with the app name as its argument.
            titleTxtView.setText(String.format(getString(R.string.rate_title), getString(R.string.app_name)));

            LinearLayout feedbackLayout = ratingDialog.findViewById(R.id.feedback_layout);
            LinearLayout feeback_layout_submit = ratingDialog.findViewById(R.id.feeback_layout_submit);

            LinearLayout rateSubmitLayout = ratingDialog.findViewById(R.id.rate_submit_layout);

            ImageView emoji = ratingDialog.findViewById(R.id.emoji);
            RatingBar ratingBar = ratingDialog.findViewById(R.id.ratingBar);
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(MainActivity.this, normalRating, emoji, feedbackLayout, rateSubmitLayout, feeback_layout_submit));

            TextView dialog_close = ratingDialog.findViewById(R.id.button);
            TextView feedback_rate_msg1 = ratingDialog.findViewById(R.id.msg1);
            TextView textView = ratingDialog.findViewById(R.id.submit);
            TextView textView1 = ratingDialog.findViewById(R.id.text_quote);

            // The same rate layout, rating bar and feedback layouts given to the rating bar
            // listener are passed here, so both listeners work on one set of views and one
            // normalRating array.
            dialog_close.setOnClickListener(new RateClickListener(MainActivity.this, normalRating, feedback_rate_msg1, titleTxtView, textView, rateSubmitLayout, ratingBar, feedbackLayout, feeback_layout_submit));

            notnow.setOnClickListener(new RateDialogExitListener(MainActivity.this));
            textView.setOnClickListener(new FeedbackSubmitListener(MainActivity.this, feedbackEt, normalRating));

            // show() is called only after every view and listener of the dialog is set.
            ratingDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The permission block runs only on API 23 and above, where dangerous permissions are
        // granted at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> arrayList = new ArrayList<>();
            ArrayList<String> arrayList2 = new ArrayList<>();
            // arrayList collects readable labels for permissions whose rationale call returned
            // false.
            if (!addPermissionIfNeeded(arrayList2, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                arrayList.add("Write Storage");
            }
            if (!addPermissionIfNeeded(arrayList2, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                arrayList.add("Read Storage");
            }

            // Since addPermissionIfNeeded appends its argument on API 23 and above, arrayList2
            // always holds both storage permissions here, so the request is always made, with code
            // 111 that onRequestPermissionsResult checks for.
            if (arrayList2.size() > 0) {
                requestPermissions(arrayList2.toArray(new String[arrayList2.size()]), 111);
            }
        }


        mainLayout = (LinearLayout) findViewById(R.id.relMain);

        ((ImageView) findViewById(R.id.img_compresss)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_trim)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_extmp3)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_ringtoneMaker)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_fastForward)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_audioMerger)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_work)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_settings)).setOnClickListener(this);

        // The exit dialog is built once here with its key listener and all three button listeners
        // attached, so later code only has to show it.
        this.exitDialog = new Dialog(this);
        this.exitDialog.setContentView(R.layout.dailog_exit);
        this.exitDialog.getWindow().setLayout(-1, -1);
        this.exitDialog.setOnKeyListener(new DialogBackKeyListener(this));

        ((TextView) exitDialog.findViewById(R.id.send_feedback)).setOnClickListener(new SendFeedbackListener(this));
        ((TextView) exitDialog.findViewById(R.id.tv_yes)).setOnClickListener(new FinishClickListener(this));
        ((TextView) exitDialog.findViewById(R.id.tv_no)).setOnClickListener(new DialogDismissClickListener(this));

        RelativeLayout adContainerView = findViewById(R.id.rel_nativeAds);

        AdmobAdManager admobAdManager = new AdmobAdManager(getApplicationContext());
        admobAdManager.loadNativeAd(getApplicationContext(), adContainerView, true, new BannerVisibilityListener(this, adContainerView));

        // Notification channels exist only from API 26; creating a channel again with the same ID
        // on a later onCreate does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "10001";
            String title = "default";
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel(id, title, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            // Android reads the pattern as alternating wait and vibrate durations in milliseconds,
            // starting with a wait: 100 ms off, 200 ms on, 300 ms off, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager mNotificationManager = null;
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The instance ID request completes asynchronously; TokenCompleteListener receives the
        // task on the main thread.
        FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TokenCompleteListener(this));
    }

    /**
     * Each path either starts the intent at once or leaves starting it to the ad listener set
     * below; a new AdmobAdManager is created per call and owns the progress dialog used here.
     */
    public void showAdThenStart(Intent intent) {

        final AdmobAdManager adManager = new AdmobAdManager(MainActivity.this);
        // The check goes through the static interstitial, so an ad loaded by an earlier manager
        // instance can be shown here.
        if (AdmobAdManager.getInterstitialAd().isLoaded()) {
            Random random = new Random();
            // nextInt(3) returns 0, 1 or 2 and 0 is changed to 1, so about two calls in three
            // (values 0 and 1) take the ad path and one in three (value 2) skips it.
            int random_int = random.nextInt(3);
            if (random_int == 0) {
                random_int = 1;
            }
            if (random_int == 1) {
                if (AdmobAdManager.interstitialAd != null) {
                    if (AdmobAdManager.interstitialAd.isLoaded()) {
                        if (adManager.progressDialog != null && !adManager.progressDialog.isShowing()) {
                            adManager.progressDialog.show();
                        }
                        // After 1000 ms the progress dialog is dismissed and show() is called on the
                        // interstitial; the callback below starts the intent when the ad ends.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adManager.dismissProgressDialog();
                                AdmobAdManager.getInterstitialAd().show();
                            }
                        }, 1000);

                    }
                }
                // Both callbacks dismiss the progress dialog and start the intent. Only onAdClosed()
                // also loads the next interstitial.
                AdmobAdManager.getInterstitialAd().setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        adManager.dismissProgressDialog();
                        adManager.loadInterstitialAd(MainActivity.this.getApplicationContext());
                        MainActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adManager.dismissProgressDialog();
                        MainActivity.this.startActivity(intent);
                    }
                });
            } else {
                // No ad on this path: a new interstitial load is requested and the intent starts
                // at once.
                adManager.loadInterstitialAd(getApplicationContext());
                MainActivity.this.startActivity(intent);
            }
        } else {
            // Same when nothing is loaded yet; the load requested here lets a later call find an
            // ad ready.
            adManager.loadInterstitialAd(getApplicationContext());
            MainActivity.this.startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The six tool buttons open VideoListActivity with a "types" value naming the tool and go
        // through showAdThenStart; img_work and img_settings start their activities directly with
        // no ad, and any other view id does nothing.
        switch (v.getId()) {
            case R.id.img_compresss:

                intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("types", "compressor");
                showAdThenStart(intent);
                break;
            case R.id.img_trim:

                intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("types", "trim");
                showAdThenStart(intent);
                break;
            case R.id.img_extmp3:

                intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("types", "mp3cutter");
                showAdThenStart(intent);
                break;
            case R.id.img_ringtoneMaker:
                intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("types", "ringtone");
                showAdThenStart(intent);
                break;
            case R.id.img_fastForward:
                intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("types", "fast_forward");
                showAdThenStart(intent);
                break;
            case R.id.img_audioMerger:
                intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("types", "audio_merger");
                showAdThenStart(intent);
                break;
            case R.id.img_work:
                intent = new Intent(this, MycreationActivity.class);
                startActivity(intent);
                break;
            case R.id.img_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * On API 23 and above str is always appended to list, and the result is false when
     * shouldShowRequestPermissionRationale returns false and true otherwise; below 23 nothing is
     * added and the result is true. Example: on a first launch the rationale call returns false
     * for both permissions, so both are listed and both labels go into arrayList in onCreate.
     */
    public final boolean addPermissionIfNeeded(List<String> list, String str) {
        if (Build.VERSION.SDK_INT >= 23) {
            list.add(str);
            if (!shouldShowRequestPermissionRationale(str)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // For any request code other than 111 the method only forwards to super and returns.
        if (i != 111) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        // Both permissions start at 0, the PERMISSION_GRANTED value, so a permission absent from
        // the result arrays counts as granted; entries present in strArr then overwrite these
        // defaults with their real results.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Integer.valueOf(0));
        hashMap.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, Integer.valueOf(0));
        for (int i2 = 0; i2 < strArr.length; i2++) {
            hashMap.put(strArr[i2], Integer.valueOf(iArr[i2]));
        }
        // The app toasts and finishes when either storage permission holds a value other than 0.
        // Example: results {WRITE: 0, READ: -1} fail the READ check and the activity closes; an
        // empty result array, which Android sends when the request is interrupted, leaves both at
        // 0 and the activity stays.
        if (!(hashMap.get(android.Manifest.permission.READ_EXTERNAL_STORAGE).intValue() == 0 && hashMap.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).intValue() == 0) && Build.VERSION.SDK_INT >= 23) {
            Toast.makeText(getApplicationContext(),
                    "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /*FEED BACK*/

    public class FeedbackResponseHandler extends DataAsyncHttpResponseHandler {
        /**
         * Non-static inner class: resources come from MainActivity.this, while activity is the one
         * given to the constructor, checked with isFinishing before dismissing and finished on
         * failure.
         */
        public Activity activity;
        /**
         * Created in the constructor so onStart can show it and onFinish or onSuccess can dismiss
         * it.
         */
        public ProgressDialog progressDialog;

        public FeedbackResponseHandler(Activity activity) {
            this.progressDialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            // The dialog is dismissed only while showing and while the activity is not finishing;
            // onSuccess runs the same check, so whichever runs second skips the dismiss.
            if (this.progressDialog != null && this.progressDialog.isShowing() && !this.activity.isFinishing()) {
                this.progressDialog.dismiss();
            }
        }


        @Override
        public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
            try {
                // The response body is turned into a String and decrypted with the encryption_key
                // string resource; the plain text is only logged, and any decryption error is
                // printed and ignored.
                Log.e("MainActivity", "c: rating====> " + new CryptoHelper().decrypt(new String(bArr), MainActivity.this.getResources().getString(R.string.encryption_key)));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.progressDialog != null && this.progressDialog.isShowing() && !this.activity.isFinishing()) {
                this.progressDialog.dismiss();
            }
        }


        @Override
        public void onStart() {
            super.onStart();
            // The dialog appears when the request starts and stays until onSuccess or onFinish
            // dismisses it.
            this.progressDialog.setMessage("submiting");
            this.progressDialog.show();
        }


        @Override
        public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
            try {
                // Decryption runs first inside the try, so if it throws, the message log and
                // finish() are skipped and the activity stays open.
                Log.e("MainActivity", "feedbacksubmit: rating====> " + new CryptoHelper().decrypt(new String(bArr), MainActivity.this.getResources().getString(R.string.encryption_key)));
                Log.e("MainActivity", "onFailure: responsedata" + th.getMessage());
                this.activity.finish();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
