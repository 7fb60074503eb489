/*
 * Tests VideoListActivity, the picker whose "types" extra selects the tool it serves.
 * FakeMediaStore, registered under the "media" authority, answers each query with the rows added
 * for that table Uri. The tests cover how video rows are shown and which tool each type opens,
 * then the storage-permission flow through denial, rationale and grant. The last test covers audio
 * selection through the static AudioListAdapter.selectedItems list, with its two-file minimum and
 * twenty-file cap. answer feeds a permission decision back to the activity as the result of its
 * permission request.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;
import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;
import com.dorledor.videocompressor.fastvideo.activity.VideoListActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.adapter.AudioListAdapter;
import app.model.audio.AudioViewInfo;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Projection, selection and sort order are ignored, so every cursor has the same five columns.
     * A table with no rows gives an empty cursor.
     */
    public static class FakeMediaStore extends ContentProvider {
        final Map<Uri, List<Object[]>> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "title", "duration", "_size"});
            rows.getOrDefault(uri, new ArrayList<>()).forEach(cursor::addRow);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * MediaStore content Uris use the "media" authority, so the activity's queries reach this
     * provider.
     */
    final FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");

    void add(Uri table, int id, File file, Object duration) {
        // The title is the name cut at its first dot: "clip.mp4" gives "clip", and "a.b.mp3" gives
        // "a". Duration may be null.
        store.rows.computeIfAbsent(table, k -> new ArrayList<>()).add(new Object[]{id,
                file.getAbsolutePath(), file.getName().replaceAll("\\..*", ""), duration, file.length()});
    }

    ActivityController<VideoListActivity> controller;

    VideoListActivity open(String types) {
        Intent intent = new Intent(app, VideoListActivity.class).putExtra("types", types);
        controller = Robolectric.buildActivity(VideoListActivity.class, intent).setup();
        VideoListActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void answer(Activity activity, int result) {
        // Takes the permission request the activity started for a result and returns it for
        // READ_EXTERNAL_STORAGE with the given code: -1 is PERMISSION_DENIED and 0 is
        // PERMISSION_GRANTED.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videoPickerListsVideosAndOpensTheToolOfTheType() throws Exception {
        File clip = TestMedia.video("clip.mp4", 3, true);
        File big = TestMedia.make(new File(clip.getParentFile(), "big.mp4"), Arrays.asList("-f", "lavfi", "-i",
                "testsrc=size=320x240:duration=1,noise=alls=100:allf=t", "-c:v", "libx264", "-preset", "ultrafast"));
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1, clip, TestMedia.durationMs(clip));
        // Null duration: its row must show 00:00.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, big, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each entry holds the types extra, the activity expected next, the extra key that carries
        // the path, and the expected "type" extra, where null means none.
        Object[][] tools = {{"compressor", CompressActivity.class, "videouri", null}, {"trim", TrimActivity.class, "song", null},
                {"mp3cutter", ExtractMp3Activity.class, "song", "mp3cutter"}, {"ringtone", ExtractMp3Activity.class, "song", "ringtone"},
                {"fast_forward", FastForwardActivity.class, "song", null}};
        for (Object[] tool : tools) {
            VideoListActivity activity = open((String) tool[0]);
            GridView grid = activity.findViewById(R.id.grid_videoList);
            assertEquals(View.GONE, activity.findViewById(R.id.relNoRecored).getVisibility());
            assertEquals(2, grid.getAdapter().getCount());
            View row = grid.getChildAt(0);
            assertEquals("clip", text(row, R.id.TextView));
            // Integer division: for example, 5000 bytes shows as "4KB", and the big file's size is
            // shown in whole MB.
            assertEquals(clip.length() / 1024 + "KB", text(row, R.id.txtSize));
            // The 3-second clip shows as minutes:seconds.
            assertEquals("00:03", text(row, R.id.txtTime));
            assertNotNull(((ImageView) row.findViewById(R.id.ImageView)).getDrawable());
            View bigRow = grid.getChildAt(1);
            assertEquals(big.length() / 1024 / 1024 + "MB", text(bigRow, R.id.txtSize));
            assertEquals("00:00", text(bigRow, R.id.txtTime));
            row.findViewById(R.id.card_VideoItem).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) tool[1]).getName(), next.getComponent().getClassName());
            assertEquals(clip.getAbsolutePath(), next.getStringExtra((String) tool[2]));
            assertEquals(tool[3], next.getStringExtra("type"));
        }
    }

    @Test
    public void pickerAsksForStorageAndLoadsOnceGranted() throws Exception {
        File tiny = new File(Environment.getExternalStorageDirectory(), "tiny.mp4");
        Files.write(tiny.toPath(), new byte[1000]);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1, tiny, 1000L);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, tiny, 1000L);
        for (String types : new String[]{"trim", "audio_merger"}) {
            // Denied first, so the activity asks on start with request code 5.
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            VideoListActivity activity = open(types);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(5, request.requestCode);
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // With rationale on, a denial makes the activity ask again, hence a new request
            // object.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], true);
            answer(activity, -1);
            ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
            assertNotSame(request, again);
            // With rationale off, neither a denial nor an empty result triggers another request;
            // the last request stays the same.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(again.requestedPermissions[0], false);
            activity.onRequestPermissionsResult(5, again.requestedPermissions, new int[]{-1});
            activity.onRequestPermissionsResult(5, new String[0], new int[0]);
            assertSame(again, shadowOf(activity).getLastRequestedPermission());
            // Resuming without the permission must not load the list, so the adapter stays null.
            controller.pause().resume();
            assertNull(activity.gvVideoList.getAdapter());
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            // A grant loads the list. The title and done button depend on whether the picker is
            // for audio.
            answer(activity, 0);
            boolean audio = types.equals("audio_merger");
            assertEquals(audio ? "Select Audio" : "Select Video", activity.txtTitle.getText().toString());
            assertEquals(audio ? View.VISIBLE : View.GONE, activity.findViewById(R.id.rel_done).getVisibility());
            assertEquals(0, activity.gvVideoList.getAdapter().getCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relNoRecored).getVisibility());
        }
    }

    @Test
    public void audioPickerSelectsDeselectsAndMergesTwoOrMore() throws Exception {
        File a = TestMedia.audio("a.mp3", 2);
        File b = TestMedia.audio("b.mp3", 3);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7, a, TestMedia.durationMs(a));
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 9, b, TestMedia.durationMs(b));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoListActivity activity = open("audio_merger");
        View first = activity.gvVideoList.getChildAt(0);
        assertEquals("a", text(first, R.id.TextView));
        assertEquals(a.length() / 1024 + "KB", text(first, R.id.txtSize));
        assertEquals("00:02", text(first, R.id.txtTime));
        View item = first.findViewById(R.id.lin_AudioItem);
        item.performClick();
        assertEquals(1, AudioListAdapter.selectedItems.size());
        // A selected row gets the rounded_border background, and deselecting it restores a plain
        // ColorDrawable.
        assertEquals(R.drawable.rounded_border, shadowOf(item.getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.rel_done).performClick();
        // One selection is below the minimum: a toast and no next screen.
        assertEquals("Please Select at least two files", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        item.performClick();
        assertTrue(AudioListAdapter.selectedItems.isEmpty());
        assertTrue(item.getBackground() instanceof ColorDrawable);
        item.performClick();
        activity.gvVideoList.getChildAt(1).findViewById(R.id.lin_AudioItem).performClick();
        activity.findViewById(R.id.rel_done).performClick();
        assertEquals(AudioMergerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Selection order is kept, so b, clicked second, is at index 1.
        assertEquals(b.getAbsolutePath(), AudioListAdapter.selectedItems.get(1).filePath);

        // Pads the static list to the cap of 20 with blank entries.
        while (AudioListAdapter.selectedItems.size() < 20) {
            AudioListAdapter.selectedItems.add(new AudioViewInfo());
        }
        // Clicking the already selected item still deselects it at the cap: 20 becomes 19.
        item.performClick();
        assertEquals(19, AudioListAdapter.selectedItems.size());
        AudioListAdapter.selectedItems.add(new AudioViewInfo());
        // Item is now unselected and the list is full again, so this click is refused with a toast
        // and the size stays 20.
        item.performClick();
        assertEquals("Maximum number of files reached.", ShadowToast.getTextOfLatestToast());
        assertEquals(20, AudioListAdapter.selectedItems.size());
    }
}
