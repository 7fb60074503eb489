/*
 * Drives AudioMergerActivity, which reads its clips from the static AudioListAdapter.selectedItems
 * list filled beforehand with generated audio. The main test checks the rows, play/pause switching
 * between rows through the activity's mediaPlayer field and equalizer icons, and two merges
 * written to successive file names. The other tests check that a single clip is refused and that
 * both back routes finish the screen. Merging completes later from the test's view, so the merge
 * helper polls until the next activity is requested and then checks that intent.
 */
package com.dorledor.videocompressor.fastvideo;

import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import com.dorledor.videocompressor.fastvideo.activity.AudioPreviewActivity;

import app.adapter.AudioListAdapter;
import app.model.audio.AudioViewInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MergeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AudioMergerActivity open() {
        // The cast picks the String overload, so the "song" extra is present but null.
        Intent intent = new Intent(app, AudioMergerActivity.class).putExtra("song", (String) null);
        return Robolectric.buildActivity(AudioMergerActivity.class, intent).setup().get();
    }

    private static View equalizer(ViewGroup row) {
        return row.findViewById(R.id.imgAudioEqualizer);
    }

    private File merge(AudioMergerActivity activity, String name) throws Exception {
        activity.findViewById(R.id.rel_done).performClick();
        // The dialog must already show right after the click, before the merge has finished.
        assertTrue(activity.alertDialog.isShowing());
        TestMedia.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Expected output location: external storage, VideoConverter/AudioMerger, plus the given
        // file name.
        File out = new File(Environment.getExternalStorageDirectory(), "VideoConverter/AudioMerger/" + name);
        assertEquals(AudioPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getAbsolutePath(), next.getStringExtra("filepath"));
        // By the time the preview screen is requested, the dialog has been dismissed.
        assertFalse(activity.alertDialog.isShowing());
        return out;
    }

    @Test
    public void listsPlaysAndMergesTheSelectedClips() throws Exception {
        // The list is static and outlives the test, so entries from other tests are dropped first.
        AudioListAdapter.selectedItems.clear();
        long total = 0;
        for (int i = 0; i < 3; i++) {
            AudioViewInfo info = new AudioViewInfo();
            info.id = i;
            info.title = "tone" + i;
            info.filePath = TestMedia.audio("tone" + i + ".mp3", i + 1).getAbsolutePath();
            total += TestMedia.describe(app, new File(info.filePath));
            AudioListAdapter.selectedItems.add(info);
        }
        AudioMergerActivity activity = open();
        ViewGroup list = activity.findViewById(R.id.recycler_audioItem);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            assertEquals("tone" + i, ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(AudioListAdapter.selectedItems.get(i).filePath, ((TextView) row.findViewById(R.id.url)).getText().toString());
        }
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        first.findViewById(R.id.container).performClick();
        // Kept in a local because clicking another row replaces activity.mediaPlayer.
        MediaPlayer firstPlayer = activity.mediaPlayer;
        assertTrue(firstPlayer.isPlaying());
        assertEquals(View.VISIBLE, equalizer(first).getVisibility());
        second.findViewById(R.id.container).performClick();
        // END is the released state: switching rows releases the old player instead of just
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertEquals(View.GONE, equalizer(first).getVisibility());
        assertEquals(View.VISIBLE, equalizer(second).getVisibility());
        assertTrue(activity.mediaPlayer.isPlaying());
        second.findViewById(R.id.container).performClick();
        MediaPlayer paused = activity.mediaPlayer;
        assertFalse(paused.isPlaying());
        assertEquals(View.GONE, equalizer(second).getVisibility());
        first.findViewById(R.id.container).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        shadowOf(app).grantPermissions(RECORD_AUDIO, MODIFY_AUDIO_SETTINGS);
        File out = merge(activity, "merge_audio.mp3");
        // Allows 150 ms between the summed input length and the merged output.
        assertEquals(total, TestMedia.durationMs(out), 150);
        // The first name is taken, so the second merge must go to merge_audio1.mp3.
        assertTrue(merge(activity, "merge_audio1.mp3").exists());
    }

    @Test
    public void oneClipLeftIsRefusedWithTheToast() throws Exception {
        AudioListAdapter.selectedItems.clear();
        AudioViewInfo info = new AudioViewInfo();
        info.filePath = TestMedia.audio("single.mp3", 1).getAbsolutePath();
        AudioListAdapter.selectedItems.add(info);
        AudioMergerActivity activity = open();
        shadowOf(app).grantPermissions(RECORD_AUDIO, MODIFY_AUDIO_SETTINGS);
        activity.findViewById(R.id.rel_done).performClick();
        // With one clip no progress dialog appears; only the toast does, and no screen is started.
        assertFalse(activity.alertDialog.isShowing());
        assertEquals("Please Select at least two files", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backLeavesTheScreen() {
        AudioMergerActivity activity = open();
        // Both the on-screen back view and the system back must finish the activity.
        activity.findViewById(R.id.rel_back).performClick();
        assertTrue(activity.isFinishing());
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
