/*
 * Drives SaveActivity under Robolectric on a three-second test video. open() makes the video,
 * registers its metadata, media info and a red frame with the shadows, starts the activity and
 * fires the video view's prepared callback, so each test begins with a ready, paused player. The
 * first test checks the preview, the duration label, the play overlay's fade and seeking by touch.
 * The second checks the share intents, the toast for share targets nothing can handle, and both
 * ways back to MainActivity.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    /**
     * Solid red once open() erases it; the preview check compares pixels against it.
     */
    private final Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);

    private SaveActivity open() throws Exception {
        File video = TestMedia.video("result.mp4", 3, true);
        int duration = TestMedia.describe(RuntimeEnvironment.getApplication(), video);
        // With invalid image data disallowed, decoding the video bytes as a picture gives null
        // instead of a faked bitmap, so a preview matching the red frame must come from the
        // retriever.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, frame);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("videopath", video.getAbsolutePath()).putExtra("type", 7).putExtra("duration", 3);
        // setup() runs create, start and resume. Robolectric never prepares the VideoView itself,
        // so TestMedia.prepare fires its prepared listener, and the idle then runs what that
        // posted.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        TestMedia.prepare(activity, activity.videoView);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper clock by ms and runs each task that falls due; the timed overlay
     * fade and the label updates are only reached this way.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsWithFadingOverlayAndSeeks() throws Exception {
        SaveActivity activity = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(frame));
        assertTrue(activity.findViewById(R.id.ivshare1).isEnabled() && activity.findViewById(R.id.ivsharemore).isEnabled());
        assertEquals("00:03", text(activity, R.id.tvDuration));
        View overlay = activity.findViewById(R.id.ivPlayPause);

        activity.findViewById(R.id.list_item_video_clicker).performClick();
        assertTrue(activity.videoView.isPlaying());
        // 700 ms is enough for the overlay to finish hiding after play starts.
        idle(700);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        SeekBar seekBar = activity.findViewById(R.id.sbVideo);
        // A down and an up at three quarters of the bar set the progress by tapping, and the
        // player must be sought to exactly that progress.
        float x = seekBar.getWidth() * 3 / 4f, y = seekBar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(seekBar.getProgress(), activity.videoView.getCurrentPosition());
        idle(200);
        // The elapsed label shows whole seconds, so progress 2250 gives 00:02.
        assertEquals(String.format("00:%02d", seekBar.getProgress() / 1000), text(activity, R.id.tvDuration1));

        // A click on the video itself pauses playback, and the overlay is back within 700 ms.
        activity.videoView.performClick();
        assertFalse(activity.videoView.isPlaying());
        idle(700);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void shareButtonsAndWaysHome() throws Exception {
        SaveActivity activity = open();
        activity.findViewById(R.id.ivsharemore).performClick();
        // The generic share goes through a chooser, whose wrapped send intent carries the video as
        // a stream Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri video = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(video);

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // One package's share activity is registered for video sends. checkActivities(true) makes
        // startActivity fail for intents that nothing resolves, so the two other buttons reach
        // their not-installed toasts.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivshare2).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.whatsapp", shared.getPackage());
        // The direct share must carry the same Uri the chooser got.
        assertEquals(video, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        int[] buttons = {R.id.ivshare1, R.id.ivshare3};
        String[] apps = {"Facebook", "Instagram"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(apps[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
        // Turned off so the later starts are recorded whether or not they resolve.
        shadowOf(activity.getApplication()).checkActivities(false);

        activity.findViewById(R.id.iv_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh activity is needed for the Back path, since the first one is finishing.
        activity = open();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
