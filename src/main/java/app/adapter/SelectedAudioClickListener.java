/*
 * Handles a click on one SelectedAudioAdapter row by toggling playback of that row's audio in the
 * host AudioMergerActivity. That activity's mediaPlayer, playingPosition, clickedPosition,
 * equalizerView and mAdapter fields hold the playback state shared across all rows. Clicking a row
 * other than the one playing stops and releases the current player, starts a new one on the row's
 * file path and shows the tinted equalizer. Clicking the playing row pauses it and sets
 * playingPosition to -1.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;

import app.model.audio.AudioViewInfo;


import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

public class SelectedAudioClickListener implements View.OnClickListener {
    public final int position;
    public final SelectedAudioAdapter.AudioViewHolder holder;
    public final SelectedAudioAdapter adapter;

    public SelectedAudioClickListener(SelectedAudioAdapter adapter, int position, SelectedAudioAdapter.AudioViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        SelectedAudioAdapter adapter = this.adapter;
        SelectedAudioAdapter.AudioListHost host = adapter.host;
        if (host != null) {
            Context context = adapter.context;
            AudioViewInfo audio = adapter.audioList.get(position);
            int clickedPosition = position;
            ImageView equalizer = this.holder.equalizer;
            // A host of any other type makes this cast throw ClassCastException.
            AudioMergerActivity activity = (AudioMergerActivity) host;
            // Recorded before branching, so the activity knows the last clicked row and its icon
            // whether this click starts or pauses.
            activity.equalizerView = equalizer;
            activity.clickedPosition = clickedPosition;
            // Example: with row 2 playing, a click on row 5 starts row 5, while a click on row 2
            // pauses it. After that pause playingPosition is -1, so clicking row 2 again takes
            // this branch and creates a fresh player.
            if (clickedPosition != activity.playingPosition) {
                MediaPlayer player = activity.mediaPlayer;
                PackageInfo info = null;
                // Only a player that is still playing is stopped and its row rebound. A paused
                // player skips this and is released below.
                if (player != null && player.isPlaying()) {
                    activity.mediaPlayer.stop();
                    activity.mediaPlayer = null;
                    equalizer.setVisibility(View.GONE);
                    RecyclerView.Adapter audioAdapter = activity.mAdapter;
                    int playingPosition = activity.playingPosition;
                    // Rebinds just the previously playing row, so its equalizer is hidden on bind.
                    audioAdapter.notifyItemRangeChanged(playingPosition, 1);
                }
                // The old player, stopped or paused, is freed before the new one replaces it.
                if (player != null) {
                    player.release();
                }
                (activity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(audio.filePath))).start();
                // MULTIPLY blends the selection colour into the icon's pixels.
                equalizer.setColorFilter(ContextCompat.getColor(context, R.color.selectionColor), PorterDuff.Mode.MULTIPLY);
                Glide.with(context).load(R.drawable.equalizer).into(equalizer);
                equalizer.setVisibility(View.VISIBLE);
                // Saved so the next click on this same row takes the pause branch.
                activity.playingPosition = clickedPosition;
            } else {
                // The player is paused; the next click releases it. A playingPosition of -1 means
                // nothing is playing, so the next click on any row creates a new player.
                activity.mediaPlayer.pause();
                RecyclerView.Adapter audioAdapter = activity.mAdapter;
                int playingPosition = activity.playingPosition;
                // Uses the old playingPosition before it is cleared below, so the row that was
                // playing is the one rebound.
                audioAdapter.notifyItemRangeChanged(playingPosition, 1);
                equalizer.setVisibility(View.GONE);
                activity.playingPosition = -1;
            }
        }
    }
}
