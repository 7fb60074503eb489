/*
 * Click handler for the medium-quality button that clears all button backgrounds, highlights this
 * button and passes 7 to selectQuality, which the compress command renders at 640x480.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class MediumQualityClickListener implements View.OnClickListener {
    public final CompressActivity activity;

    public MediumQualityClickListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetButtonBackgrounds();
        activity.mediumButton.setBackground(activity.getResources().getDrawable(R.drawable.gradiant_background));
        activity.selectQuality(7);
    }
}
