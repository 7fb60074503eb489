/*
 * Click handler for the high-quality button that clears all button backgrounds, highlights this
 * button and passes 8 to selectQuality, which the compress command renders at 720x480.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class HighQualityClickListener implements View.OnClickListener {
    public final CompressActivity activity;

    public HighQualityClickListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetButtonBackgrounds();
        activity.highButton.setBackground(activity.getResources().getDrawable(R.drawable.gradiant_background));
        activity.selectQuality(8);
    }
}
