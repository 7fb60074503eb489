/*
 * Click handler for the custom-size option. It clears every button background, highlights
 * customButton, sets quality to 9 and opens a CustomSizeDialog built on the static instance.
 */
package app.listener;

import android.view.View;

import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

public class CompressTypeClickListener implements View.OnClickListener {
    public final CompressActivity activity;

    public CompressTypeClickListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resetting first leaves this button as the only highlighted choice.
        activity.resetButtonBackgrounds();
        activity.customButton.setBackground(activity.getResources().getDrawable(R.drawable.gradiant_background));
        activity.quality = 9;
        activity.new CustomSizeDialog(CompressActivity.instance).show();
    }
}
