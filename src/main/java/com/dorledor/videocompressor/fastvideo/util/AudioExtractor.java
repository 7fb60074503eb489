package com.dorledor.videocompressor.fastvideo.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Copies the audio and/or video tracks of a media file between two bounds into an MPEG-4 file,
 * without re-encoding.
 */
public class AudioExtractor {
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    public interface ExtractCallback {
        void onFinished();
    }

    /**
     * Copies the samples from startMs up to endMs (to the end when endMs is 0 or less), with
     * their times shifted so the copy starts at 0, then calls callback on this thread.
     */
    public void extract(String srcPath, String dstPath, int startMs, int endMs, boolean useAudio,
                        boolean useVideo, ExtractCallback callback) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        MediaMuxer muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        int trackCount = extractor.getTrackCount();
        int[] muxerTracks = new int[trackCount];
        int bufferSize = DEFAULT_BUFFER_SIZE;
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            boolean wanted = (useAudio && mime.startsWith("audio/")) || (useVideo && mime.startsWith("video/"));
            if (!wanted) {
                continue;
            }
            extractor.selectTrack(i);
            muxerTracks[i] = muxer.addTrack(format);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }

        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        muxer.start();
        // The sync point found by the seek may lie a little before startMs; times are shifted by
        // the first copied sample so none is negative.
        long firstTimeUs = -1;
        while (true) {
            buffer.clear();
            info.offset = 0;
            info.size = extractor.readSampleData(buffer, 0);
            if (info.size < 0) {
                break;
            }
            long timeUs = extractor.getSampleTime();
            if (endMs > 0 && timeUs > endMs * 1000L) {
                break;
            }
            if (firstTimeUs < 0) {
                firstTimeUs = timeUs;
            }
            info.presentationTimeUs = timeUs - firstTimeUs;
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }

        muxer.stop();
        muxer.release();
        extractor.release();
        callback.onFinished();
    }
}
