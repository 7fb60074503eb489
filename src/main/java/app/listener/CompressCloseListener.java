/*
 * Click handler that closes the compress screen by calling finish on the activity it was given.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressCloseListener implements View.OnClickListener {
    public final CompressActivity activity;

    public CompressCloseListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
