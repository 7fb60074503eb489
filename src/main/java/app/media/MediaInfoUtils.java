package app.media;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size, format, bitrate and time texts of a media file.
 */
public final class MediaInfoUtils {
    /**
     * The file's size as text, e.g. "512 KB" or "5.2 MB".
     */
    public static String formatBytes(String path) {
        long kb = new File(path).length() / 1024;
        return kb < 1024 ? kb + " KB" : new DecimalFormat("#.##").format(kb / 1024.0) + " MB";
    }

    /**
     * The file's extension, e.g. "mp4".
     */
    public static String getFormat(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * The stream's bitrate in bits per second; when the file does not tell, it is worked out
     * from the file's size and duration.
     */
    public static String getBitrate(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrate == null) {
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                bitrate = String.valueOf(new File(path).length() * 8000 / duration);
            }
            return bitrate;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The bitrate a preset aims at: low (6) keeps 30% of the source's, medium (7) 50%, high (8)
     * 70%; any other preset keeps it.
     */
    public static long getTargetBitrate(long sourceBitrate, int preset) {
        switch (preset) {
            case 6:
                return sourceBitrate * 3 / 10;
            case 7:
                return sourceBitrate / 2;
            case 8:
                return sourceBitrate * 7 / 10;
            default:
                return sourceBitrate;
        }
    }

    /**
     * Seconds as "hh:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formatTimestamp(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
