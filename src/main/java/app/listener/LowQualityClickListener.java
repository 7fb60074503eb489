/*
 * Click handler for the low-quality button that clears all button backgrounds, highlights this
 * button and passes 6 to selectQuality, which the compress command renders at 320x240.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class LowQualityClickListener implements View.OnClickListener {
    public final CompressActivity activity;

    public LowQualityClickListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetButtonBackgrounds();
        activity.lowButton.setBackground(activity.getResources().getDrawable(R.drawable.gradiant_background));
        activity.selectQuality(6);
    }
}
