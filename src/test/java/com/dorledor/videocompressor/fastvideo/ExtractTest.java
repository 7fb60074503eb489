/*
 * Robolectric tests of ExtractMp3Activity, opened with "song" and "type" extras. The shadow media
 * extractor gets a fake video track and an audio track of eight known bytes for the clip, so a
 * successful extraction must write exactly those bytes. done presses the done button, waits for
 * the progress dialog to close, and checks the file and the AudioPreviewActivity it opens. The
 * tests cover the mp3 cutter path with numbered names, the ringtone path's permission request, and
 * an output folder that cannot be created.
 */
package com.dorledor.videocompressor.fastvideo;

import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.activity.AudioPreviewActivity;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExtractTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Payload of the fake audio track; each written output is compared against it byte for byte.
     */
    private final byte[] audio = {1, 2, 3, 4, 5, 6, 7, 8};

    private ExtractMp3Activity open(String type) throws Exception {
        File video = TestMedia.video("clip.mp4", 3, true);
        int duration = TestMedia.describe(app, video);
        // Tracks are keyed by the file's data source, so the activity must open this same absolute
        // path to see them.
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 480), new byte[]{9, 9, 9});
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), audio);
        Intent intent = new Intent(app, ExtractMp3Activity.class).putExtra("song", video.getAbsolutePath()).putExtra("type", type);
        ExtractMp3Activity activity = Robolectric.buildActivity(ExtractMp3Activity.class, intent).setup().get();
        TestMedia.prepare(app, activity.videoView);
        // The range selector starts out spanning the whole clip, from 0 to the duration in ms, and
        // the end label is hh:mm:ss.
        assertEquals(0, activity.seekBar.getLeftProgress());
        assertEquals(duration, activity.seekBar.getRightProgress());
        assertEquals("00:00:03", text(activity, R.id.txt_end));
        return activity;
    }

    private static String text(ExtractMp3Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File done(ExtractMp3Activity activity, String name) throws Exception {
        activity.findViewById(R.id.rel_done).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 100 ms of looper time lets the dialog shown on click be dismissed once the write has
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // name is relative to VideoConverter and includes its subfolder, e.g.
        // MP3/extract_audio.mp3.
        File out = new File(Environment.getExternalStorageDirectory(), "VideoConverter/" + name);
        assertArrayEquals(audio, Files.readAllBytes(out.toPath()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getAbsolutePath(), next.getStringExtra("filepath"));
        return out;
    }

    @Test
    public void doneExtractsTheAudioIntoMp3AndOpensThePreview() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO, MODIFY_AUDIO_SETTINGS);
        ExtractMp3Activity activity = open("mp3cutter");
        assertEquals("MP3 Cutter", text(activity, R.id.toolbar_title));
        done(activity, "MP3/extract_audio.mp3");
        // A second run on the same screen must not overwrite the first file, so the name gets a 1
        // before the extension.
        done(activity, "MP3/extract_audio1.mp3");
    }

    @Test
    public void ringtoneAsksForAudioPermissionsThenExtracts() throws Exception {
        // No permissions are granted here, so the click leads to a request instead of an
        // extraction.
        ExtractMp3Activity activity = open("ringtone");
        assertEquals("Extract Ringtone", text(activity, R.id.toolbar_title));
        activity.findViewById(R.id.rel_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 200 is the request code the activity passes, and the test hands it back to
        // onRequestPermissionsResult.
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{RECORD_AUDIO, MODIFY_AUDIO_SETTINGS}, request.requestedPermissions);
        // Drains any activity already recorded, so the later null check sees only what the denied
        // result started.
        shadowOf(activity).getNextStartedActivity();
        File out = new File(Environment.getExternalStorageDirectory(), "VideoConverter/Ringtone/extract_ringtone.mp3");
        // -1 is PERMISSION_DENIED for both permissions: the dialog must close, no file may be
        // written and nothing may start.
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{-1, -1});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(out.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(app).grantPermissions(RECORD_AUDIO, MODIFY_AUDIO_SETTINGS);
        // 0 is PERMISSION_GRANTED, and the shadow grant above makes the app's state match, so this
        // result runs the extraction into Ringtone/extract_ringtone.mp3.
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{0, 0});
        assertArrayEquals(audio, Files.readAllBytes(out.toPath()));
        assertEquals(out.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("filepath"));
    }

    @Test
    public void anOutputThatCannotBeWrittenClosesTheDialog() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO, MODIFY_AUDIO_SETTINGS);
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoConverter/MP3");
        folder.getParentFile().mkdirs();
        // An empty regular file takes the MP3 folder's path, so the folder cannot be made and the
        // output cannot be written. The dialog must still close, and no preview may open.
        Files.write(folder.toPath(), new byte[0]);
        ExtractMp3Activity activity = open("mp3cutter");
        activity.findViewById(R.id.rel_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
