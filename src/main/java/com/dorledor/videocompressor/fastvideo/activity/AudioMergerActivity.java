/*
 * Lets the user reorder or remove the audio clips chosen earlier and joins them, in list order,
 * into one MP3 with FFmpeg. The list shown and the list merged are both the static
 * AudioListAdapter.selectedItems, which the adapter, the drag and swipe callbacks and mergeAudio
 * all share, so an edit on screen changes the output. Tapping done checks two permissions on API
 * 23 and up, requesting any that are missing, then calls mergeAudio. That method picks a free file
 * name, shows a progress dialog, builds the command and sums the input durations so the executor
 * can report progress. The job's listener moves the donut and hands success to a runnable on the
 * UI thread.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.progress.DonutProgress;

import ffmpeg.FFmpegExecutor;

import listener.CommandBuilder;
import listener.ProgressListener;

import app.listener.AudioMergeCompleteRunnable;
import app.listener.AudioMergerBannerListener;
import app.listener.AudioMergerDragListener;
import app.listener.AudioMergerSwipeListener;
import app.ads.AdmobAdManager;
import app.adapter.AudioListAdapter;
import app.adapter.SelectedAudioAdapter;
import app.model.audio.AudioViewInfo;
import app.ui.touch.TouchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMergerActivity extends AppCompatActivity implements View.OnClickListener, SelectedAudioAdapter.AudioListHost {

    public Dialog alertDialog;
    /**
     * Starts as the "song" intent extra from onCreate and is overwritten with the output file path
     * each time mergeAudio runs.
     */
    public String audioPath;
    public ImageView imageView;
    public int itemDragPos = -1;
    public int itemSwapPos = -1;
    public SelectedAudioAdapter mAdapter;
    /**
     * Set to null by pauseMusic only when it was playing.
     */
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    public DonutProgress progress;
    public RecyclerView selectedRecyclerView;
    public ImageView equalizerView;
    public int clickedPosition;
    public int playingPosition = -1;

    /**
     * The merge job's listener; it keeps the activity for the completion runnable.
     */
    public abstract class MergeProgressListener implements ProgressListener {
        /**
         * Bound when the anonymous listener in mergeAudio is created, so it always refers to the
         * activity that started that merge.
         */
        public final AudioMergerActivity activity = AudioMergerActivity.this;
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the rel_back view end here, so leaving goes through the
        // exit dialog instead of finishing at once.
        AppExitHelper.showExitDialog(this);
    }

    /**
     * Only a player that is currently playing is stopped, released and dropped. A paused one is
     * kept.
     */
    private void pauseMusic() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling pauseMusic on resume means returning to this screen never restarts a player; any
        // player that is still playing is stopped.
        pauseMusic();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view other than rel_back and rel_done does nothing. Done is ignored with an empty
        // list; with a single clip, mergeAudio still runs and then shows its toast.
        if (id != R.id.rel_back) {
            if (id == R.id.rel_done && !AudioListAdapter.selectedItems.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any
                    // nonzero value marks the permission as still needed.
                    int CAmera = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
                    int Audio = ContextCompat.checkSelfPermission(this, "android.permission.MODIFY_AUDIO_SETTINGS");
                    List<String> listPermissionsNeeded = new ArrayList<>();
                    if (CAmera != 0) {
                        listPermissionsNeeded.add("android.permission.RECORD_AUDIO");
                    }
                    if (Audio != 0) {
                        listPermissionsNeeded.add("android.permission.MODIFY_AUDIO_SETTINGS");
                    }
                    String[] permissionArray = null;
                    if (!listPermissionsNeeded.isEmpty()) {
                        permissionArray = (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
                    }
                    // The array stays null when nothing is missing, so the merge starts at once
                    // with no prompt.
                    if (permissionArray == null || permissionArray.length <= 0) {
                        mergeAudio();
                    } else {
                        // Request code 200 is the value onRequestPermissionsResult matches; the
                        // merge then waits for that callback.
                        ActivityCompat.requestPermissions(this, permissionArray, 200);
                    }
                } else {
                    mergeAudio();
                }
            }
        } else {
            onBackPressed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] grantResults) {
        // Only the first result is read, so if two permissions were asked for and the first is
        // granted, the merge runs. If the first is denied, nothing happens until done is tapped
        // again.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == 0) {
            mergeAudio();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_audio_merger);
        this.audioPath = getIntent().getStringExtra("song");
        RelativeLayout rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        ((RelativeLayout) findViewById(R.id.rel_back)).setOnClickListener(this);
        this.selectedRecyclerView = (RecyclerView) findViewById(R.id.recycler_audioItem);
        // The adapter and, below, the touch callback are given the same static list that
        // mergeAudio later reads.
        this.mAdapter = new SelectedAudioAdapter(this, AudioListAdapter.selectedItems);
        this.selectedRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        this.selectedRecyclerView.setAdapter(this.mAdapter);
        // The host is set after construction so the adapter can call back into this activity
        // through AudioListHost.
        this.mAdapter.host = this;
        ((SimpleItemAnimator) this.selectedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TouchCallback touchCallback = new TouchCallback<>(AudioListAdapter.selectedItems, this.mAdapter);
        touchCallback.dragEnabled = true;
        touchCallback.dragListener = new AudioMergerDragListener(this);
        touchCallback.swipeEnabled = true;
        touchCallback.swipeListener = new AudioMergerSwipeListener(this);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(this.selectedRecyclerView);
        ((RelativeLayout) findViewById(R.id.rel_done)).setOnClickListener(this);
        ProgressDialog progressDialog2 = new ProgressDialog(this, R.style.MyProgressDialogStyle);
        this.progressDialog = progressDialog2;
        progressDialog2.setTitle((CharSequence) null);
        this.progressDialog.setCancelable(false);
        RelativeLayout rel_adaptiveBanner = findViewById(R.id.rel_adaptiveBanner);

        // The banner listener is given the container so it can act on it when the ad loads or
        // fails.
        new AdmobAdManager(getApplicationContext()).loadAdaptiveBanner(this, rel_adaptiveBanner, new AudioMergerBannerListener(this, rel_adaptiveBanner));
    }

    public final void mergeAudio() {
        // Output goes into VideoConverter/AudioMerger under the external storage root, created on
        // first use.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VideoConverter/AudioMerger/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "merge_audio.mp3");
        int counter = 0;
        // Tries merge_audio.mp3, then merge_audio1.mp3, merge_audio2.mp3 and so on; if the first
        // two exist, counter reaches 2 and merge_audio2.mp3 is used.
        while (file.exists()) {
            counter++;
            file = new File(dir, "merge_audio" + counter + ".mp3");
        }
        this.audioPath = file.getAbsolutePath();
        this.alertDialog = new Dialog(this, R.style.Theme_Dialog);
        this.alertDialog.setContentView(R.layout.progress_dialog);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own views show.
        this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.alertDialog.setCanceledOnTouchOutside(false);
        // The dialog can't be dismissed by the user; only code closes it, as in the default case
        // below or in onFailure.
        this.alertDialog.setCancelable(false);
        this.progress = (DonutProgress) this.alertDialog.findViewById(R.id.progressbar);
        this.progress.setProgress(0);
        ((TextView) this.alertDialog.findViewById(R.id.msg)).setText("Creating Merge Audio");
        this.alertDialog.show();
        CommandBuilder cmdList = new CommandBuilder();
        // Each input adds an "-i path" pair in list order, so input index k in the filter is
        // selectedItems element k.
        cmdList.add("ffmpeg");
        for (int i = 0; i < AudioListAdapter.selectedItems.size(); i++) {
            cmdList.add("-i");
            cmdList.add(AudioListAdapter.selectedItems.get(i).filePath);
        }
        // Filters are hard-coded for 2 to 20 inputs. Any other count, such as a single clip left
        // after swipes, closes the dialog with the picker's toast. Each "[k:0]" is stream 0 of
        // input k, and v=0:a=1 asks for no video and one audio output. For 3 clips the filter is
        // "[0:0][1:0][2:0]concat=n=3:v=0:a=1".
        switch (AudioListAdapter.selectedItems.size()) {
            case 2:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0]concat=n=2:v=0:a=1");
                break;
            case 3:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0]concat=n=3:v=0:a=1");
                break;
            case 4:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0]concat=n=4:v=0:a=1");
                break;
            case 5:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0]concat=n=5:v=0:a=1");
                break;
            case 6:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0]concat=n=6:v=0:a=1");
                break;
            case 7:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0]concat=n=7:v=0:a=1");
                break;
            case 8:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0]concat=n=8:v=0:a=1");
                break;
            case 9:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0]concat=n=9:v=0:a=1");
                break;
            case 10:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0]concat=n=10:v=0:a=1");
                break;
            case 11:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0]concat=n=11:v=0:a=1");
                break;
            case 12:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0]concat=n=12:v=0:a=1");
                break;
            case 13:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0]concat=n=13:v=0:a=1");
                break;
            case 14:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0]concat=n=14:v=0:a=1");
                break;
            case 15:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0][14:0]concat=n=15:v=0:a=1");
                break;
            case 16:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0][14:0][15:0]concat=n=16:v=0:a=1");
                break;
            case 17:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0][14:0][15:0][16:0]concat=n=17:v=0:a=1");
                break;
            case 18:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0][14:0][15:0][16:0][17:0]concat=n=18:v=0:a=1");
                break;
            case 19:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0][14:0][15:0][16:0][17:0][18:0]concat=n=19:v=0:a=1");
                break;
            case 20:
                cmdList.add("-filter_complex");
                cmdList.add("[0:0][1:0][2:0][3:0][4:0][5:0][6:0][7:0][8:0][9:0][10:0][11:0][12:0][13:0][14:0][15:0][16:0][17:0][18:0][19:0]concat=n=20:v=0:a=1");
                break;
            default:
                this.alertDialog.dismiss();
                Toast.makeText(this, "Please Select at least two files", Toast.LENGTH_SHORT).show();
                return;
        }
        // -vn drops any video stream and libmp3lame encodes the concatenated audio as MP3. The
        // output path must come last, after all options.
        cmdList.add("-vn");
        cmdList.add("-acodec");
        cmdList.add("libmp3lame");
        cmdList.add("-preset");
        cmdList.add("ultrafast");
        cmdList.add(this.audioPath);
        long timeInMillis = 0;
        // Sum of input durations; stops at the first input whose duration is unknown
        for (AudioViewInfo file2 : AudioListAdapter.selectedItems) {
            long duration = FFmpegExecutor.getDuration(file2.filePath);
            if (duration == 0) {
                break;
            }
            timeInMillis += duration;
        }
        // The summed duration lets the executor turn elapsed time into a fraction. For example,
        // clips of 60000 and 30000 give 90000. If the second clip's duration were 0, the total
        // would be only 60000.
        FFmpegExecutor.execute(cmdList, timeInMillis, new MergeProgressListener() {

            @Override
            public void onProgress(float progressInPercentage) {
                // The value is treated as a fraction and scaled to a percentage, so 0.25 is shown
                // as 25.
                Log.d("Data", "onProgress: ====>" + (int) (progressInPercentage * 100.0f));
                AudioMergerActivity.this.progress.setProgress((int) (progressInPercentage * 100.0f));
            }

            @Override
            public void onFailure() {
                Log.e("AudioMergerActivity", "onFailure: ");
                // Only the dialog is closed; no message is shown, and audioPath keeps the planned
                // output path.
                AudioMergerActivity.this.alertDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                // Completion work is posted to the UI thread, since it touches views. The runnable
                // gets this listener, whose activity field leads back to the screen.
                AudioMergerActivity.this.runOnUiThread(new AudioMergeCompleteRunnable(this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
