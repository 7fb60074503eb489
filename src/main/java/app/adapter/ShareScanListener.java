package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dorledor.videocompressor.fastvideo.R;

/**
 * Starts a share chooser once the scan completes, sending the Uri the scanner reports as the
 * stream.
 */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MyCreationAdapter adapter;
    public final String title;

    public ShareScanListener(MyCreationAdapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent share = new Intent("android.intent.action.SEND");
        // Same rule as the adapter: .mp3 shares as audio and anything else as video.
        if (path.substring(path.lastIndexOf(".")).equals(".mp3")) {
            share.setType("audio/*");
        } else {
            share.setType("video/*");
        }
        share.putExtra("android.intent.extra.SUBJECT", this.title);
        share.putExtra("android.intent.extra.TITLE", this.title);
        share.putExtra("android.intent.extra.STREAM", uri);
        Context context = adapter.context;
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }
}
