/*
 * Checks MycreationActivity, which lists the app's output files under external storage
 * VideoConverter. outputs copies generated media to named paths there. open builds the activity
 * and drains the main looper so posted loading work has finished. row scrolls the list to a path's
 * adapter position and returns that row's view, since a ListView only has children for visible
 * rows. The AnsweringScanner shadow makes a media scan complete at once with a fixed content Uri,
 * so the share flow can be followed synchronously.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorledor.videocompressor.fastvideo.activity.MycreationActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCreationTest.AnsweringScanner.class)
public class MyCreationTest {
    /** The host's scanner: records the scan as Robolectric's shadow does, then reports it done. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner extends ShadowMediaScannerConnection {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener done) {
            ShadowMediaScannerConnection.scanFile(context, paths, types, null);
            // This Uri is what the share intent must carry as EXTRA_STREAM.
            done.onScanCompleted(paths[0], Uri.parse("content://media/external/file/7"));
        }
    }

    static List<String> outputs(String... names) throws Exception {
        File video = TestMedia.video("v.mp4", 1, false);
        File audio = TestMedia.audio("a.mp3", 1);
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File out = new File(Environment.getExternalStorageDirectory(), "VideoConverter/" + name);
            out.getParentFile().mkdirs();
            // Names ending in .mp3 get the audio sample and all others the video sample, whatever
            // folder they are placed in.
            Files.copy((name.endsWith(".mp3") ? audio : video).toPath(), out.toPath());
            paths.add(out.getAbsolutePath());
        }
        return paths;
    }

    static MycreationActivity open() {
        MycreationActivity activity = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(MycreationActivity activity, String path) {
        ListView list = activity.favouriteVideoList;
        // The path must be in the adapter: a missing one gives -1, and the child index below falls
        // out of range, so getChildAt returns null.
        int position = activity.myCreationAdapter.paths.indexOf(path);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count from the first visible row: for example, position 5 with first
        // visible 3 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void myCreationListsOutputsAndOpensThem() throws Exception {
        // The six outputs the list is expected to show, one per tool folder.
        List<String> shown = outputs("Compress_1.mp4", "TrimVid/Trim_1.mp4", "FatsForward/fastForward1.mp4",
                "MP3/extract_audio1.mp3", "AudioMerger/merge_audio1.mp3", "Ringtone/extract_ringtone1.mp3");
        // Files that must not be listed: names outside the expected name/folder pairs and a
        // 1000-byte file. The set comparison below also ignores list order.
        outputs("stray.mp3", "MP3/stray.mp4");
        Files.write(new File(Environment.getExternalStorageDirectory(), "VideoConverter/tiny.mp4").toPath(), new byte[1000]);
        MycreationActivity activity = open();
        assertEquals(View.VISIBLE, activity.favouriteVideoList.getVisibility());
        assertEquals(new TreeSet<>(shown), new TreeSet<>(activity.myCreationAdapter.paths));

        // One audio output (index 3) and one video output (index 1), so both MIME types are
        // checked.
        for (String path : new String[]{shown.get(3), shown.get(1)}) {
            String type = path.endsWith(".mp3") ? "audio/*" : "video/*";
            row(activity, path).findViewById(R.id.ivPlay).performClick();
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals(Uri.fromFile(new File(path)), play.getData());
            assertEquals(type, play.getType());

            row(activity, path).findViewById(R.id.ivMore).performClick();
            // Sharing first scans the file, and the shadow answers with the fixed Uri.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
            // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does.
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(type, send.getType());
            assertEquals(Uri.parse("content://media/external/file/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        ListView list = activity.favouriteVideoList;
        int position = activity.myCreationAdapter.paths.indexOf(shown.get(2));
        // Clicking the whole row, not its play icon, must also open the file with ACTION_VIEW.
        list.performItemClick(row(activity, shown.get(2)), position, position);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shown.get(2), view.getData().getPath());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCreationDeletesRowsAndHidesWhenEmpty() throws Exception {
        // With no outputs at all, the list is hidden.
        assertEquals(View.INVISIBLE, open().favouriteVideoList.getVisibility());
        List<String> paths = outputs("Compress_1.mp4", "Ringtone/extract_ringtone1.mp3");
        MycreationActivity activity = open();
        row(activity, paths.get(0)).findViewById(R.id.ivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and leaves the file in place.
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(paths.get(0)).exists());

        for (String path : paths) {
            row(activity, path).findViewById(R.id.ivDelete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(new File(path).exists());
            assertFalse(activity.myCreationAdapter.paths.contains(path));
            // Only deleting the last row shows "No Video Found.."; after the first delete no toast
            // has been shown, so the latest toast is null.
            assertEquals(path.equals(paths.get(1)) ? "No Video Found.." : null, ShadowToast.getTextOfLatestToast());
        }
    }
}
