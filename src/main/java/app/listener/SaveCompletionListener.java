/*
 * Runs when the save screen's video finishes playing. It sets isTracking, stops the progress
 * updater and shows the full duration in both time labels. It then fades the play/pause button in
 * over 500 ms.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

public class SaveCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SaveActivity activity;

    public SaveCompletionListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.isTracking = true;
        activity.handler.removeCallbacks(activity.progressUpdater);

        // Both labels show the total length, so the current time reads as the end of the clip.
        activity.currentTimeText.setText(activity.formatTime(mp.getDuration()));
        activity.durationText.setText(activity.formatTime(mp.getDuration()));
        // A second, null-guarded removal of the same updater callbacks.
        if (activity.handler != null && activity.progressUpdater != null) {
            activity.handler.removeCallbacks(activity.progressUpdater);
        }

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        // setFillAfter keeps the button at full opacity once the fade ends instead of snapping
        // back to transparent.
        fadeIn.setFillAfter(true);
        activity.playPauseButton.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The button becomes visible as the fade starts, so it shows even if it was hidden
                // during playback.
                activity.playPauseButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
