/*
 * Previews a video from the "song" extra at a speed-up factor, lets the user choose a slice, and
 * builds an ffmpeg command that cuts that slice and speeds it up. When the player is prepared,
 * playback speed is applied on API 23 and later, and the slice seek bar is reset to the full
 * duration; its range listener keeps startMillis, endMillis and the time labels current. The done
 * button picks a free output name, shows a progress dialog, and hands the command and expected
 * output length to FFmpegExecutor with a listener built from this activity. A Handler subclass
 * moves the play marker during preview and stops at the slice's right bound.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorledor.videocompressor.fastvideo.R;
import app.ads.AdmobAdManager;
import app.media.MediaInfoUtils;
import com.dorledor.videocompressor.fastvideo.customSeekBar.VideoSliceSeekBar;
import app.listener.FastForwardBannerListener;
import app.listener.FastForwardProgressListener;
import app.model.FileInfo;
import com.dorledor.videocompressor.fastvideo.progress.DonutProgress;
import com.warkiz.widget.IndicatorSeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.warkiz.widget.OnSeekChangeListener;
import ffmpeg.FFmpegExecutor;
import listener.CommandBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FastForwardActivity extends AppCompatActivity implements View.OnClickListener {


    public VideoSliceSeekBar seekBar;
    public VideoView videoView;
    public Uri videoUri;
    public ImageView playButton;
    public ProgressDialog progressDialog;
    /**
     * Output file picked when done is tapped; the name is chosen so that no earlier file is
     * reused.
     */
    public File outputFile;
    public DonutProgress progressView;
    public Dialog loadingDialog;
    public FileInfo fileInfo = new FileInfo();
    public TextView startTimeText, endTimeText;
    /**
     * Slice bounds in milliseconds, kept current by the range listener set up in onPrepared.
     */
    public int startMillis, endMillis;

    /**
     * Speed factor used both for preview playback and for the ffmpeg filters, e.g. 2.0 halves the
     * length.
     */
    public float speed = 2.0f;
    public FastForwardPlaybackHandler playbackHandler = new FastForwardPlaybackHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_forward);
        videoUri = Uri.parse(getIntent().getStringExtra("song"));
        progressDialog = new ProgressDialog(FastForwardActivity.this, R.style.MyProgressDialogStyle);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        ((LinearLayout) findViewById(R.id.rel_done)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.rel_back)).setOnClickListener(this);

        IndicatorSeekBar seekbar = (IndicatorSeekBar) findViewById(R.id.listener);
        // The indicator seek bar is limited to the range 1 to 3.
        seekbar.setMin(1f);
        seekbar.setMax(3f);

        seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {});

        playButton = findViewById(R.id.btnPlayVideo);
        playButton.setOnClickListener(this);
        seekBar = (VideoSliceSeekBar) findViewById(R.id.seekBar1);

        videoView = (VideoView) findViewById(R.id.videoView1);
        videoView.setVideoPath(String.valueOf(videoUri));
        ((TextView) findViewById(R.id.textfilename)).setText(String.valueOf(videoUri));
        ((TextView) findViewById(R.id.textformatValue)).setText(videoUri.toString().substring(videoUri.toString().lastIndexOf(".")));
        ((TextView) findViewById(R.id.textsizeValue)).setText(MediaInfoUtils.formatBytes(videoUri.toString()));
        videoView.setOnClickListener(this);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // start followed at once by pause leaves the player paused and ready before the
                // range listener is attached.
                videoView.start();
                videoView.pause();
                mp.pause();
                // PlaybackParams only exists from API 23, so older devices preview at normal speed
                // while the output still uses the speed field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams myPlayBackParams = new PlaybackParams();
                    myPlayBackParams.setSpeed(speed);
                    mp.setPlaybackParams(myPlayBackParams);
                }

                seekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void onRangeChanged(int leftProgress, int rightProgress) {
                        // When getSelectedThumb returns 1 the preview seeks to the left bound so
                        // the frame follows that thumb.
                        if (seekBar.getSelectedThumb() == 1) {
                            videoView.seekTo(seekBar.getLeftProgress());
                        }

                        try {
                            startTimeText.setText(TrimActivity.formatDuration(leftProgress));
                            // Both bounds are stored on every change, so the command built on done
                            // uses the latest range.
                            startMillis = leftProgress;
                            endMillis = rightProgress;
                            endTimeText.setText(TrimActivity.formatDuration(rightProgress));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Starts with the whole video selected, from 0 to the player's duration, and a
                // minimum gap of 0.
                seekBar.setMaxValue(mp.getDuration());
                seekBar.setLeftProgress(0);
                seekBar.setRightProgress(mp.getDuration());
                seekBar.setProgressMinDiff(0);

                seekBar.setMaxValue(mp.getDuration());
                seekBar.setLeftProgress(0);
                seekBar.setRightProgress(mp.getDuration());
                seekBar.setProgressMinDiff(0);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the icon to play when the preview reaches the end.
                Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
            }
        });

        startTimeText = (TextView) FastForwardActivity.this.findViewById(R.id.txt_start);
        endTimeText = (TextView) FastForwardActivity.this.findViewById(R.id.txt_end);
        TextView totalSizeText = (TextView) FastForwardActivity.this.findViewById(R.id.txt_totalSize);

        final Calendar c = Calendar.getInstance();
        c.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(c.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.rel_nativeAds);
        new AdmobAdManager(getApplicationContext()).loadNativeAd(getApplicationContext(), adContainer, false, new FastForwardBannerListener(this, adContainer));

    }


    @Override
    public void onDestroy() {
        // Stops the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pausing blocks the slice thumbs and hides the play marker; starting seeks to the
            // left bound and begins the tick chain only if none is pending.
            case R.id.btnPlayVideo:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
                    seekBar.setSliceBlocked(true);
                    seekBar.hidePlayProgress();
                } else {
                    videoView.seekTo(seekBar.getLeftProgress());
                    videoView.start();
                    seekBar.showPlayProgress(seekBar.getLeftProgress());
                    if (!playbackHandler.scheduled) {
                        playbackHandler.scheduled = true;
                        playbackHandler.sendEmptyMessage(0);
                    }
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_pause)).into(playButton);
                }
                break;
            case R.id.rel_back:
                onBackPressed();
                break;
            case R.id.rel_done:
                // Playback is paused in all cases before the work starts, so the preview does not
                // run while ffmpeg runs.
                if (videoView.isPlaying()) {
                    videoView.start();
                    videoView.pause();
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
                }
                videoView.pause();
                File outputPath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VideoConverter/FatsForward/");
                if (!outputPath.exists()) {
                    outputPath.mkdirs();
                }
                // Picks the first free name, e.g. fastForward.mp4, then fastForward1.mp4,
                // fastForward2.mp4.
                outputFile = new File(outputPath, "fastForward.mp4");
                int i = 0;
                while (outputFile.exists()) {
                    outputFile = new File(outputPath, "fastForward" + (++i) + ".mp4");
                }

                // A non-cancellable dialog with a donut progress starting at 0 stays up while the
                // command runs.
                loadingDialog = new Dialog(this, R.style.Theme_Dialog);
                loadingDialog.setContentView(R.layout.progress_dialog);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                progressView = (DonutProgress) loadingDialog.findViewById(R.id.progressbar);
                progressView.setProgress(0);
                ((TextView) loadingDialog.findViewById(R.id.msg)).setText("Creating Fast Video");
                loadingDialog.show();

                CommandBuilder commandBuilder = new CommandBuilder();

                commandBuilder.add("ffmpeg");
                // -y lets ffmpeg overwrite its output without prompting.
                commandBuilder.add("-y");
                // -ss and -t come before -i, so they apply to reading the input: the slice start
                // and its length.
                commandBuilder.add("-ss");

                // Milliseconds are turned into whole seconds by integer division, e.g. a slice of
                // 12,345 to 42,999 ms gives a start of 12 and a length of 30,654 / 1000 = 30.
                commandBuilder.add(MediaInfoUtils.formatTimestamp(startMillis / 1000));

                commandBuilder.add("-t");

                commandBuilder.add(MediaInfoUtils.formatTimestamp((endMillis - startMillis) / 1000));

                commandBuilder.add("-i");
                commandBuilder.add(videoUri.getPath());

                // atempo only accepts factors between 0.5 and 2.0, so larger changes are chained
                String audioFilter = "atempo=" + speed;
                if (speed < 0.5f) {
                    // Splitting keeps each atempo factor in range, e.g. speed 3.0 gives
                    // "atempo=2.0,atempo=1.5" and speed 0.4 gives "atempo=0.5,atempo=0.8".
                    audioFilter = "atempo=0.5," + "atempo=" + (speed / 0.5f);
                } else if (speed > 2.0f) {
                    audioFilter = "atempo=2.0," + "atempo=" + (speed / 2.0f);
                }
                String sourcePath = videoUri.getPath();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(sourcePath);
                // The retriever reports "yes" for sources with an audio track; any other value, or
                // null, is treated as silent.
                String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                boolean containsAudio = false;
                if (hasAudio!=null && hasAudio.equals("yes")){
                    containsAudio = true;
                }

                // With audio the graph outputs both [v] and [a] and both are mapped; without audio
                // only the video chain is built and mapped, so no [0:a] stream is referenced.
                if (containsAudio) {

                    commandBuilder.add("-filter_complex");
                    // setpts scales timestamps by 1/speed, e.g. 2.0 gives "setpts=0.5*PTS", which
                    // plays frames twice as fast.
                    commandBuilder.add("[0:v]setpts=" + (1.0f / speed) + "*PTS[v];[0:a]" + audioFilter + "[a]");

                    commandBuilder.add("-map");
                    commandBuilder.add("[v]");
                    commandBuilder.add("-map");
                    commandBuilder.add("[a]");
                } else {
                    commandBuilder.add("-filter_complex");
                    commandBuilder.add("[0:v]setpts=" + (1.0f / speed) + "*PTS[v]");

                    commandBuilder.add("-map");
                    commandBuilder.add("[v]");

                }
                // The ultrafast preset trades file size for encoding speed.
                commandBuilder.add("-preset");
                commandBuilder.add("ultrafast");
                // The output location must be the last argument in the command.
                commandBuilder.add(outputFile.getAbsolutePath());

                // Expected output length is the slice's length divided by speed, e.g. 60 s at 2.0
                // gives 30 s. It is handed to the runner with the command.
                long videoDuration = (long) (double) ((endMillis - startMillis) / speed);

                // The listener receives this activity so the progress and result can be shown on
                // it.
                FFmpegExecutor.execute(commandBuilder, videoDuration, new FastForwardProgressListener(this));
                // Leaves onClick once the command has been handed off.
                return;
            // Tapping the video itself only toggles playback and the icon; it neither seeks nor
            // starts the progress ticks.
            case R.id.videoView1:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
                } else {
                    videoView.start();
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_pause)).into(playButton);
                }
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs; unlike the extract screen it does not reset the icon here.
        Log.e("FastForwardActivity", "onPause: call=======>");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen leaves the preview paused, with the icon matching.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
        }
    }

    // Moves the slice seek bar along with playback and stops at the right bound.
    public class FastForwardPlaybackHandler extends Handler {
        /**
         * True while a tick message is pending, so each chain has at most one message in flight.
         */
        public boolean scheduled = false;

        @Override
        public void handleMessage(Message msg) {

            scheduled = false;
            seekBar.showPlayProgress(videoView.getCurrentPosition());
            if (videoView.isPlaying() && videoView.getCurrentPosition() < seekBar.getRightProgress()) {
                postDelayed(tickRunnable, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
                    playButton.setVisibility(View.VISIBLE);

                }
                seekBar.setSliceBlocked(false);
                seekBar.hidePlayProgress();
            }
        }

        /**
         * Re-sends the tick message only if none is pending, keeping the flag and the queue in
         * step.
         */
        public Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (!scheduled) {
                    scheduled = true;
                    sendEmptyMessage(0);
                }
            }
        };
    }
}
