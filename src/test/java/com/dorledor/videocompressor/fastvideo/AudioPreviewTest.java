/*
 * Robolectric tests of AudioPreviewActivity, opened with a "filepath" extra. A playable file is
 * shown by its path and played with the visualizer enabled. The player is released on pause,
 * rebuilt on resume, and released again when the home button starts MainActivity and finishes the
 * screen. A file that cannot be decoded still shows its path but gets no player.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.activity.AudioPreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AudioPreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playsTheFileWithTheVisualizerAndGoesHome() throws Exception {
        // The file goes through TestMedia.describe before the activity is built, the same step the
        // other screen tests here take before opening a screen.
        File file = TestMedia.audio("merge_audio.mp3", 2);
        TestMedia.describe(app, file);
        Intent intent = new Intent(app, AudioPreviewActivity.class).putExtra("filepath", file.getAbsolutePath());
        ActivityController<AudioPreviewActivity> controller = Robolectric.buildActivity(AudioPreviewActivity.class, intent).setup();
        AudioPreviewActivity activity = controller.get();
        assertEquals("Audio stored at path " + file.getAbsolutePath(), ((TextView) activity.findViewById(R.id.tvInstruction)).getText().toString());
        MediaPlayer player = activity.audioPlayer.mediaPlayer;
        assertTrue(player.isPlaying());
        Visualizer visualizer = activity.visualizer.audioVisualizer;
        assertTrue(visualizer.getEnabled());

        // Pausing must release the player, so mediaPlayer reads null. Resuming must build and
        // start a new one and re-enable the visualizer, so the checks read the activity's fields
        // again rather than the old locals.
        controller.pause();
        assertNull(activity.audioPlayer.mediaPlayer);
        controller.resume();
        assertTrue(activity.audioPlayer.mediaPlayer.isPlaying());
        assertTrue(activity.visualizer.audioVisualizer.getEnabled());

        // The home button releases the player too. The started intent is read from the shadow,
        // because Robolectric records it instead of launching MainActivity.
        activity.findViewById(R.id.iv_home).performClick();
        assertNull(activity.audioPlayer.mediaPlayer);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileThatCannotPlayShowsItsPathWithoutPlayer() throws Exception {
        // Text bytes under an .mp3 name give a file that exists but cannot play, so the path label
        // still appears while mediaPlayer stays null.
        File file = new File(app.getExternalFilesDir(null), "notes.mp3");
        Files.write(file.toPath(), "not audio".getBytes());
        Intent intent = new Intent(app, AudioPreviewActivity.class).putExtra("filepath", file.getAbsolutePath());
        AudioPreviewActivity activity = Robolectric.buildActivity(AudioPreviewActivity.class, intent).setup().get();
        assertEquals("Audio stored at path " + file.getAbsolutePath(), ((TextView) activity.findViewById(R.id.tvInstruction)).getText().toString());
        assertNull(activity.audioPlayer.mediaPlayer);
    }
}
