/*
 * Lets the user play a video, pick a time range on a slice seek bar and copy that range into a new
 * file with an ffmpeg stream-copy command. onCreate takes the source path from the "song" extra,
 * fills the name, size, format and thumbnail views, points the VideoView at a FileProvider URI and
 * hands playback events to listener objects bound to this activity. While a preview plays,
 * ProgressHandler polls the playback position every 50 ms and stops at the right bound of the
 * slice. The next button reads trimStart and trimEnd in milliseconds, picks a free output name,
 * shows a progress dialog and starts FFmpegExecutor.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import ffmpeg.FFmpegExecutor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.customSeekBar.VideoSliceSeekBar;
import com.dorledor.videocompressor.fastvideo.progress.DonutProgress;

import app.ads.AdCallback;
import app.ads.AdmobAdManager;
import app.listener.TrimCompletionListener;
import app.listener.TrimPlayIconCompletionListener;
import app.listener.TrimPlayPauseClickListener;
import app.listener.TrimPreparedListener;
import app.listener.TrimProgressListener;
import app.media.MediaInfoUtils;
import app.model.FileInfo;
import listener.CommandBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TrimActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Absolute path of the file the last trim writes to, set just before the ffmpeg run starts.
     */
    public String outputPath;
    public DonutProgress progressBar;
    /**
     * Progress dialog shown for the whole ffmpeg run; it cannot be cancelled or dismissed by an
     * outside touch.
     */
    public Dialog progressDialog;
    /**
     * Created during field initialisation, so the Handler binds to the looper of the thread that
     * builds the activity, which is the main thread.
     */
    public ProgressHandler progressHandler = new ProgressHandler();
    /**
     * End of the selected range in milliseconds; onClick divides it by 1000 before formatting and
     * passes it to FFmpegExecutor as is.
     */
    public int trimEnd;
    /**
     * Start of the selected range in milliseconds, read only when the next button is pressed.
     */
    public int trimStart;

    public class ProgressHandler extends Handler {
        /**
         * True while a tick message is queued, so repeated calls to progressTicker never queue
         * more than one pending tick.
         */
        public boolean tickScheduled = false;
        public Runnable progressTicker = new Runnable() {
            public void run() {
                if (!tickScheduled) {
                    tickScheduled = true;
                    sendEmptyMessage(0);
                }
            }
        };

        ProgressHandler() {
        }

        /**
         * Runs on the handler's looper. It clears the pending flag first so that the postDelayed
         * below can schedule the next tick, then moves the play marker to the current position.
         */
        public void handleMessage(Message msg) {
            tickScheduled = false;
            seekBar.showPlayProgress(videoView.getCurrentPosition());

            // Keep ticking while playback is still inside the selected range
            if (videoView.isPlaying() && videoView.getCurrentPosition() < seekBar.getRightProgress()) {
                // 50 ms between position polls; each tick goes back through progressTicker, so the
                // flag check still holds.
                postDelayed(progressTicker, 50);
                return;
            }
            // Reached when playback has already stopped or has reached the right bound; only the
            // second case needs a pause and the play icon restored.
            if (videoView.isPlaying()) {
                videoView.pause();
                Glide.with(getApplicationContext())
                        .load(getResources().getDrawable(R.drawable.ic_play))
                        .into(playButton);
                playButton.setVisibility(0);
                isPlaying = Boolean.valueOf(false);
            }
            // Lets the user drag the slice bounds again and removes the play marker once polling
            // ends.
            seekBar.setSliceBlocked(false);
            seekBar.hidePlayProgress();
        }
    }

    public ImageView playButton;
    public VideoSliceSeekBar seekBar;
    public Boolean isPlaying = Boolean.valueOf(false);

    public ImageView thumbnailView;
    public TextView formatText;
    public TextView sizeText;
    public TextView fileNameText;
    public LinearLayout nextButton;
    public VideoView videoView;
    public String videoPath;
    public TextView leftPointerText;
    public TextView rightPointerText;
    public FileInfo songInfo = new FileInfo();

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(getApplicationContext())
                            .load(getResources().getDrawable(R.drawable.ic_play))
                            .into(playButton);
                }
                // Bounds are widened to long so that the millisecond difference and the later
                // division by 1000 are done in long arithmetic.
                long startValue = (long) trimStart;
                long endValue = (long) trimEnd;
                String trimDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VideoConverter/TrimVid";

                File trimDir = new File(trimDirPath);
                if (!trimDir.exists()) {
                    trimDir.mkdirs();
                }

                File file = new File(trimDirPath);
                if (!file.exists()) {
                    if (!file.mkdir()) {
                        return;
                    }
                }

                // webm and mkv sources are written out as mp4
                String videoSrcPath = videoPath;
                // The extension keeps its dot and its case, so ".MKV" does not match the check
                // below. A path with no dot gives lastIndexOf -1, and substring(-1) then throws
                // StringIndexOutOfBoundsException.
                String extension = videoSrcPath.substring(videoSrcPath.lastIndexOf("."));
                File dstFile = extension.equals(".webm") || extension.equals(".mkv")
                        ? new File(file, "Trim_.mp4")
                        : new File(file, "Trim_" + extension);

                // Counter for a unique name. For "/x/a.mkv", the first try is Trim_.mp4; if that
                // exists, Trim_1.mp4, then Trim_2.mp4, until a free name is found.
                int i3 = 0;
                while (dstFile.exists()) {
                    i3++;
                    dstFile = extension.equals(".webm") || extension.equals(".mkv")
                            ? new File(file, "Trim_" + i3 + ".mp4")
                            : new File(file, "Trim_" + i3 + extension);
                }

                getPackageName();
                this.outputPath = dstFile.getAbsolutePath();

                CommandBuilder command = new CommandBuilder();
                command.add("ffmpeg");
                command.add("-y");
                command.add("-ss");
                // -ss placed before -i seeks in the input. Integer division drops the
                // milliseconds: trimStart 12500 gives 12 seconds.
                command.add(MediaInfoUtils.formatTimestamp(startValue / 1000));
                command.add("-t");
                // -t is the length, not the end point: trimStart 12500 and trimEnd 30900 give
                // (30900 - 12500) / 1000 = 18 seconds.
                command.add(MediaInfoUtils.formatTimestamp((endValue - startValue) / 1000));
                command.add("-accurate_seek");
                command.add("-i");
                command.add(videoSrcPath);
                // "-codec copy" copies the streams without re-encoding, and -avoid_negative_ts 1
                // shifts the timestamps so that none are negative after the cut.
                command.add("-codec");
                command.add("copy");
                command.add("-avoid_negative_ts");
                command.add("1");
                command.add(dstFile.getAbsolutePath());

                String[] cmds = command.toArray(new String[command.size()]);

                // The dialog is built and shown before the ffmpeg run starts, so progressBar
                // exists when progress arrives.
                this.progressDialog = new Dialog(this, R.style.Theme_Dialog);
                this.progressDialog.setContentView(R.layout.progress_dialog);
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setCancelable(false);
                this.progressBar = (DonutProgress) this.progressDialog.findViewById(R.id.progressbar);
                this.progressBar.setProgress(0);
                ((TextView) this.progressDialog.findViewById(R.id.msg)).setText("Creating Trim Video");
                this.progressDialog.show();
                // Runs the command with the end position in milliseconds and a progress listener
                // bound to this activity.
                FFmpegExecutor.execute(command, endValue, new TrimProgressListener(TrimActivity.this));
                break;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        this.isPlaying = false;
        this.fileNameText = (TextView) findViewById(R.id.textfilename);
        new ProgressDialog(TrimActivity.this, R.style.MyProgressDialogStyle);

        Bundle bundle = getIntent().getExtras();
        // Throws NullPointerException when the activity is started without extras.
        this.songInfo.path = bundle.getString("song");

        String str = bundle.getString("song");
        // The last path segment is shown as the file name, for example "a.mp4" for
        // "/sdcard/Movies/a.mp4".
        String[] tempSong = str.split("/");
        fileNameText.setText(tempSong[tempSong.length - 1]);

        this.videoPath = getIntent().getStringExtra("song");


        LinearLayout backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        this.nextButton = (LinearLayout) findViewById(R.id.btn_next);
        this.nextButton.setOnClickListener(this);

        this.fileNameText = (TextView) findViewById(R.id.textfilename);

        this.playButton = (ImageView) findViewById(R.id.btnPlayVideo);
        this.playButton.setOnClickListener(this);

        this.leftPointerText = (TextView) findViewById(R.id.left_pointer);
        this.rightPointerText = (TextView) findViewById(R.id.right_pointer);

        this.thumbnailView = (ImageView) findViewById(R.id.ivScreen);
        this.formatText = (TextView) findViewById(R.id.textformatValue);
        this.sizeText = (TextView) findViewById(R.id.textsizeValue);

        this.seekBar = (VideoSliceSeekBar) findViewById(R.id.seekBar1);

        this.videoView = (VideoView) findViewById(R.id.videoView1);
        this.videoView.setOnCompletionListener(new TrimCompletionListener(TrimActivity.this));

        // getUriForFile needs a provider declared with the authority "<package>.provider" whose
        // paths cover this file; otherwise it throws IllegalArgumentException.
        videoView.setVideoURI(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath)));
        this.videoView.setOnPreparedListener(new TrimPreparedListener(TrimActivity.this));
        this.playButton.setOnClickListener(new TrimPlayPauseClickListener(TrimActivity.this));
        this.videoView.setOnCompletionListener(new TrimPlayIconCompletionListener(TrimActivity.this));

        String videoPath = this.videoPath;
        StringBuilder sizeBuilder = new StringBuilder();
        sizeBuilder.append(" ");
        // Size and format text both start with a space so that they sit apart from the labels
        // beside them in the layout.
        String fileSize = MediaInfoUtils.formatBytes(videoPath);
        sizeBuilder.append(fileSize);
        sizeText.setText(sizeBuilder.toString());

        StringBuilder formatBuilder = new StringBuilder();
        formatBuilder.append(" ");
        String format = MediaInfoUtils.getFormat(videoPath);
        formatBuilder.append(format);
        formatText.setText(formatBuilder.toString());

        // Any failure while loading the thumbnail is swallowed, and the image view keeps whatever
        // the layout gave it.
        try {
            getApplicationContext();
            loadThumbnail(this.songInfo.path);
        } catch (Exception unused) {
        }

        RelativeLayout nativeAdLayout = findViewById(R.id.rel_nativeAds);
        AdmobAdManager adManager = new AdmobAdManager(getApplicationContext());
        adManager.loadNativeAd(getApplicationContext(), nativeAdLayout, false, new AdCallback() {
            @Override
            public void onAdLoaded() {
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {

            }
        });
    }


    /**
     * Queries MediaStore videos whose _data contains the given path, newest _id first, and shows
     * the MINI_KIND (1) thumbnail of the first match. The path is used as a LIKE pattern, so any
     * "%" or "_" in it acts as a wildcard. managedQuery leaves the cursor's lifecycle to the
     * activity.
     */
    public void loadThumbnail(String data) {
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", MediaStore.Video.Media.DISPLAY_NAME, "_size", "duration", "date_added", "album"}, "_data  like ?", new String[]{"%" + data + "%"}, " _id DESC");
        if (cursor.moveToFirst()) {
            Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
            cursor.getString(cursor.getColumnIndex("_data"));
            this.thumbnailView.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))).longValue(), 1, null));
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS by removing whole hours from the minutes and whole minutes
     * from the seconds: 3725000 ms gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5 s, shown as
     * "01:02:05".
     */
    public static String formatDuration(long duration) {
        return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours(duration)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK. Only request 101 passes that result back to the caller and closes this
        // screen.
        if (resultCode == -1) {
            if (requestCode == 101) {
                setResult(-1);
                finish();
            }
        }
    }

    /**
     * Finishes right after launching, so this activity is gone before request code 10 could return
     * a result to it.
     */
    public void startActivityAndFinish(Intent intent) {
        startActivityForResult(intent, 10);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shows the thumbnail again over the player while the activity is in the background.
        thumbnailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A video that is still playing when the activity comes back is paused, and the play icon
        // is restored to match.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            Glide.with(getApplicationContext())
                    .load(getResources().getDrawable(R.drawable.ic_play))
                    .into(playButton);
        }
    }
}
