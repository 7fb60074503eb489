/*
 * Click handler that routes a tap on the screen's back control through the activity's
 * onBackPressed, so it behaves like the system back key.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.activity.MycreationActivity;

public class MycreationBackClickListener implements View.OnClickListener {
    public final MycreationActivity activity;

    public MycreationBackClickListener(MycreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
