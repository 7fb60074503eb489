package com.dorledor.videocompressor.fastvideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * Media for tests: files made with ffmpeg (test pattern and tone), and what the host knows of
 * them (metadata for MediaMetadataRetriever, media info for MediaPlayer), read with ffprobe; and
 * the wait for the background jobs that work on them.
 */
public final class TestMedia {
    /** A video of the given length in external storage, with or without a tone track; a keyframe every second. */
    public static File video(String name, int seconds, boolean withAudio) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=640x480:rate=25:duration=" + seconds));
        if (withAudio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-g", "25"));
        return make(file, args);
    }

    /** An mp3 tone of the given length in external storage. */
    public static File audio(String name, int seconds) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        return make(file, Arrays.asList("-f", "lavfi", "-i", "sine=frequency=330:duration=" + seconds, "-c:a", "libmp3lame"));
    }

    static File make(File file, List<String> args) throws Exception {
        file.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(args);
        command.add(file.getAbsolutePath());
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + file);
        }
        return file;
    }

    /** A value ffprobe reads from the file, e.g. probe(f, "v", "stream=width"); streams "v", "a" or "". */
    public static String probe(File file, String streams, String entry) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entry,
                "-of", "default=nw=1:nk=1", file.getAbsolutePath()).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out.isEmpty() ? null : out.split("\n")[0];
    }

    public static long durationMs(File file) throws Exception {
        return (long) (Double.parseDouble(probe(file, "", "format=duration")) * 1000);
    }

    /**
     * Tells the host about the file as a device would: its metadata, and media info for players
     * opened on its path or on its FileProvider Uri. Returns the duration in ms.
     */
    public static int describe(Context context, File file) throws Exception {
        String path = file.getAbsolutePath();
        int duration = (int) durationMs(file);
        String bitrate = probe(file, "", "format=bit_rate");
        String width = probe(file, "v", "stream=width");
        String height = probe(file, "v", "stream=height");
        boolean hasAudio = probe(file, "a", "stream=codec_type") != null;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, bitrate);
        if (width != null) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height);
        }
        if (hasAudio) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)), info);
        return duration;
    }

    /**
     * Robolectric's VideoView keeps its prepared listener and never calls it: this prepares a
     * MediaPlayer on the data source the view was given (described files only) and calls it.
     */
    public static void prepare(Context context, VideoView view) throws Exception {
        ShadowVideoView shadow = org.robolectric.Shadows.shadowOf(view);
        MediaPlayer player = new MediaPlayer();
        if (shadow.getVideoPath() != null) {
            player.setDataSource(shadow.getVideoPath());
        } else {
            player.setDataSource(context, Uri.parse(shadow.getVideoURIString()));
        }
        player.prepare();
        shadow.setDuration(player.getDuration());
        shadow.getOnPreparedListener().onPrepared(player);
    }

    /** Idles the main looper until done holds, as background jobs (ffmpeg, http) call back; fails after 60 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
