/*
 * Swipe callback for the merge screen that only holds a reference to the activity and declares
 * nothing beyond its constructor.
 */
package app.listener;

import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import app.ui.touch.SwipeListener;

public class AudioMergerSwipeListener implements SwipeListener {
    public final AudioMergerActivity activity;

    public AudioMergerSwipeListener(AudioMergerActivity activity) {
        this.activity = activity;
    }
}
