/*
 * Lets the user preview a video whose path comes in the "song" extra, choose a time range on a
 * slice seek bar, and write that range's audio to an MP3 file. onCreate reads the duration, fills
 * the labels and hands the VideoView's prepared and completion events to listener objects built
 * with this activity. Tapping done shows a progress dialog and then calls startExtraction.
 * startExtraction asks for missing audio permissions through request code 200 and continues from
 * onRequestPermissionsResult, then picks an output folder from the "type" extra and runs
 * AudioExtractor. On completion it opens AudioPreviewActivity, possibly after an interstitial ad.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorledor.videocompressor.fastvideo.R;
import app.ads.AdmobAdManager;
import app.media.MediaInfoUtils;
import com.dorledor.videocompressor.fastvideo.customSeekBar.MyVideoView;
import com.dorledor.videocompressor.fastvideo.customSeekBar.VideoSliceSeekBar;
import app.listener.ExtractCompletionListener;
import app.listener.ExtractLoadListener;
import app.listener.ExtractMp3AdCallback;
import app.listener.ExtractPreparedListener;
import app.model.FileInfo;
import com.dorledor.videocompressor.fastvideo.util.AudioExtractor;
import com.dorledor.videocompressor.fastvideo.utils.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ExtractMp3Activity extends AppCompatActivity implements View.OnClickListener, MyVideoView.VideoListener {
    /**
     * Set from songPath when extraction is started from the done button, and passed as the
     * extractor's input.
     */
    public Uri videoUri;
    public VideoSliceSeekBar seekBar;
    public VideoView videoView;
    public String songPath;
    public ImageView playButton;
    public ProgressDialog progressDialog;
    public String outputPath;
    /**
     * Raw duration string in milliseconds, as returned by the metadata retriever.
     */
    public String durationText;
    public TextView startTimeText, endTimeText, totalSizeText;
    /**
     * Bounds of the chosen slice in milliseconds, passed to the extractor as start and end; they
     * are public and read when extraction starts.
     */
    public int startMillis, endMillis;
    public FileInfo fileInfo = new FileInfo();
    /**
     * Drives the play-progress marker on the seek bar while the preview plays.
     */
    public ExtractPlaybackHandler playbackHandler = new ExtractPlaybackHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_mp3);

        songPath = getIntent().getStringExtra("song");

        // Only "ringtone" changes the toolbar title here; the same extra later picks the output
        // folder in startExtraction.
        String extractType = getIntent().getStringExtra("type");
        Application application = Application.instance;

        if (extractType.equals("ringtone")) {
            ((TextView) findViewById(R.id.toolbar_title)).setText("Extract Ringtone");
        }


        ((LinearLayout) findViewById(R.id.rel_back)).setOnClickListener(this);
        startTimeText = (TextView) ExtractMp3Activity.this.findViewById(R.id.txt_start);
        endTimeText = (TextView) ExtractMp3Activity.this.findViewById(R.id.txt_end);
        totalSizeText = (TextView) ExtractMp3Activity.this.findViewById(R.id.txt_totalSize);

        // Only the duration string is kept from the retriever; it drives the total-time label
        // below.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(songPath);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        try {
            // release is wrapped because it is declared to throw IOException.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Splits the millisecond duration into hours, remaining minutes and remaining seconds,
        // e.g. 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as "01:02:05".
        totalSizeText.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(Long.parseLong(durationText)), TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(durationText)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(durationText))), TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(durationText)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(durationText)))));


        videoView = (VideoView) findViewById(R.id.videoView1);
        videoView.setVideoPath(songPath);
        videoView.setOnClickListener(this);

        ((TextView) findViewById(R.id.textfilename)).setText(songPath);
        ((TextView) findViewById(R.id.textformatValue)).setText(songPath.substring(songPath.lastIndexOf(".")));
        ((TextView) findViewById(R.id.textsizeValue)).setText(MediaInfoUtils.formatBytes(songPath));

        seekBar = (VideoSliceSeekBar) findViewById(R.id.seekBar1);
        // The listener objects receive this activity so they can work with its public fields.
        videoView.setOnPreparedListener(new ExtractPreparedListener(this));
        videoView.setOnCompletionListener(new ExtractCompletionListener(this));

        playButton = (ImageView) findViewById(R.id.btnPlayVideo);
        playButton.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.rel_done)).setOnClickListener(this);

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.rel_nativeAds);
        // Loads a native ad into the container; the listener also receives the container.
        new AdmobAdManager(getApplicationContext()).loadNativeAd(getApplicationContext(), adContainer, false, new ExtractLoadListener(this, adContainer));

    }




    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rel_back:
                onBackPressed();
                break;
            // Playback is paused and the icon reset before the non-cancellable dialog appears, so
            // nothing keeps playing during extraction.
            case R.id.rel_done:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
                }
                progressDialog = new ProgressDialog(ExtractMp3Activity.this, R.style.MyProgressDialogStyle);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.show();

                // Extraction begins 100 ms later on the main looper, after the dialog has been
                // shown.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoUri = Uri.parse(songPath);
                        if (videoUri != null) {
                            startExtraction();
                        }
                    }
                }, 100L);
                break;
            // Pausing blocks the slice thumbs and hides the play marker; starting seeks to the
            // left bound first so preview always begins at the slice start.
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
                    // The scheduled flag keeps a second tick chain from starting when one is
                    // already pending.
                    if (!playbackHandler.scheduled) {
                        playbackHandler.scheduled = true;
                        playbackHandler.sendEmptyMessage(0);
                    }
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_pause)).into(playButton);
                }
                break;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 100 opens the video chooser once access is granted. Code 200 belongs to
        // startExtraction, so granting resumes the extraction and a denial closes its dialog.
        // Only the first grant result is checked, even when two permissions were asked for.
        if (requestCode == 100) {

            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), 100);
                } catch (Exception e) {
                }
            }

        } else if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == 0)
            startExtraction();
        else if (requestCode == 200)
            progressDialog.dismiss();


    }

    @Override
    public void onDestroy() {
        // Stops the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();

    }

    public void startExtraction() {
        // Two permissions are checked; a value of 0 is PackageManager.PERMISSION_GRANTED.
        int readAudioPermission = ContextCompat.checkSelfPermission(ExtractMp3Activity.this, android.Manifest.permission.RECORD_AUDIO);
        int modifyAudioPermission = ContextCompat.checkSelfPermission(ExtractMp3Activity.this, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ArrayList extractPermissions = new ArrayList();
        if (readAudioPermission != 0) {
            extractPermissions.add("android.permission.RECORD_AUDIO");
        }
        if (modifyAudioPermission != 0) {
            extractPermissions.add("android.permission.MODIFY_AUDIO_SETTINGS");
        }
        // The array stays null when nothing is missing, which sends control to the extraction
        // branch.
        String[] extractPermissionsArray = extractPermissions.isEmpty() ? null : (String[]) extractPermissions.toArray(new String[extractPermissions.size()]);
        if (extractPermissionsArray != null && extractPermissionsArray.length > 0) {
            // Asks with code 200 and returns; onRequestPermissionsResult calls startExtraction
            // again on grant or dismisses the dialog on denial.
            ActivityCompat.requestPermissions(ExtractMp3Activity.this, extractPermissionsArray, 200);
        }
        else {
            Bundle bundle = getIntent().getExtras();
            Log.e("ExtractMp3Activity", "extractAudioVideo: " + bundle.getString("type"));
            String action = getIntent().getStringExtra("type");
            Application application = Application.instance;

            File extractedFilePath = null;

            String extractedPrefix = null;

            // The "type" extra chooses both folder and file prefix: "mp3cutter" writes under
            // VideoConverter/MP3 as extract_audio, "ringtone" under VideoConverter/Ringtone as
            // extract_ringtone.
            if (action.equals("mp3cutter")) {
                extractedFilePath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VideoConverter/MP3/");
                extractedPrefix = "extract_audio";
            } else if (action.equals("ringtone")) {
                extractedFilePath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VideoConverter/Ringtone/");
                extractedPrefix = "extract_ringtone";
            }

            // mkdirs creates any missing parent folders too.
            if (!extractedFilePath.exists()) {
                extractedFilePath.mkdirs();
            }

            // The source location as a string is what the extractor reads from.
            String filePrefix = String.valueOf(videoUri);
            File file = new File(extractedFilePath, extractedPrefix + ".mp3");
            // Picks the first free name, e.g. extract_audio.mp3, then extract_audio1.mp3,
            // extract_audio2.mp3, so no earlier output is overwritten.
            int i = 0;
            while (file.exists()) {
                file = new File(extractedFilePath, extractedPrefix + (++i) + ".mp3");
            }
            outputPath = file.getAbsolutePath();

            try {
                // The slice bounds are read from the fields at this moment, so they must already
                // hold the user's range.
                new AudioExtractor().extract(filePrefix, outputPath, startMillis, endMillis, true, false, new AudioExtractor.ExtractCallback() {
                    public void onFinished() {
                        progressDialog.dismiss();
                        // The scan broadcast asks the media scanner to index the new MP3 so other
                        // apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));

                        Intent intent = new Intent(getApplicationContext(), AudioPreviewActivity.class);
                        // AudioPreviewActivity receives the output location under the "filepath"
                        // key.
                        intent.putExtra("filepath", outputPath);

                        final ExtractMp3Activity extractMp3Activity = ExtractMp3Activity.this;

                        AdmobAdManager adManager = new AdmobAdManager(extractMp3Activity);
                        // If an interstitial is ready, it is shown and the listener opens the
                        // preview when it closes. Otherwise a new ad is requested for next time
                        // and the preview opens at once.
                        if (AdmobAdManager.getInterstitialAd().isLoaded()) {

                            final AdmobAdManager admobAdManager = adManager;
                            final Intent intent2 = intent;
                            InterstitialAd interstitialAd = AdmobAdManager.interstitialAd;
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    AdmobAdManager.getInterstitialAd().show();
                                }
                            }

                            AdmobAdManager.getInterstitialAd().setAdListener(new ExtractMp3AdCallback(extractMp3Activity, admobAdManager, intent2));
                        } else {
                            adManager.loadInterstitialAd(extractMp3Activity.getApplicationContext());
                            extractMp3Activity.startActivity(intent);
                        }
                    }
                });

            } catch (IOException e) {
                // The dialog is dismissed here as well, so a failed start does not leave the
                // non-cancellable dialog on screen.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }


    }

    @Override
    public void onVideoPause() {
        Log.e("ExtractMp3Activity", "onVideoPause: ");
    }

    @Override
    public void onVideoPlay() {
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the icon to play whenever the activity leaves the foreground.
        Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.ic_play)).into(playButton);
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
    public class ExtractPlaybackHandler extends Handler {
        /**
         * True while a tick message is pending, so each chain has at most one message in flight.
         */
        public boolean scheduled = false;

        /**
         * Clears the flag, moves the marker to the current position, and posts another tick in 50
         * ms while the video plays and is before the right bound; otherwise it pauses, restores
         * the play icon and unblocks the slice.
         */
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
