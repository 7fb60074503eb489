/*
 * Shows audio files as cells, each with a Glide cover, title, file size and formatted duration,
 * and lets a tap add or remove the file in a static selection list. The constructor replaces that
 * list with an empty one, so creating a new adapter clears earlier picks. Selected rows get a
 * rounded border. Rows are inflated fresh on every getView call, so an unselected row keeps the
 * layout's own background.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorledor.videocompressor.fastvideo.R;

import app.model.audio.AudioViewInfo;
import app.util.MediaFiles;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AudioListAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Static, so it can be reached through the class without the adapter instance; each
     * constructor call swaps in a new empty list.
     */
    public static List<AudioViewInfo> selectedItems = new ArrayList<>();
    public List<AudioViewInfo> items;

    @SuppressLint("WrongConstant")
    public AudioListAdapter(Activity activity, List<AudioViewInfo> items) {
        this.activity = activity;
        this.items = items;
        selectedItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift whenever items changes.
        return position;
    }

    @SuppressLint("WrongConstant")
    public View getView(final int position, View view, ViewGroup parent) {
        // A new view is inflated on every call and the passed-in view is ignored, so no background
        // or listener from an earlier row carries over.
        view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.audio_item, null);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each cell is a third of the screen width and the image is 80% of that. With 1080 px,
        // itemWidth is 360, itemWidth/10 is 36 and imageHeight is 360 - 72 = 288. The -2 height is
        // WRAP_CONTENT.
        int itemWidth = displayMetrics.widthPixels / 3;
        int imageHeight = itemWidth - ((itemWidth / 10) * 2);
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, -2));
        ImageView halfImage = view.findViewById(R.id.ImageView);
        // Width -1 is MATCH_PARENT, so the image fills the cell width at the computed height.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, imageHeight);
        halfImage.setLayoutParams(params);

        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        ((RequestBuilder) Glide.get(activity).getRequestManagerRetriever().get(activity).load(items.get(position).filePath)
                .apply(new RequestOptions()
                        .override(600, 200))
                .placeholder(activity.getResources().getDrawable(R.drawable.audio_file_placeholder)))
                .into(halfImage);

        final TextView txtSize = view.findViewById(R.id.txtSize);
        TextView txtTime = view.findViewById(R.id.txtTime);
        TextView txtFileName = view.findViewById(R.id.TextView);
        txtFileName.setText(this.items.get(position).title);

        File myFile = new File(items.get(position).filePath);
        long data = myFile.length();
        // Integer division truncates at each step. 3,500,000 bytes gives 3417 KB, which is over
        // 1024 and shows 3MB. Exactly 1024 KB still shows 1024KB.
        int fileSize = (int) (data / 1024);
        if (fileSize > 1024) {
            fileSize /= 1024;
            txtSize.setText(fileSize + "MB");
        } else {
            txtSize.setText(fileSize + "KB");
        }
        // time is parsed as milliseconds; null or non-numeric text shows 00:00.
        String time = this.items.get(position).time;
        try {
            long milliseconds = Long.parseLong(time);
            txtTime.setText(MediaFiles.formatDuration(milliseconds));
        } catch (Exception e) {
            txtTime.setText("00:00");
        }
        final LinearLayout lin_audio_item = view.findViewById(R.id.lin_AudioItem);
        // Matches by id rather than by object, so a row whose id is among the picks is drawn as
        // selected even when its item object differs.
        if (!selectedItems.isEmpty()) {
            for (int index = 0; index < selectedItems.size(); index++) {
                if (selectedItems.get(index).id == items.get(position).id) {
                    lin_audio_item.setBackground(activity.getResources().getDrawable(R.drawable.rounded_border));
                }
            }
        }
        lin_audio_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A selected file is deselected at any count. Adding is allowed while fewer than
                // 20 are selected, the most the merger joins; past that, the click shows the toast.
                if (selectedItems.contains(items.get(position))) {
                    // Membership is tested with contains, which uses AudioViewInfo's equals.
                    // Removal instead finds the entry by id and removes only the first match.
                    for (int index = 0; index < selectedItems.size(); index++) {
                        if (selectedItems.get(index).id == items.get(position).id) {
                            lin_audio_item.setBackgroundColor(activity.getResources().getColor(R.color.white));
                            selectedItems.remove(index);
                            break;
                        } else {
                            lin_audio_item.setBackground(activity.getResources().getDrawable(R.drawable.rounded_border));
                        }
                    }
                } else if (((long) selectedItems.size()) >= 20) {
                    Toast.makeText(activity, "Maximum number of files reached.", Toast.LENGTH_SHORT).show();
                } else {
                    lin_audio_item.setBackground(activity.getResources().getDrawable(R.drawable.rounded_border));
                    // Items are appended in tap order, so selectedItems keeps the order in which
                    // the user picked them.
                    selectedItems.add(items.get(position));
                }
            }
        });
        return view;
    }
}
