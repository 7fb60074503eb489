/*
 * Lists saved output files by path, each row showing the file name, a size in KB or MB, a Glide
 * thumbnail, and play, share and delete controls. Play opens the file in another app through a
 * file URI. Share first runs the media scanner and hands off to ShareScanListener. Delete opens a
 * confirmation through ShowDeleteDialogListener, whose listeners change the paths list and the
 * dialog field held here. Rows are rebuilt on every getView call with their position captured in
 * the listeners, so each refresh after a delete rebinds them to the shifted positions.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class MyCreationAdapter extends BaseAdapter {
    /**
     * Static and reassigned by each constructor, so every instance uses the inflater from the most
     * recent context.
     */
    public static LayoutInflater inflater;
    public Context context;
    public Dialog dialog;
    public ArrayList<String> paths;

    @SuppressLint("WrongConstant")
    public MyCreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.paths.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the path; the path is read from paths directly.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.mycreation_item, null);
        LinearLayout llBackground = (LinearLayout) convertView.findViewById(R.id.ll_background);
        TextView albumName = convertView.findViewById(R.id.img_name);
        TextView txtSize = convertView.findViewById(R.id.txtSize);
        ImageView albumCover = convertView.findViewById(R.id.iv_creationimage);
        ImageView play_image = convertView.findViewById(R.id.ivPlay);
        LinearLayout ivMore = convertView.findViewById(R.id.ivMore);
        LinearLayout ivDelete = convertView.findViewById(R.id.ivDelete);
        ImageView btnShare = convertView.findViewById(R.id.btnShare);
        ImageView btnDelete = convertView.findViewById(R.id.btnDelete);
        TextView txtShare = convertView.findViewById(R.id.tvshare4);
        TextView txtDelete = convertView.findViewById(R.id.tvshare5);
        String path = this.paths.get(position);
        String title = new File(path).getName();

        File f = new File(path);
        long data = f.length();
        // Same rule as the audio list: 5,000,000 bytes gives 4882 KB, which becomes 4MB, while
        // 1024 KB or less stays in KB.
        int fileSize = (int) (data / 1024);
        if (fileSize > 1024) {
            fileSize /= 1024;
            txtSize.setText(fileSize + "MB");
        } else {
            txtSize.setText(fileSize + "KB");
        }

        play_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The type comes from the text after the last dot and the match is case-sensitive,
                // so only a lowercase .mp3 opens as audio. A path with no dot gives lastIndexOf
                // -1, and substring then throws.
                if (paths.get(position).substring(paths.get(position).lastIndexOf(".")).equals(".mp3")) {
                    intent.setDataAndType(Uri.fromFile(new File(paths.get(position))), "audio/*");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(paths.get(position))), "video/*");
                }
                context.startActivity(intent);
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sharing waits for the scan so that ShareScanListener receives the content URI
                // the media store reports for the file.
                MediaScannerConnection.scanFile(context, new String[]{paths.get(position)}, null, new ShareScanListener(MyCreationAdapter.this, "Share Video"));
                notifyDataSetChanged();
            }
        });
        // The listener keeps this row's position, which DeleteClickListener later uses as the
        // index into paths.
        ivDelete.setOnClickListener(new ShowDeleteDialogListener(this, position));
        albumName.setText(title);
        ((RequestBuilder) Glide.with(context).load(path)
                .placeholder(context.getResources().getDrawable(R.drawable.app_icon)))
                .apply(new RequestOptions()
                        .override(600, 200)).into(albumCover);
        return convertView;
    }
}
