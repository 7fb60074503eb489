/*
 * Plays back a saved video whose file path comes in the "videopath" extra, and offers sharing
 * through Facebook, WhatsApp, Instagram or a system chooser, with a native ad below. onCreate
 * binds views, disables the share buttons and hides home, then calls setupVideoPlayer, which
 * registers the listeners and turns them back on. A self-reposting Runnable on the main-thread
 * Handler keeps the time labels and seek bar in step with playback. This activity is registered as
 * MyVideoView's play/pause listener: hidePlayButton starts that Runnable, while showPlayButton,
 * seek touches and onDestroy remove it.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorledor.videocompressor.fastvideo.MainActivity;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.customSeekBar.MyVideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ads.AdmobAdManager;
import app.listener.SaveBannerListener;
import app.listener.SaveCompletionListener;
import app.listener.SavePreparedListener;

import com.bumptech.glide.Glide;

import java.io.File;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener, MyVideoView.PlayPauseListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Filled by Glide from videoPath in onCreate.
     */
    public ImageView thumbnailView;

    public LinearLayout videoContainer;

    /**
     * Comes from the "videopath" extra and is used for playback, the thumbnail and the shared
     * content URI. The thumbnail load is skipped when it is null, but setupVideoPlayer passes it
     * to new File, which throws on null.
     */
    public String videoPath;

    /**
     * Comes from the "type" extra, defaulting to 0. A value of 0 hides adFrame in onCreate; both
     * playback branches in setupVideoPlayer use the same path either way.
     */
    public int videoType;

    public TextView currentTimeText;

    public TextView durationText;

    public ImageView playPauseButton;

    public SeekBar seekBar;

    public LinearLayout homeButton;
    public FrameLayout adFrame;

    public MyVideoView videoView;
    public ImageView facebookButton;
    public ImageView whatsAppButton;
    public ImageView instagramButton;
    public ImageView moreShareButton;

    /**
     * Playback position in milliseconds, copied by the updater on each tick and recomputed from
     * the bar when a seek is released.
     */
    public int seekPosition;

    /**
     * While true, the updater neither refreshes nor reposts itself, which ends its chain. onClick
     * resets it to false when starting playback.
     */
    public boolean isTracking;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Grows by 100 on each updater tick, so it approximates watched time in milliseconds at tick
     * granularity.
     */
    public Long elapsedMillis = 0L;
    // Refreshes the time labels and seek bar every 100 ms while playing
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!SaveActivity.this.isTracking) {
                SaveActivity saveActivity = SaveActivity.this;
                saveActivity.seekPosition = saveActivity.videoView.getCurrentPosition();
                SaveActivity saveActivity2 = SaveActivity.this;
                saveActivity2.elapsedMillis += 100L;
                saveActivity2.currentTimeText.setText(saveActivity2.formatTime(saveActivity2.videoView.getCurrentPosition()));
                SaveActivity saveActivity3 = SaveActivity.this;
                saveActivity3.durationText.setText(saveActivity3.formatTime(saveActivity3.videoView.getDuration()));
                SaveActivity saveActivity4 = SaveActivity.this;
                // The bar thus carries positions in milliseconds, the same unit
                // onStopTrackingTouch hands back to seekTo.
                saveActivity4.seekBar.setProgress(saveActivity4.seekPosition);
                SaveActivity.this.handler.postDelayed(this, 100L);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is handled only once the home button is visible; otherwise nothing happens, since
        // super is not called. When handled, it opens MainActivity and finishAffinity closes this
        // activity and those below it in the task.
        if (this.homeButton.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finishAffinity();
            AppExitHelper.onAppExit();
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        this.homeButton = (LinearLayout) findViewById(R.id.iv_home);
        this.homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens MainActivity and closes this task's activities, the same as the handled
                // back press but without the exit helper call.
                SaveActivity.this.startActivityForResult(new Intent(SaveActivity.this, MainActivity.class), 1010);
                SaveActivity.this.finishAffinity();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.txtper);
        this.thumbnailView = (ImageView) findViewById(R.id.ivImage);
        this.videoPath = getIntent().getStringExtra("videopath");
        getIntent().getStringExtra("videopath");
        this.videoType = getIntent().getIntExtra("type", 0);
        getIntent().getIntExtra("duration", 0);
        getIntent().getIntExtra("CustomMB", 0);
        if (this.videoPath != null) {
            // Glide loads an image from the video path into the thumbnail, with its request tied
            // to this activity's lifecycle through the retriever.
            Glide.get(this).getRequestManagerRetriever().get(this).load(this.videoPath).into(this.thumbnailView);
        }
        this.videoContainer = (LinearLayout) findViewById(R.id.rvVideo);
        this.videoView = (MyVideoView) findViewById(R.id.videoView);
        this.currentTimeText = (TextView) findViewById(R.id.tvDuration1);
        this.durationText = (TextView) findViewById(R.id.tvDuration);
        this.playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        this.seekBar = (SeekBar) findViewById(R.id.sbVideo);
        this.facebookButton = (ImageView) findViewById(R.id.ivshare1);
        this.facebookButton.setOnClickListener(this);
        this.whatsAppButton = (ImageView) findViewById(R.id.ivshare2);
        this.whatsAppButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.ivshare3);
        this.instagramButton.setOnClickListener(this);
        this.moreShareButton = (ImageView) findViewById(R.id.ivsharemore);
        this.moreShareButton.setOnClickListener(this);
        TextView facebookTxt = (TextView) findViewById(R.id.tvshare1);
        TextView whatsAppTxt = (TextView) findViewById(R.id.tvshare2);
        TextView instagramtxt = (TextView) findViewById(R.id.tvshare3);
        TextView moreShareTxt = (TextView) findViewById(R.id.tvsharemore);
        // The share buttons start disabled and home starts invisible. setupVideoPlayer, called at
        // the end of onCreate, enables and shows them again.
        this.facebookButton.setEnabled(false);
        this.whatsAppButton.setEnabled(false);
        this.instagramButton.setEnabled(false);
        this.moreShareButton.setEnabled(false);
        this.homeButton.setVisibility(View.INVISIBLE);
        this.adFrame = (FrameLayout) findViewById(R.id.frmll);
        // setupVideoPlayer also hides adFrame for every type, so after onCreate it is gone in all
        // cases.
        if (this.videoType == 0) {
            this.adFrame.setVisibility(View.GONE);
        }
        setupVideoPlayer();

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rel_nativeAds);
        AdmobAdManager admobAdManager = new AdmobAdManager(getApplicationContext());
        SaveBannerListener myBannerListener = new SaveBannerListener(SaveActivity.this, relativeLayout);
        // Requests a native ad into rel_nativeAds and reports to a SaveBannerListener built on
        // this activity and that container.
        admobAdManager.loadNativeAd(getApplicationContext(), relativeLayout, false, myBannerListener);
    }

    @Override 
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stops the updater so its next tick cannot overwrite the seek bar with the old position.
        this.handler.removeCallbacks(this.progressUpdater);
        // Treats progress as a percentage and rounds down to whole seconds. For example, progress
        // 50 with a 9500 ms duration gives 9500/1000 = 9 by integer division, 0.5 × 9 = 4.5, which
        // is cast to 4, and 4 × 1000 = 4000.
        this.seekPosition = (int) ((seekBar.getProgress() / 100.0d) * (this.videoView.getDuration() / 1000)) * 1000;
        // seekTo receives the raw bar progress, which the updater writes in milliseconds.
        this.videoView.seekTo(seekBar.getProgress());
        // Updates resume here only if playback is running; otherwise they resume when
        // hidePlayButton calls startProgressUpdates.
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * Called once from onCreate. It shows the player, sets the file, registers this activity and
     * the listener classes for taps, seeking, preparation and completion, and enables sharing.
     */
    public void setupVideoPlayer() {
        this.adFrame.setVisibility(View.GONE);
        this.videoContainer.setVisibility(View.VISIBLE);
        this.homeButton.setVisibility(View.VISIBLE);
        this.homeButton.setVisibility(View.VISIBLE);
        if (this.videoType != 0) {
            this.videoView.setVideoPath(new File(this.videoPath).getAbsolutePath());
        } else {
            this.videoView.setVideoPath(new File(this.videoPath).getAbsolutePath());
        }
        this.videoView.setOnPlayPauseListener(this);
        this.videoView.setOnPreparedListener(new SavePreparedListener(SaveActivity.this));
        // The overlay, the video view and the play button all route to the play/pause toggle in
        // onClick.
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new SaveCompletionListener(SaveActivity.this));
        this.facebookButton.setEnabled(true);
        this.whatsAppButton.setEnabled(true);
        this.instagramButton.setEnabled(true);
        this.moreShareButton.setEnabled(true);
    }

    @Override 
    public void onClick(View view) {
        // Toggles playback for the three player views. Starting clears isTracking so the updater
        // can run again. The share checks below use different ids, so the two steps never both act
        // on one tap.
        if (view.getId() == R.id.ivPlayPause || view.getId() == R.id.list_item_video_clicker || view.getId() == R.id.videoView) {
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
            } else {
                this.videoView.start();
                this.isTracking = false;
            }
        }
        int id = view.getId();
        if (id == R.id.ivsharemore) {
            startActivity(Intent.createChooser(shareIntent(), "Share Image using"));
        } else if (id != R.id.ivshare1) {
            if (id == R.id.ivshare2) {
                try {
                    // setPackage limits the intent to one app. If that app is missing,
                    // startActivity throws ActivityNotFoundException, which is caught here to show
                    // a toast; the Instagram and Facebook branches work the same way.
                    startActivity(shareIntent().setPackage("com.whatsapp"));
                } catch (Exception unused) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            } else if (id == R.id.ivshare3) {
                try {
                    startActivity(shareIntent().setPackage("com.instagram.android"));
                } catch (Exception unused2) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            try {
                startActivity(shareIntent().setPackage("com.facebook.katana"));
            } catch (Exception unused3) {
                Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Wraps the file in a content URI from FileProvider under the authority packageName +
     * ".provider", which must match a provider declared for the app. getUriForFile throws
     * IllegalArgumentException for a file outside its configured paths. The read grant flag lets
     * the receiving app open the URI.
     */
    private Intent shareIntent() {
        return new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                getPackageName() + ".provider", new File(this.videoPath))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override 
    public void onDestroy() {
        // Releases the player and drops any pending updater tick so nothing touches the views
        // after destruction.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressUpdater);
        super.onDestroy();
    }

    @Override 
    public void onPause() {
        super.onPause();
        // Pausing here also swaps the icon to play, so the button matches the stopped state on
        // return.
        this.videoView.pause();
        this.playPauseButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
    }

    @Override 
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once there is at least one hour. For example,
     * 65000 gives j3 = 65, j4 = 0, j5 = 1 and 5 seconds, so "01:05". 3725000 gives j3 = 3725, j4 =
     * 1, j5 = 2 and 3725 − 3720 = 5, so "01:02:05".
     */
    public String formatTime(long j2) {
        Integer valueOf = 0;
        // Anything under one second, negatives included, prints as "00:00".
        if (j2 < 1000) {
            return String.format("%02d:%02d", valueOf, valueOf);
        }
        long j3 = j2 / 1000;
        long j4 = j3 / 3600;
        long j5 = (j3 % 3600) / 60;
        return j4 == 0 ? String.format("%02d:%02d", Long.valueOf(j5), Long.valueOf((j3 - ((j4 * 3600) + (j5 * 60))) % 60)) : String.format("%02d:%02d:%02d", Long.valueOf(j4), Long.valueOf(j5), Long.valueOf((j3 - ((j4 * 3600) + (j5 * 60))) % 60));
    }

    public void startProgressUpdates() {
        try {
            // Removing first keeps at most one updater chain alive when this is called repeatedly.
            this.handler.removeCallbacks(this.progressUpdater);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    @Override 
    public void showPlayButton() {
        // Stops updates while playback is paused. The null checks skip removal if either field is
        // unset.
        Handler handler = this.handler;
        if (handler != null) {
            Runnable runnable = this.progressUpdater;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        // Fades the button in over 500 ms, and fillAfter keeps it opaque. The listener makes it
        // visible and sets the play icon as the fade starts.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override 
            public void onAnimationEnd(Animation animation) {
            }

            @Override 
            public void onAnimationRepeat(Animation animation) {
            }

            @Override 
            @SuppressLint("WrongConstant")
            public void onAnimationStart(Animation animation) {
                SaveActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                SaveActivity.this.playPauseButton.setImageResource(R.drawable.ic_play);
            }
        });
    }

    @Override 
    public void hidePlayButton() {
        // Resumes progress updates as playback starts, then fades the button out over 500 ms and
        // makes it invisible when the fade ends.
        startProgressUpdates();
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override 
            public void onAnimationEnd(Animation animation) {
                SaveActivity.this.playPauseButton.setVisibility(View.INVISIBLE);
            }

            @Override 
            public void onAnimationRepeat(Animation animation) {
            }

            @Override 
            public void onAnimationStart(Animation animation) {
                SaveActivity.this.playPauseButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
