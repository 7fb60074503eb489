/*
 * Runs TrimActivity end to end. open() makes a test video known to the shadows, starts the
 * activity on it and prepares its player. drag() moves a range thumb with touch events, and next()
 * presses Next and waits for the background cut. assertSaved() checks the hand-off to SaveActivity
 * and, through ffprobe, the length of the written file. open() must run before drag(), because it
 * sets the duration that drag() uses to turn milliseconds into positions.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int duration;
    /**
     * Folder the cuts land in; in this test they are named Trim_.mp4, then Trim_1.mp4, and so on.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "VideoConverter/TrimVid");

    @Test
    public void rangePickedOnTheBarIsCutIntoTrimVid() throws Exception {
        TrimActivity first = open(TestMedia.video("clip.mkv", 6, false));
        assertEquals("00:00:06", first.rightPointerText.getText().toString());
        // The right thumb moves to 5600 ms, then the left to 2200 ms. The asserted times allow 100
        // ms either side, and the labels truncate to 00:00:02 and 00:00:05.
        drag(first, 6000, 5600);
        drag(first, 0, 2200);
        assertTrue(first.trimStart > 2100 && first.trimStart < 2300 && first.trimEnd > 5500 && first.trimEnd < 5700);
        assertEquals("00:00:02", first.leftPointerText.getText().toString());
        assertEquals("00:00:05", first.rightPointerText.getText().toString());

        // Play starts at trimStart and shows the bar's playback marker; a second click pauses and
        // hides it.
        first.playButton.performClick();
        idle();
        assertTrue(first.videoView.isPlaying());
        assertEquals(first.trimStart, first.videoView.getCurrentPosition());
        assertTrue(markerShown(first));
        first.playButton.performClick();
        idle();
        assertFalse(first.videoView.isPlaying());
        assertFalse(markerShown(first));

        // Integer seconds: 5600 - 2200 = 3400 ms gives 3, so the file must last 3000 ms within
        // 150.
        assertSaved(next(first), new File(dir, "Trim_.mp4"), (first.trimEnd - first.trimStart) / 1000);

        TrimActivity second = open(TestMedia.video("clip.mp4", 4, true));
        drag(second, 0, 1000);
        assertSaved(next(second), new File(dir, "Trim_1.mp4"), (second.trimEnd - second.trimStart) / 1000);

        // The source is deleted after opening, so the cut fails: the dialog must close, with no
        // activity started and no Trim_2.mp4 written.
        File gone = TestMedia.video("gone.mp4", 3, false);
        TrimActivity failed = open(gone);
        gone.delete();
        next(failed);
        assertFalse(failed.progressDialog.isShowing());
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertFalse(new File(dir, "Trim_2.mp4").exists());
    }

    private TrimActivity open(File video) throws Exception {
        duration = TestMedia.describe(context, video);
        Intent intent = new Intent(context, TrimActivity.class).putExtra("song", video.getAbsolutePath());
        TrimActivity activity = Robolectric.buildActivity(TrimActivity.class, intent).setup().get();
        // Runs the work the activity posted before its player is prepared; afterwards the bar's
        // right end must equal the duration in ms.
        idle();
        TestMedia.prepare(context, activity.videoView);
        assertEquals(duration, activity.seekBar.getRightProgress());
        return activity;
    }

    private void drag(TrimActivity activity, int fromMs, int toMs) {
        View bar = activity.seekBar;
        // The thumbs sit a 10 dp radius in from each end, so ms map linearly onto the width
        // between them: 0 ms lands at radius, and the full duration at radius + width.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - 2 * radius;
        float y = bar.getHeight() / 2f;
        float[] xs = {radius + width * fromMs / duration, radius + width * toMs / duration};
        // A down on the first point, then a move and an up on the second, 10 ms apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, xs[1], y, 0));
    }

    private static TrimActivity next(TrimActivity activity) throws Exception {
        activity.findViewById(R.id.btn_next).performClick();
        // Success finishes the activity and failure only closes the dialog, so either one ends the
        // wait.
        TestMedia.await(() -> activity.isFinishing() || !activity.progressDialog.isShowing());
        return activity;
    }

    private static void assertSaved(TrimActivity activity, File expected, int seconds) throws Exception {
        assertTrue(activity.isFinishing());
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(expected.getAbsolutePath(), save.getStringExtra("videopath"));
        assertEquals(seconds * 1000, TestMedia.durationMs(expected), 150);
    }

    private static boolean markerShown(TrimActivity activity) throws Exception {
        // The marker flag is private to the bar, so it is read by reflection.
        Field shown = activity.seekBar.getClass().getDeclaredField("playProgressShown");
        shown.setAccessible(true);
        return shown.getBoolean(activity.seekBar);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
