/*
 * Supplies one card per VideoViewInfo, inflating a fresh view each time with a Glide thumbnail,
 * the title, the file size in KB or MB and the formatted duration. Card width is a third of the
 * screen and thumbnail height is derived from that width. A card click reads the "types" extra
 * from the host activity's launching intent and starts the matching screen with the video's path.
 * CompressActivity gets it under "videouri" and the others under "song"; ExtractMp3Activity also
 * gets a "type" of "mp3cutter" or "ringtone". Clicks act only once host is set, and host is cast
 * to VideoListActivity.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;
import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;
import com.dorledor.videocompressor.fastvideo.activity.VideoListActivity;
import com.dorledor.videocompressor.fastvideo.utils.Application;

import app.model.audio.VideoViewInfo;
import app.util.MediaFiles;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class VideoListAdapter extends BaseAdapter {
    public Activity activity;
    public List<VideoViewInfo> videos;
    public VideoListHost host;

    @Override
    public int getCount() {
        return this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow an item if the list is reordered.
        return (long) position;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("VideoListAdapter", "getView: [ " + position + " ] " + videos.get(position).filePath);
        // The convertView passed in is discarded and a new view is inflated on every call.
        // "layout_inflater" is the LAYOUT_INFLATER_SERVICE name.
        convertView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.video_item, null);
        DisplayMetrics displaymetrics = this.activity.getResources().getDisplayMetrics();
        // Overwrites the resource metrics object with the default display's current metrics.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer arithmetic: a 1080 px wide screen gives width 360, and 360 / 10 = 36, so height
        // = 360 - 72 = 288.
        int width = displaymetrics.widthPixels / 3;
        int height = width - ((width / 10) * 2);
        // -2 is WRAP_CONTENT, so only the width is fixed.
        convertView.setLayoutParams(new ViewGroup.LayoutParams(width, -2));
        ImageView thumb = convertView.findViewById(R.id.ImageView);
        // -1 is MATCH_PARENT for width; the thumbnail height is the reduced value computed above.
        thumb.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
        ((CardView) convertView.findViewById(R.id.card_VideoItem))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoListAdapter adapter = VideoListAdapter.this;
                        VideoListHost host = adapter.host;
                        if (host != null) {
                            List<VideoViewInfo> videoList = adapter.videos;
                            // position is the final parameter captured when the view was built, so
                            // the click uses that bind's index.
                            int index = position;
                            Activity hostActivity = (VideoListActivity) host;
                            String filePath = videoList.get(index).filePath;
                            Bundle bundle = new Bundle();
                            // Precondition: the VideoListActivity must have been launched with
                            // extras carrying a "types" string.
                            Bundle extras = hostActivity.getIntent().getExtras();
                            Intent intent = null;
                            String type = extras.getString("types");
                            Application application = Application.instance;
                            // Only these six "types" values build an intent; each path value is
                            // the clicked video's filePath.
                            if (type.equals("compressor")) {
                                intent = new Intent(hostActivity.getApplicationContext(), CompressActivity.class);
                                bundle.putString("videouri", filePath);
                                intent.putExtras(bundle);
                            } else if (extras.getString("types").equals("trim")) {
                                bundle.putString("song", filePath);
                                intent = new Intent(hostActivity.getApplicationContext(), TrimActivity.class);
                                intent.putExtras(bundle);
                            } else if (extras.getString("types").equals("mp3cutter")) {
                                bundle.putString("song", filePath);
                                bundle.putString("type", "mp3cutter");
                                intent = new Intent(hostActivity.getApplicationContext(), ExtractMp3Activity.class);
                                intent.putExtras(bundle);
                            } else if (extras.getString("types").equals("ringtone")) {
                                bundle.putString("song", filePath);
                                bundle.putString("type", "ringtone");
                                intent = new Intent(hostActivity.getApplicationContext(), ExtractMp3Activity.class);
                                intent.putExtras(bundle);
                            } else if (extras.getString("types").equals("fast_forward")) {
                                bundle.putString("song", filePath);
                                intent = new Intent(hostActivity.getApplicationContext(), FastForwardActivity.class);
                                intent.putExtras(bundle);
                            } else if (extras.getString("types").equals("audio_merger")) {
                                bundle.putString("song", filePath);
                                intent = new Intent(hostActivity.getApplicationContext(), AudioMergerActivity.class);
                                intent.putExtras(bundle);
                            }
                            hostActivity.startActivity(intent);
                        }
                    }
                });
        // Throws NullPointerException with this message if activity is null, before any Glide load
        // starts.
        Objects.requireNonNull(this.activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // Glide loads the thumbnail straight from the file path and decodes it to fit within 600
        // by 200 pixels.
        Glide.get(this.activity).getRequestManagerRetriever().get(this.activity).load(videos.get(position).filePath).apply(new RequestOptions().override(600, 200)).into(thumb);
        TextView txtSize = convertView.findViewById(R.id.txtSize);
        TextView txtDuration = convertView.findViewById(R.id.txtTime);
        ((TextView) convertView.findViewById(R.id.TextView)).setText(videos.get(position).title);
        // Bytes are divided down to whole KB. Example: 5,500,000 bytes gives 5371 KB, which is
        // over 1024, so the card shows 5371 / 1024 = "5MB". Exactly 1024 KB still shows "1024KB".
        int imgSize = ((int) (new File(videos.get(position).filePath).length() / 1024));
        if (imgSize > 1024) {
            txtSize.setText((imgSize / 1024) + "MB");
        } else {
            txtSize.setText(imgSize + "KB");
        }
        // A null or non-numeric duration string makes parseLong throw, so the catch shows "00:00"
        // instead. Both paths return the same view.
        try {
            txtDuration.setText(MediaFiles.formatDuration(Long.parseLong(videos.get(position).duration)));
            return convertView;
        } catch (Exception e) {
            txtDuration.setText("00:00");
            return convertView;
        }
    }

    @SuppressLint({"WrongConstant"})
    public VideoListAdapter(Activity activity, List<VideoViewInfo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Empty; the click handler only tests it for null and casts it to VideoListActivity.
     */
    public interface VideoListHost {
    }
}
