/*
 * Binds a list of AudioViewInfo entries into rows that show the title, the file path, a
 * placeholder thumbnail and an equalizer icon. Each bind attaches a SelectedAudioClickListener,
 * which reads this adapter's context, list and host fields and the row's holder to control
 * playback. The constructor leaves host null, and the listener ignores clicks until something
 * assigns it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.videocompressor.fastvideo.R;

import app.model.audio.AudioViewInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectedAudioAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AudioViewInfo> audioList = new ArrayList<>();
    /**
     * While this stays -1 it matches no row, so every bind hides the equalizer.
     */
    public int selectedPosition = -1;
    /**
     * The click listener casts this to AudioMergerActivity; while it is null, clicks do nothing.
     */
    public AudioListHost host;

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public TextView title;
        public TextView url;
        public ImageView thumbnail;
        public ImageView equalizer;

        public AudioViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            url = view.findViewById(R.id.url);
            thumbnail = view.findViewById(R.id.img_audioThumb);
            equalizer = view.findViewById(R.id.imgAudioEqualizer);
            container = view.findViewById(R.id.container);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        audioViewHolder.title.setText(((AudioViewInfo) this.audioList.get(position)).title);
        // No thumbnail path is kept, so the placeholder is what gets shown
        ((RequestBuilder) Glide.with(this.context).load((String) null).placeholder(this.context.getResources().getDrawable(R.drawable.audio_file_placeholder))).into(audioViewHolder.thumbnail);
        audioViewHolder.url.setText(((AudioViewInfo) this.audioList.get(position)).filePath);
        // Only non-selected rows are hidden here; the selected row keeps whatever visibility its
        // recycled view last had.
        if (position != selectedPosition)
            audioViewHolder.equalizer.setVisibility(View.GONE);
        // A new listener is made on every bind, capturing this bind's position and holder, so a
        // rebind after the list changes replaces the stale index.
        audioViewHolder.container.setOnClickListener(new SelectedAudioClickListener(this, position, audioViewHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_selected_audio_list, parent, false);
        return new AudioViewHolder(inflate);
    }

    /**
     * The field holds the caller's list reference, so later changes to that list appear after a
     * notify call.
     */
    public SelectedAudioAdapter(Context context, List<AudioViewInfo> audioList) {
        this.context = context;
        this.audioList = audioList;
    }

    @Override
    public int getItemCount() {
        return this.audioList.size();
    }

    public interface AudioListHost {
    }
}
