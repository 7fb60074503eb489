/*
 * Drag callback for the merge screen that declares no behaviour of its own and ignores its
 * activity argument.
 */
package app.listener;

import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import app.ui.touch.DragListener;

public class AudioMergerDragListener implements DragListener {
    public AudioMergerDragListener(AudioMergerActivity audioMergerActivity) {
    }
}
