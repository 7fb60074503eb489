/*
 * Shows a chosen video with playback controls and lets the user pick a compression preset or type
 * a custom target size, then displays the estimated output size and percentage reduction. onCreate
 * reads the "videouri" extra into the static videoPath, hands each view a listener object that
 * receives this activity, preselects preset 7 and loads a native ad. While playing,
 * progressRunnable on uiHandler refreshes the seek bar and time labels every 100 ms until
 * onDestroy removes it. launchAfterAd shows a loaded interstitial before launchNext opens the next
 * screen and finishes this one. The static instance and videoPath are shared state that the nested
 * dialogs read.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.progress.DonutProgress;

import util.FFmpegUtils;
import app.media.MediaInfoUtils;
import app.ads.AdmobAdManager;
import app.util.MediaFiles;
import app.listener.CompressTypeClickListener;
import app.listener.CompressPreparedListener;
import app.listener.CompressErrorListener;
import app.listener.CompressClickListener;
import app.listener.CompressLoadListener;
import app.listener.CompressSeekListener;
import app.listener.CompressVideoClickListener;
import app.listener.CompressCloseListener;
import app.listener.CompressStartListener;
import app.listener.LowQualityClickListener;
import app.listener.MediumQualityClickListener;
import app.listener.HighQualityClickListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.text.DecimalFormat;

public class CompressActivity extends AppCompatActivity {
    /**
     * Target size in megabytes, kept as the typed text; the custom size dialog writes it only
     * after its checks pass.
     */
    public static String customSizeMb = "0";
    public String videoWidth, scaleFilter;

    public LinearLayout backButtonLayout, compressButtonLayout;
    public TextView compressSizeText;
    public Button customButton;
    public TextView durationLeftText;
    public TextView durationText;
    public String outputFile;
    public String outputPath;
    public String tempFile;
    public VideoView videoView;
    public Button lowButton, mediumButton, highButton;
    public TextView sizeText, formatText, percentageText;
    public SeekBar seekBar;
    /**
     * Current preset value; 0 means none chosen yet. onCreate applies 7, and launchNext treats 9
     * differently from the rest.
     */
    public int quality = 0;
    /**
     * Set in onCreate and cleared in onDestroy; the custom size dialog uses it as the context for
     * its nested dialogs.
     */
    public static CompressActivity instance;
    public static String videoPath;
    public static long customBitrate;
    /**
     * Milliseconds; selectQuality and the custom size check both divide it by 1000 before using
     * it.
     */
    public int resultDurationMs, durationMs;
    /**
     * True from onCreate until onPause sets it false.
     */
    public boolean visible = true;
    public ImageView playButton;
    public Dialog customDialog;
    public String originalUri;
    public ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so its runnables run on the UI thread, where views may be changed.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ProgressTicker progressTicker = new ProgressTicker();
    public DonutProgress progressView;
    /**
     * Syncs the seek bar and both time labels with playback and re-posts itself every 100 ms, so
     * it keeps running until its callbacks are removed.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            uiHandler.postDelayed(this, 100);
            durationText.setText(FFmpegUtils.builder("").append(MediaFiles.formatDuration(videoView.getDuration())).toString());
            durationLeftText.setText(FFmpegUtils.builder("").append(MediaFiles.formatDuration(videoView.getCurrentPosition())).toString());
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so finish alone closes the screen once the exit
        // helper returns.
        AppExitHelper.handleExit();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);
        visible = true;
        instance = this;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // One percent of the shorter screen side, in pixels; on a 1080×2340 screen this is 1080 /
        // 100 = 10.
        int percentage = (metrics.widthPixels <= metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels) / 100;

        // The one extra fills both fields, and the rest of onCreate treats it as a file path.
        videoPath = originalUri = getIntent().getStringExtra("videouri");

        this.videoView = (VideoView) findViewById(R.id.addcutsvideoview);
        this.playButton = (ImageView) findViewById(R.id.videoplaybtn);
        this.compressButtonLayout = (LinearLayout) findViewById(R.id.CompressButton);
        this.backButtonLayout = (LinearLayout) findViewById(R.id.backButton);

        this.lowButton = (Button) findViewById(R.id.btnlow);
        this.mediumButton = (Button) findViewById(R.id.btnmedium);
        this.highButton = (Button) findViewById(R.id.btnhigh);
        this.customButton = (Button) findViewById(R.id.btncustom);

        this.seekBar = (SeekBar) findViewById(R.id.seekVideo);
        this.durationText = (TextView) findViewById(R.id.txtDuration);
        this.durationLeftText = (TextView) findViewById(R.id.txtDurationleft);
        this.formatText = (TextView) findViewById(R.id.textformatValue);
        this.sizeText = (TextView) findViewById(R.id.textsizeValue);
        this.percentageText = (TextView) findViewById(R.id.textCompressPercentage);
        this.compressSizeText = (TextView) findViewById(R.id.textcompressSize);

        LinearLayout videoview = (LinearLayout) findViewById(R.id.videoview);

        this.seekBar.setOnSeekBarChangeListener(new CompressSeekListener(this));

        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        // Height is the screen width minus 100dp, rounded; at width 1080 and density 3 this is
        // 1080 − (int) 300.5 = 780.
        params.height = display.getWidth() - (int) (100 * getResources().getDisplayMetrics().density + 0.5f);
        params.width = display.getWidth();
        videoview.setLayoutParams(params);

        sizeText.setText(" " + MediaInfoUtils.formatBytes(videoPath));
        formatText.setText(" " + MediaInfoUtils.getFormat(videoPath));

        // quality starts at 0, so a new screen highlights the medium button and applies preset 7,
        // which also fills the size and percentage labels.
        if (this.quality == 0) {
            resetButtonBackgrounds();
            mediumButton.setBackground(getResources().getDrawable(R.drawable.gradiant_background));
            selectQuality(7);
        }

        // FileProvider throws IllegalArgumentException if the file lies outside the roots
        // configured for this authority.
        Uri videoUri = FileProvider.getUriForFile(getApplicationContext(),
                getPackageName() + ".provider", new File(videoPath));

        this.videoView.setVideoURI(videoUri);
        this.videoView.setOnPreparedListener(new CompressPreparedListener(this));
        this.videoView.setOnErrorListener(new CompressErrorListener(this));
        this.playButton.setOnClickListener(new CompressClickListener(this));
        videoview.setOnClickListener(new CompressVideoClickListener(this));
        this.backButtonLayout.setOnClickListener(new CompressCloseListener(this));
        this.compressButtonLayout.setOnClickListener(new CompressStartListener(this));
        this.lowButton.setOnClickListener(new LowQualityClickListener(this));
        this.mediumButton.setOnClickListener(new MediumQualityClickListener(this));
        this.highButton.setOnClickListener(new HighQualityClickListener(this));
        this.customButton.setOnClickListener(new CompressTypeClickListener(this));

        RelativeLayout nativeadlayout=findViewById(R.id.rel_nativeAds);

        AdmobAdManager admobAdManager=new AdmobAdManager(getApplicationContext());
        // The listener gets the ad container as well as the activity, so it can act on the layout
        // once the load finishes.
        admobAdManager.loadNativeAd(getApplicationContext(),nativeadlayout,false,new CompressLoadListener(this,nativeadlayout));

        progressDialog = new ProgressDialog(getApplicationContext(), R.style.MyProgressDialogStyle);
    }

    /**
     * Stores the preset and rewrites the estimated size and reduction labels from the source
     * bitrate, the duration and the preset.
     */
    public void selectQuality(int presetValue) {
        Log.e("CompressActivity", "buttonClickMethod: call");

        this.quality = presetValue;

        StringBuilder sb2 = new StringBuilder();
        // Integer division truncates each factor before multiplying. For example, a durationMs
        // of 60000 and a target bitrate of 800000 give 60 × 100000 = 6000000 bytes. That is 5859
        // KB, which is at least 1024, so the label shows 5.72MB.
        long calculateAverageBitrate = (((long) (0 + durationMs)) / 1000) * (MediaInfoUtils.getTargetBitrate(Long.parseLong(MediaInfoUtils.getBitrate(videoPath)), presetValue) / 8);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        long j2 = calculateAverageBitrate / 1024;
        double d2 = ((double) j2) / 1024.0d;
        // Below 1024 KB the label shows whole kilobytes; for example, 500 KB shows "500KB".
        sb2.append(j2 >= 1024 ? decimalFormat.format(d2) + "MB" : j2 + "KB");
        sb2.append("");
        this.compressSizeText.setText(sb2.toString());
        // Reduction is 100 minus the estimated bytes as a percentage of the file length, rounded.
        // For example, 6000000 estimated bytes against a 20000000-byte file gives 100 − 30 = 70,
        // shown as "-70%".
        this.percentageText.setText("-" + String.valueOf(Math.round(Float.valueOf(100.0f - ((((float) ((MediaInfoUtils.getTargetBitrate(Long.parseLong(MediaInfoUtils.getBitrate(videoPath)), quality) / 8) * ((0 + durationMs) / 1000))) / ((float) new File(videoPath).length())) * 100.0f)).floatValue())) + "%");

    }

    public void launchAfterAd(final Intent launchIntent) {
        AdmobAdManager admobAdManager = new AdmobAdManager(this);
        // If an interstitial is already loaded, it is shown. The callback launches the next screen
        // when the ad closes or fails, and reloads after a close.
        if (AdmobAdManager.getInterstitialAd().isLoaded()) {
            if (AdmobAdManager.interstitialAd != null && AdmobAdManager.interstitialAd.isLoaded()) {
                AdmobAdManager.getInterstitialAd().show();
            }
            AdmobAdManager.getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    admobAdManager.loadInterstitialAd(getApplicationContext());
                    launchNext(launchIntent);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    launchNext(launchIntent);
                }
            });
            // Returning here keeps launchNext from running now; the ad callback runs it later.
            return;
        }
        // No interstitial is ready, so one is requested for a later screen and the next screen
        // opens at once.
        admobAdManager.loadInterstitialAd(getApplicationContext());
        launchNext(launchIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both handler chains re-post themselves, so they are cleared here to stop them running
        // after the activity is gone.
        uiHandler.removeCallbacks(progressRunnable);
        progressTicker.removeCallbacksAndMessages(null);
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Leaving the screen pauses playback and switches the icon back to play; any exception
        // from the view is ignored.
        try {
            if (videoView.isPlaying()) {
                Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
                videoView.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // videoPath is static, so this resets it from this activity's own intent each time the
        // screen returns.
        videoPath = originalUri = getIntent().getStringExtra("videouri");

        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
        }
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pausing swaps the icon to play and returns without stopping the refresh chain. Starting also
     * starts the ticker once, swaps the icon to pause and restarts the refresh chain.
     */
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
            return;
        }

        videoView.start();

        // The posted flag stops a second message from being sent while one is still waiting.
        if (!progressTicker.posted) {
            progressTicker.posted = true;
            progressTicker.sendEmptyMessage(0);
        }

        Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_pause)).into(playButton);

        videoView.start();
        // One refresh chain at a time, however often playback is started.
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.postDelayed(progressRunnable, 100);
    }

    // Once started, keeps re-posting an empty message every 50 ms.
    public class ProgressTicker extends Handler {
        /**
         * Sends the next empty message unless one is already waiting.
         */
        public Runnable tickRunnable;
        /**
         * True from the moment a message is sent until handleMessage receives it.
         */
        public boolean posted;

        public ProgressTicker() {
            this.tickRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!posted) {
                        posted = true;
                        sendEmptyMessage(0);
                    }
                }
            };
            this.posted = false;
        }

        /**
         * Clearing the flag and then scheduling tickRunnable forms a loop: message, 50 ms delay,
         * message again. It stops only when onDestroy removes all callbacks and messages.
         */
        @Override
        public void handleMessage(Message message) {
            posted = false;
            postDelayed(tickRunnable, 50);
        }
    }

    /**
     * Preset 9 opens the next screen with startActivity, and every other preset uses request code
     * 10. In both cases this activity then finishes.
     */
    public void launchNext(Intent intent) {
        if (quality == 9) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, 10);
        }
        finish();
    }

    /**
     * Sets all four quality buttons back to the plain shape, so the caller can then highlight just
     * one.
     */
    public void resetButtonBackgrounds() {
        this.customButton.setBackground(getResources().getDrawable(R.drawable.button_shape));
        this.highButton.setBackground(getResources().getDrawable(R.drawable.button_shape));
        this.lowButton.setBackground(getResources().getDrawable(R.drawable.button_shape));
        this.mediumButton.setBackground(getResources().getDrawable(R.drawable.button_shape));
    }

    /**
     * Asks for a target size in whole megabytes and checks it against a limit derived from the
     * source bitrate and duration before updating the labels.
     */
    public class CustomSizeDialog extends Dialog implements View.OnClickListener {
        public Dialog outerDialog;
        public TextView okButton, cancelButton;

        public CustomSizeDialog(Context context) {
            super(context);
        }

        @SuppressLint({"ResourceType"})
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
            // setContentView.
            requestWindowFeature(1);
            // A second dialog on the activity instance with a translucent full-screen theme; the
            // last steps of this method copy its window attributes and set both sizes to -1, which
            // is MATCH_PARENT.
            outerDialog = new Dialog(instance, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            setContentView(R.layout.dialog_custom);
            getWindow().setLayout(-1, -1);
            getWindow().setBackgroundDrawableResource(R.color.trans);
            this.okButton = (TextView) findViewById(R.id.ok_button);
            this.cancelButton = (TextView) findViewById(R.id.cancel_button);
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
            Window window = this.outerDialog.getWindow();
            attributes.copyFrom(window.getAttributes());
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
        }

        @Override
        public void onClick(View v) {
            EditText mEdt = (EditText) findViewById(R.id.editTextDialogUserInput);
            switch (v.getId()) {
                // Cancel brings back the preset 7 estimate, replacing any custom size shown.
                case R.id.cancel_button:

                    selectQuality(7);
                    dismiss();
                    return;
                case R.id.ok_button:
                    try {
                        // Empty input closes without changes, and zero clears the field and leaves
                        // the dialog open with a hint. A value over the limit shows GotItDialog,
                        // and any other value is accepted.
                        if (mEdt.getText().toString().isEmpty()) {
                            dismiss();
                        } else if (Integer.valueOf(mEdt.getText().toString()).intValue() == 0) {
                            mEdt.setText(null);
                            mEdt.setHint("Invalid Value");
                        } else if (Long.parseLong(mEdt.getText().toString()) > (Long.parseLong(MediaInfoUtils.getBitrate(videoPath)) / 1024) * ((long) (durationMs + 0)) / 1000 / 8192) {
                            // Requested size exceeds what the source video allows
                            new GotItDialog(CompressActivity.instance).show();
                        } else {
                            customSizeMb = mEdt.getText().toString();
                            compressSizeText.setText(customSizeMb + " MB");
                            // Same reduction rule as the presets, but using the typed megabytes;
                            // for example, 10 MB (10485760 bytes) against a 20971520-byte file
                            // gives "-50%".
                            percentageText.setText("-" + String.valueOf(Math.round(Float.valueOf(100.0f - ((((float) (Integer.parseInt(customSizeMb) * 1024L * 1024L)) / ((float) new File(videoPath).length())) * 100.0f)).floatValue())) + "%");
                            dismiss();
                        }
                        return;
                    } catch (NumberFormatException e) {
                        mEdt.setText(null);
                        mEdt.setHint("Invalid Value");
                        dismiss();
                        return;
                    }
                default:
                    dismiss();
                    return;
            }
        }
    }

    /**
     * Static, so it needs only a context. It informs the user and closes on any click.
     */
    public static class GotItDialog extends Dialog implements View.OnClickListener {
        public TextView gotItButton;

        public GotItDialog(Context context) {
            super(context);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(1);
            setContentView(R.layout.dialog_gotit);
            getWindow().setLayout(-1, -1);
            getWindow().setBackgroundDrawableResource(R.color.trans);
            this.gotItButton = (TextView) findViewById(R.id.gotit);
            this.gotItButton.setOnClickListener(this);
            setCanceledOnTouchOutside(false);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gotit:
                    break;
                default:
                    break;
            }
            // Every click closes the dialog, whatever view was pressed.
            dismiss();
        }
    }

}
