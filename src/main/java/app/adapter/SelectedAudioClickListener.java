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

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;

import app.model.audio.AudioViewInfo;

import e.b.a.g_2;
import e.b.a.h_2;
import e.b.a.l.m;
import e.b.a.l.u.k;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Toggles playback of one row's file in the host activity. The position is fixed when the row is
 * bound.
 */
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
            // The host must be an AudioMergerActivity, or this cast throws ClassCastException.
            AudioMergerActivity activity = (AudioMergerActivity) host;
            activity.equalizerView = equalizer;
            activity.clickedPosition = clickedPosition;
            // Clicking the row that is already playing pauses it. Clicking any other row starts
            // that row's file.
            if (clickedPosition != activity.playingPosition) {
                MediaPlayer player = activity.mediaPlayer;
                PackageInfo info = null;
                // Only a player that is playing is stopped. Its row is then rebound, and because
                // it is not selectedPosition, the rebind hides its equalizer.
                if (player != null && player.isPlaying()) {
                    activity.mediaPlayer.stop();
                    activity.mediaPlayer = null;
                    equalizer.setVisibility(View.GONE);
                    RecyclerView.Adapter audioAdapter = activity.audioAdapter;
                    int playingPosition = activity.playingPosition;
                    audioAdapter.notifyItemRangeChanged(playingPosition, 1);
                }
                (activity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(audio.filePath))).start();
                equalizer.setColorFilter(d.h.c.a_2.b(context, R.color.selectionColor), PorterDuff.Mode.MULTIPLY);
                h_2 requestManager = e.b.a.b_2.d(context);
                g_2 gifRequest = (g_2) requestManager.i(e.b.a.l.w.g.c_2.class).b(h_2.n).e(k.a);
                gifRequest.G = R.drawable.equalizer;
                gifRequest.J = true;
                // Cache signature built from the app version and the UI night mode
                Context requestContext = gifRequest.B;
                int nightModeMask = e.b.a.q.a_2.d;
                ConcurrentMap<String, m> versionKeys = e.b.a.q.b_2.a;
                String packageName = requestContext.getPackageName();
                m versionKey = e.b.a.q.b_2.a.get(packageName);
                // The version key is cached per package name, so the package lookup runs once per
                // package.
                if (versionKey == null) {
                    try {
                        info = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), e);
                    }
                    // Without package info the version is a random UUID. It stays stable only
                    // while the map holds it.
                    String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
                    e.b.a.q.d_2 newKey = new e.b.a.q.d_2(version);
                    // putIfAbsent keeps whichever key was stored first if two callers race, so
                    // both end up with the same key.
                    versionKey = e.b.a.q.b_2.a.putIfAbsent(packageName, newKey);
                    if (versionKey == null) {
                        versionKey = newKey;
                    }
                }
                // 0x30 is the UI night-mode mask, so light and dark themes get separate cached
                // images.
                int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
                e.b.a.q.a_2 signature = new e.b.a.q.a_2(nightMode, versionKey);
                gifRequest.b((e.b.a.p.e_2) new e.b.a.p.e_2().n(signature)).v(equalizer);
                equalizer.setVisibility(View.VISIBLE);
                // Recording the row lets the next click on it pause playback.
                activity.playingPosition = clickedPosition;
            } else {
                // The player is paused, not released. A playingPosition of -1 means nothing is
                // playing, so the next click on any row creates a new player.
                activity.mediaPlayer.pause();
                RecyclerView.Adapter audioAdapter = activity.audioAdapter;
                int playingPosition = activity.playingPosition;
                audioAdapter.notifyItemRangeChanged(playingPosition, 1);
                equalizer.setVisibility(View.GONE);
                activity.playingPosition = -1;
            }
        }
    }
}
