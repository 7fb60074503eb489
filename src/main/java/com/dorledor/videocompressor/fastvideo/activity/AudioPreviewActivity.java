/*
 * Plays the audio file named by the "filepath" extra through a content URI from the app's
 * FileProvider and feeds the player's audio session to the bar visualizer. Playback starts in
 * onCreate and again in every onResume; onPause, onStop and onDestroy each release the player and
 * the visualizer. As a result, returning to the screen creates a new player that starts from the
 * beginning. The home button releases the player, opens MainActivity and finishes this screen.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dorledor.videocompressor.fastvideo.MainActivity;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.views.BarVisualizer;

import app.listener.AudioPreviewBannerListener;
import app.ads.AdmobAdManager;
import app.converter.core.shared.audio.AudioPlayer;
import app.converter.core.shared.audio.CompletionListener;

import java.io.File;

public class AudioPreviewActivity extends AppCompatActivity {
    public AudioPlayer audioPlayer;
    public BarVisualizer visualizer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_audio_preview);
        this.visualizer = (BarVisualizer) findViewById(R.id.visualizerView);
        this.audioPlayer = new AudioPlayer();
        playAudio();
        RelativeLayout rel_adaptiveBanner = findViewById(R.id.rel_adaptiveBanner);

        new AdmobAdManager(getApplicationContext()).loadAdaptiveBanner(this, rel_adaptiveBanner, new AudioPreviewBannerListener(this, rel_adaptiveBanner));

    }

    public final void playAudio() {
        // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys change media volume while
        // this screen is shown.
        setVolumeControlStream(3);
        String audioPath = getIntent().getStringExtra("filepath");
        ((TextView) findViewById(R.id.tvInstruction)).setText("Audio stored at path " + audioPath);
        // The authority is the package name plus ".provider" and must match a declared provider.
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        Uri myUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(audioPath));
        AudioPlayer player = this.audioPlayer;
        // The callback overrides nothing, so completion adds no behaviour of its own here.
        AudioPlayer.Callback callback = new AudioPlayer.Callback() {
        };
        // The previous player is released first because onCreate and onResume both run this
        // method, one right after the other on first launch.
        player.release();
        // create gives null for a file that can't be played; the screen then only shows the path.
        player.mediaPlayer = MediaPlayer.create(this, myUri);
        if (player.mediaPlayer != null) {
            player.mediaPlayer.setOnCompletionListener(new CompletionListener(player, callback));
            player.mediaPlayer.start();
        }
        MediaPlayer mediaPlayer = this.audioPlayer.mediaPlayer;
        // -1 marks a missing player; in that case the visualizer is not given a new session.
        int audioSessionId = mediaPlayer == null ? -1 : mediaPlayer.getAudioSessionId();
        if (audioSessionId != -1) {
            this.visualizer.setAudioSessionId(audioSessionId);
        }
        ((LinearLayout) findViewById(R.id.iv_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AudioPreviewActivity.this.audioPlayer != null) {
                    AudioPreviewActivity.this.audioPlayer.release();
                }
                Intent intent = new Intent(AudioPreviewActivity.this.getApplicationContext(), MainActivity.class);
                AudioPreviewActivity.this.startActivity(intent);
                AudioPreviewActivity.this.finish();
            }
        });
    }

    public final void releaseResources() {
        AudioPlayer audioPlayer2 = this.audioPlayer;
        if (audioPlayer2 != null) {
            audioPlayer2.release();
        }
        BarVisualizer barVisualizer = this.visualizer;
        // The visualizer's inner object is released here, and the next onResume gives it a session
        // again through playAudio.
        if (barVisualizer != null && barVisualizer.audioVisualizer != null) {
            barVisualizer.audioVisualizer.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        playAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseResources();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }

}
