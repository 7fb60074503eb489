/*
 * List click handler that opens the tapped saved file in an external viewer through a VIEW intent.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.util.MediaFiles;
import com.dorledor.videocompressor.fastvideo.activity.MycreationActivity;

public class MycreationItemClickListener implements AdapterView.OnItemClickListener {

    public final MycreationActivity activity;

    public MycreationItemClickListener(MycreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row position indexes MediaFiles.listMediaFiles(), so that list must be in the
        // same order as the adapter's rows.
        String selectedFromList = MediaFiles.listMediaFiles().get(position);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(MediaFiles.listMediaFiles().get(position)));
        intent.setDataAndType(Uri.parse(selectedFromList), "video/*");
        activity.startActivity(intent);
    }
}
