/*
 * Robolectric tests of CompressActivity, opened with a "videouri" extra that points at a generated
 * clip. Each test picks a target, either a preset button or the custom size dialog, checks the
 * estimated size and percentage labels, then presses Compress. The compress helper waits for the
 * run to end and checks that SaveActivity is started with the output path, the duration in whole
 * seconds and the preset type. Other tests cover ffmpeg failure, a clip under a second, and
 * preview playback with seeking and callback cleanup on destroy.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;
import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    /**
     * Duration in ms from the last open call; compress reads it again to check the "duration"
     * extra.
     */
    private int durationMs;
    /**
     * Kept from the last open so a test can drive later lifecycle steps, as the preview test does
     * with pause, stop and destroy.
     */
    private ActivityController<CompressActivity> controller;

    private CompressActivity open(File video) throws Exception {
        durationMs = TestMedia.describe(RuntimeEnvironment.getApplication(), video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompressActivity.class)
                .putExtra("videouri", video.getAbsolutePath());
        controller = Robolectric.buildActivity(CompressActivity.class, intent).setup();
        CompressActivity activity = controller.get();
        TestMedia.prepare(activity, activity.videoView);
        // Idling the main looper right after TestMedia.prepare runs the work already queued, so
        // the labels read next are settled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent compress(CompressActivity activity) throws Exception {
        // Shared tail of the compress tests. The click must show a progress dialog at once. The
        // wait then polls until an activity is started, because the run ends later than the click
        // returns.
        activity.findViewById(R.id.CompressButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && progress.findViewById(R.id.progressbar) != null);
        TestMedia.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // By this point the progress dialog is gone and CompressActivity is finishing, so the save
        // screen replaces it.
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
        String path = next.getStringExtra("videopath");
        // The output sits under VideoConverter in external storage with a numeric suffix, e.g.
        // Compress_42.mp4. The path is passed as the message so a mismatch shows it.
        assertTrue(path, path.matches(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/VideoConverter/Compress_\\d+\\.mp4"));
        // The duration extra is in whole seconds, truncated: 3040 ms gives 3, and a 900 ms clip
        // gives 0.
        assertEquals(durationMs / 1000, next.getIntExtra("duration", -1));
        return next;
    }

    /** A clip of random noise, which compresses poorly, so a typed size is well below it. */
    private static File noisyClip(String name, String size, String seconds) throws Exception {
        // Uses the lavfi test source with a noise filter, encoded with libx264 ultrafast in
        // yuv420p. size and seconds are ffmpeg strings, so "0.9" gives a clip under a second.
        return TestMedia.make(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), Arrays.asList("-f", "lavfi",
                "-i", "testsrc=size=" + size + ":duration=" + seconds + ",noise=alls=80:allf=t", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"));
    }

    private static String size(File file) throws Exception {
        // Width and height of the video stream joined as "WxH", e.g. "320x240", to compare with
        // the expected frame size.
        return TestMedia.probe(file, "v", "stream=width") + "x" + TestMedia.probe(file, "v", "stream=height");
    }

    @Test
    public void presetsShowEstimatesAndCompressIntoSaveScreen() throws Exception {
        File video = TestMedia.video("clip.mp4", 3, true);
        // The source's overall bit rate in bits per second, read from the format section, used to
        // recompute the activity's estimate.
        long bitrate = Long.parseLong(TestMedia.probe(video, "", "format=bit_rate"));
        // Each row holds the button id, the expected "type" extra, the tenths of the source bit
        // rate kept, and the expected output frame size.
        Object[][] presets = {{R.id.btnlow, 6, 3, "320x240"}, {R.id.btnmedium, 7, 5, "640x480"}, {R.id.btnhigh, 8, 7, "720x480"}};
        for (Object[] preset : presets) {
            // A fresh activity is opened for each preset, because compress leaves the previous one
            // finishing.
            CompressActivity activity = open(video);
            // The size label is the file length in whole KB with a leading space, e.g. 307200
            // bytes gives " 300 KB".
            assertEquals(" " + video.length() / 1024 + " KB", text(activity, R.id.textsizeValue));
            assertEquals(" mp4", text(activity, R.id.textformatValue));
            activity.findViewById((int) preset[0]).performClick();
            // Mirrors the estimate with the same integer steps. Seconds are truncated first, then
            // the bit rate is scaled to tenths and divided by 8 for bytes. With 3040 ms, 800000
            // bit/s and the low preset: 3 × (800000 × 3 / 10 / 8) = 3 × 30000 = 90000 bytes, shown
            // as 87KB.
            long estimate = durationMs / 1000 * (bitrate * (int) preset[2] / 10 / 8);
            assertEquals(estimate / 1024 + "KB", text(activity, R.id.textcompressSize));
            // The saving is a rounded negative percentage: 90000 of a 300000 byte file is 30%, so
            // the label reads -70%.
            assertEquals("-" + Math.round(100f - (float) estimate / video.length() * 100f) + "%",
                    text(activity, R.id.textCompressPercentage));
            Intent next = compress(activity);
            assertEquals(preset[1], next.getIntExtra("type", -1));
            assertEquals(preset[3], size(new File(next.getStringExtra("videopath"))));
        }
    }

    @Test
    public void customSizeDialogChecksTheSizeAndCompresses() throws Exception {
        // Noise keeps the source large, so the result can be checked against the typed target.
        File video = noisyClip("noise.mp4", "320x240", "3");
        CompressActivity activity = open(video);
        activity.findViewById(R.id.btncustom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with nothing typed just closes the dialog.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btncustom).performClick();
        dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.editTextDialogUserInput);
        // Zero is refused in place: the dialog stays open and the field's hint becomes "Invalid
        // Value".
        input.setText("0");
        dialog.findViewById(R.id.ok_button).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid Value", input.getHint().toString());
        // 999 is refused another way: a second dialog opens over the input dialog, which stays
        // open, and its gotit button closes only that second dialog.
        input.setText("999");
        dialog.findViewById(R.id.ok_button).performClick();
        Dialog gotIt = ShadowDialog.getLatestDialog();
        assertTrue(gotIt.isShowing() && dialog.isShowing());
        gotIt.findViewById(R.id.gotit).performClick();
        assertFalse(gotIt.isShowing());
        // 1 is accepted: the dialog closes and the target is shown in MB.
        input.setText("1");
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1 MB", text(activity, R.id.textcompressSize));
        // The percentage is taken against 1 MiB. For a 4194304 byte source that is 100 − 25 = 75,
        // so the label reads "-75%".
        assertEquals("-" + Math.round(100f - 1024f * 1024 / video.length() * 100f) + "%",
                text(activity, R.id.textCompressPercentage));

        Intent next = compress(activity);
        // Type 9 goes with a custom size run, next to 6, 7 and 8 for the presets.
        assertEquals(9, next.getIntExtra("type", -1));
        File result = new File(next.getStringExtra("videopath"));
        assertEquals("320x240", size(result));
        // The result must be smaller than the source and within 30% of 1 MiB. That means it may
        // differ by less than 314572 bytes, which is 1048576 × 3 / 10 in long arithmetic.
        long typed = 1024 * 1024;
        assertTrue(result.length() + " of " + video.length(),
                result.length() < video.length() && Math.abs(result.length() - typed) < typed * 3 / 10);
    }

    @Test
    public void customSizeOfAClipUnderOneSecond() throws Exception {
        // For this clip durationMs / 1000 is 0, so compress also expects a "duration" extra of 0.
        // Beyond the 1 MB label, the test only asks for an output smaller than the source.
        File video = noisyClip("short.mp4", "640x480", "0.9");
        CompressActivity activity = open(video);
        activity.findViewById(R.id.btncustom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("1");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("1 MB", text(activity, R.id.textcompressSize));
        File result = new File(compress(activity).getStringExtra("videopath"));
        assertTrue(result.length() + " of " + video.length(), result.length() < video.length());
    }

    @Test
    public void ffmpegFailureDismissesTheDialogAndStays() throws Exception {
        File video = TestMedia.video("broken.mp4", 2, true);
        CompressActivity activity = open(video);
        // The clip is overwritten after open, so the activity has already read its details but the
        // compression is given unreadable input.
        Files.write(video.toPath(), "not a video".getBytes());
        activity.findViewById(R.id.CompressButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls until the progress dialog closes, then checks that nothing was started and the
        // screen stays open.
        TestMedia.await(() -> !progress.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void previewPlaysPausesAndSeeks() throws Exception {
        // A 4 s clip without audio; the timer labels are mm:ss.
        CompressActivity activity = open(TestMedia.video("preview.mp4", 4, false));
        VideoView player = activity.findViewById(R.id.addcutsvideoview);
        activity.findViewById(R.id.videoplaybtn).performClick();
        assertTrue(player.isPlaying());
        // Advancing the looper 200 ms lets posted work update the labels. 200 ms of play still
        // reads as 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:00", text(activity, R.id.txtDurationleft));
        assertEquals("00:04", text(activity, R.id.txtDuration));
        activity.findViewById(R.id.videoplaybtn).performClick();
        assertFalse(player.isPlaying());

        SeekBar seekBar = activity.findViewById(R.id.seekVideo);
        // Touch down and up at three quarters of the bar's width. Progress is in ms, as the check
        // against the player position shows, so on a 4000 ms clip this lands near 3000, and the
        // check only asks for more than 2000.
        float x = seekBar.getWidth() * 3 / 4f, y = seekBar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seekBar.getProgress() > 2000);
        assertEquals(seekBar.getProgress(), player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The elapsed label is the seek position in whole seconds, e.g. 3000 ms gives 00:03.
        assertEquals(String.format("00:%02d", seekBar.getProgress() / 1000), text(activity, R.id.txtDurationleft));

        activity.findViewById(R.id.videoplaybtn).performClick();
        // Playback is restarted before the full teardown, so destroy has live callbacks to remove.
        // Afterwards neither the UI handler nor the progress ticker may still hold its runnable.
        controller.pause().stop().destroy();
        assertFalse(activity.uiHandler.hasCallbacks(activity.progressRunnable));
        assertFalse(activity.progressTicker.hasCallbacks(activity.progressTicker.tickRunnable));
    }
}
