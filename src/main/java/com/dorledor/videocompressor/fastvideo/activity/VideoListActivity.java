/*
 * Media picker that fills a grid from MediaStore: audio files when the "types" extra is
 * "audio_merger", videos for any other value. On API 23 and above it first needs
 * READ_EXTERNAL_STORAGE; without it, onCreate requests it with code 5, and
 * onRequestPermissionsResult loads the same list once it is granted. Audio picks are kept in the
 * static AudioListAdapter.selectedItems list. The done button needs at least two picks before it
 * opens AudioMergerActivity. A banner ad loads whatever branch is taken.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.utils.Application;

import app.adapter.AudioListAdapter;
import app.adapter.VideoListAdapter;
import app.listener.VideoListLoadListener;
import app.model.audio.AudioViewInfo;
import app.model.audio.VideoViewInfo;
import app.ads.AdmobAdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener, VideoListAdapter.VideoListHost {
    public AudioListAdapter audioListAdapter;
    /**
     * Holds the cursor of the latest MediaStore query for either audio or video, since
     * loadVideoFiles reuses it too.
     */
    public Cursor cursorAudio;
    public GridView gvVideoList;
    /**
     * False until the first onResume, so that the refresh in onResume skips the resume that
     * follows onCreate.
     */
    public boolean isFirstLoad = false;
    public RelativeLayout mainView;
    public RelativeLayout relDone;
    public TextView txtTitle;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_list);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        ((ImageView) findViewById(R.id.btnBackOther)).setOnClickListener(this);
        this.gvVideoList = (GridView) findViewById(R.id.grid_videoList);
        findViewById(R.id.rel_done).setOnClickListener(this);
        // Empty-state view, hidden until a load finds no files.
        this.mainView = (RelativeLayout) findViewById(R.id.relNoRecored);
        this.mainView.setVisibility(View.GONE);

        // Below API 23, storage permission is granted at install time, so the list loads at once.
        // getExtras() or a missing "types" extra would throw NullPointerException here.
        if (Build.VERSION.SDK_INT < 23) {
            String types = getIntent().getExtras().getString("types");
            Application instance = Application.instance;
            if (!types.equals("audio_merger")) {
                this.txtTitle.setText("Select Video");
                loadVideoFiles();
            } else {
                this.relDone = (RelativeLayout) findViewById(R.id.rel_done);
                this.relDone.setVisibility(View.VISIBLE);
                this.txtTitle.setText("Select Audio");
                loadAudioFiles();
            }
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
            }
        } else {
            String types2 = getIntent().getExtras().getString("types");
            Application instance2 = Application.instance;
            if (!types2.equals("audio_merger")) {
                this.txtTitle.setText("Select Video");
                loadVideoFiles();
            } else {
                this.relDone = (RelativeLayout) findViewById(R.id.rel_done);
                this.relDone.setVisibility(View.VISIBLE);
                this.txtTitle.setText("Select Audio");
                loadAudioFiles();
            }
        }
        RelativeLayout adLayout = findViewById(R.id.rel_adaptiveBanner);
        AdmobAdManager adManager = new AdmobAdManager(getApplicationContext());
        // The banner is requested on every path, including while the permission prompt is still
        // pending.
        adManager.loadAdaptiveBanner(this, adLayout, new VideoListLoadListener(this, adLayout));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the audio selection when coming back, but not on the first resume
        if (this.isFirstLoad) {
            String types = getIntent().getExtras().getString("types");
            Application instance = Application.instance;
            // The adapter is missing while storage access is still refused.
            if (types.equals("audio_merger") && this.audioListAdapter != null) {
                this.audioListAdapter.notifyDataSetChanged();
                AudioListAdapter audioListAdapter = this.audioListAdapter;
                List<AudioViewInfo> list = AudioListAdapter.selectedItems;
                Objects.requireNonNull(audioListAdapter);
                AudioListAdapter.selectedItems = list;
                audioListAdapter.notifyDataSetChanged();
            }
        } else {
            this.isFirstLoad = true;
        }
    }

    public final void loadAudioFiles() {
        // No selection or sort order, so every audio row MediaStore exposes is read, in the
        // provider's default order.
        this.cursorAudio = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "title", "duration", "_size"}, null, null, null);
        ArrayList<AudioViewInfo> arrayList = new ArrayList<>();
        if (this.cursorAudio.moveToFirst()) {
            do {
                AudioViewInfo audioViewInfo = new AudioViewInfo();
                audioViewInfo.id = this.cursorAudio.getInt(this.cursorAudio.getColumnIndex("_id"));
                audioViewInfo.filePath = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("_data"));
                audioViewInfo.title = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("title"));
                audioViewInfo.time = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("duration"));
                audioViewInfo.size = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("_size"));
                // Skip files of 1 KB or less
                if (((int) (new File(audioViewInfo.filePath).length() / 1024)) > 1) {
                    arrayList.add(audioViewInfo);
                }
            } while (this.cursorAudio.moveToNext());
        }
        // A new adapter replaces any earlier one on each load, and the empty-state view is shown
        // only when no file passed the size filter.
        this.audioListAdapter = new AudioListAdapter(this, arrayList);
        this.gvVideoList.setAdapter(this.audioListAdapter);
        this.mainView.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void loadVideoFiles() {
        // Same columns as the audio query, but read from the video table into the shared cursor
        // field.
        this.cursorAudio = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "title", "duration", "_size"}, null, null, null);
        ArrayList<VideoViewInfo> arrayList = new ArrayList<>();
        if (this.cursorAudio.moveToFirst()) {
            do {
                VideoViewInfo videoViewInfo = new VideoViewInfo();
                this.cursorAudio.getInt(this.cursorAudio.getColumnIndex("_id"));
                videoViewInfo.filePath = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("_data"));
                videoViewInfo.title = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("title"));
                videoViewInfo.duration = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("duration"));
                videoViewInfo.size = this.cursorAudio.getString(this.cursorAudio.getColumnIndexOrThrow("_size"));
                // Same size cutoff as for audio: files under 2048 bytes are left out.
                if (((int) (new File(videoViewInfo.filePath).length() / 1024)) > 1) {
                    arrayList.add(videoViewInfo);
                }
            } while (this.cursorAudio.moveToNext());
        }
        VideoListAdapter videoListAdapter = new VideoListAdapter(this, arrayList);
        this.gvVideoList.setAdapter(videoListAdapter);
        // The adapter's host is set after it is attached to the grid, so it calls back into this
        // activity through the VideoListHost interface.
        videoListAdapter.host = this;
        this.mainView.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBackOther) {
            onBackPressed();
        } else if (id == R.id.rel_done) {
            Log.e("VideoListActivity", "onClick: ");
            // Fewer than two picked files shows a toast and stops; the list is static and shared
            // across adapter instances.
            if (AudioListAdapter.selectedItems.isEmpty() || AudioListAdapter.selectedItems.size() < 2) {
                Toast.makeText(this, "Please Select at least two files", Toast.LENGTH_SHORT).show();
                return;
            }
            String types = getIntent().getExtras().getString("types");
            Application instance = Application.instance;
            // Only the audio_merger type starts the merger, passing a null "song" extra; the
            // selection is not copied into the intent.
            if (types.equals("audio_merger")) {
                Bundle bundle = new Bundle();
                bundle.putString("song", null);
                Intent intent = new Intent(getApplicationContext(), AudioMergerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] _results) {
        super.onRequestPermissionsResult(requestCode, permissions, _results);

        if (Build.VERSION.SDK_INT >= 23) {
            switch (requestCode) {
                case 5:
                    // An empty result array means the request was cancelled; 0 in the first slot
                    // means the permission was granted.
                    if (_results.length > 0 && _results[0] == 0) {
                        String types = getIntent().getExtras().getString("types");
                        Application instance = Application.instance;
                        // The same branching as onCreate: audio_merger shows the done button and
                        // the audio list, and any other type loads videos.
                        if (types.equals("audio_merger")) {
                            this.relDone = (RelativeLayout) findViewById(R.id.rel_done);
                            this.relDone.setVisibility(View.VISIBLE);
                            this.txtTitle.setText("Select Audio");
                            VideoListActivity.this.loadAudioFiles();
                            return;
                        }
                        this.txtTitle.setText("Select Video");
                        VideoListActivity.this.loadVideoFiles();
                        return;
                    } else if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        // A denial asks again while the system still shows its dialog; an empty
                        // result (cancelled) or "don't ask again" stops asking.
                        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
