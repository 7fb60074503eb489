/*
 * Robolectric test of FastForwardActivity, run on a clip with audio and on a silent one. Pressing
 * done must write a copy at half the length into VideoConverter/FatsForward, keep an audio stream
 * only if the source had one, and start SaveActivity with the new path.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastForwardTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Output folder as the activity names it. Outputs are fastForward.mp4, then fastForward1.mp4
     * once that first file exists.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "VideoConverter/FatsForward");

    @Test
    public void doneWritesTwiceAsFastCopyWithOrWithoutAudio() throws Exception {
        File withAudio = TestMedia.video("tone.mp4", 4, true);
        File output = done(withAudio, new File(dir, "fastForward.mp4"), 0);
        assertNotNull(TestMedia.probe(output, "a", "stream=codec_type"));

        // On the second run the name gains a 1, and a 1000 ms left bound trims the clip before it
        // is sped up.
        output = done(TestMedia.video("mute.mp4", 4, false), new File(dir, "fastForward1.mp4"), 1000);
        assertNull(TestMedia.probe(output, "a", "stream=codec_type"));
    }

    /** With a left bound, the slice from there to 1 s before the end is sped up. */
    private File done(File source, File expected, int leftMs) throws Exception {
        TestMedia.describe(context, source);
        Intent intent = new Intent(context, FastForwardActivity.class).putExtra("song", source.getAbsolutePath());
        FastForwardActivity activity = Robolectric.buildActivity(FastForwardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestMedia.prepare(context, activity.videoView);
        long length = TestMedia.durationMs(source);
        // The clip is trimmed to [leftMs, length − 1000]. For 4000 ms with leftMs 1000 the range
        // is 1000 to 3000, so 2000 ms go in and about 1000 ms should come out.
        if (leftMs > 0) {
            activity.seekBar.setLeftProgress(leftMs);
            activity.seekBar.setRightProgress((int) length - 1000);
            length -= leftMs + 1000;
        }

        activity.findViewById(R.id.rel_done).performClick();
        // The run ends later than the click, so the test waits for the activity to finish before
        // reading its started intent.
        TestMedia.await(activity::isFinishing);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(expected.getAbsolutePath(), save.getStringExtra("videopath"));
        // The output must be half the input length within 150 ms: a 4000 ms untrimmed source
        // should give 1850 to 2150 ms.
        assertEquals(length / 2.0, TestMedia.durationMs(expected), 150);
        return expected;
    }
}
