/*
 * Starts a compression when the user taps the start button. It pauses playback and builds a
 * time-stamped output path in a VideoConverter folder on external storage. It then shows a
 * progress dialog the user cannot dismiss and builds an ffmpeg argument list from
 * activity.quality. Qualities 6, 7 and 8 rescale to 320x240, 640x480 and 720x480 with mpeg4 video,
 * mono 16 kHz aac audio and 20 fps. Quality 9 derives a constant bitrate from the size the user
 * typed. Each path hands the list to FFmpegExecutor with the input duration and a
 * CompressProgressListener.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorledor.videocompressor.fastvideo.R;
import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;

import listener.CommandBuilder;
import ffmpeg.FFmpegExecutor;
import util.FFmpegUtils;

import java.io.File;

public class CompressStartListener implements View.OnClickListener {
    public final CompressActivity activity;

    public CompressStartListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Pauses playback and switches the button icon to play before the dialog covers the
            // screen.
            if (activity.videoView.isPlaying()) {
                Glide.with(activity.getApplicationContext()).load(activity.getResources().getDrawable(R.drawable.ic_play)).into(activity.playButton);
                activity.videoView.pause();
            }
            if (activity.videoView.isPlaying()) {
                Glide.with(activity.getApplicationContext()).load(activity.getResources().getDrawable(R.drawable.ic_play)).into(activity.playButton);
                activity.videoView.pause();
            }
            // outputFile holds the folder path at first and is replaced by the full file path once
            // the folder exists.
            activity.outputFile = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VideoConverter";
            File file = new File(activity.outputFile);
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders.
                file.mkdirs();
            }
            // The millisecond timestamp gives each run its own name, in the form
            // Compress_<millis>.mp4.
            activity.outputFile = file.getAbsolutePath() + "/Compress_" + System.currentTimeMillis() + ".mp4";
            activity.customDialog = new Dialog(activity, R.style.Theme_Dialog);
            activity.customDialog.setContentView(R.layout.progress_dialog);
            activity.customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither an outside touch nor the back key closes the dialog, so only code can
            // dismiss it.
            activity.customDialog.setCanceledOnTouchOutside(false);
            activity.customDialog.setCancelable(false);
            // The bar is stored on the activity so other code can reach it, and it is reset to 0
            // for each run.
            activity.progressView = activity.customDialog.findViewById(R.id.progressbar);
            activity.progressView.setProgress(0);
            ((TextView) activity.customDialog.findViewById(R.id.msg)).setText("Creating Compress Video");
            activity.customDialog.show();
            // Each branch starts the list with ffmpeg, -y to overwrite an existing output, -i and
            // the input path, then adds its own options.
            CommandBuilder commandBuilder = new CommandBuilder();
            if (activity.quality == 6) {
                commandBuilder.add("ffmpeg");
                commandBuilder.add("-y");
                commandBuilder.add("-i");
                // addArgs appends its strings in order, so -s and the frame size follow the input
                // path.
                FFmpegUtils.addArgs(commandBuilder, CompressActivity.videoPath, "-s", "320x240", "-vcodec");
                FFmpegUtils.addArgs(commandBuilder, "mpeg4", "-acodec", "aac", "-strict");
                // -strict -2 permits ffmpeg's experimental features; -ac 1 gives mono audio and
                // -ar sets the sample rate.
                FFmpegUtils.addArgs(commandBuilder, "-2", "-ac", "1", "-ar");
                // This branch ends on -ab; its value 32000 is appended after the if/else, in the
                // tail shared with quality 7.
                FFmpegUtils.addArgs(commandBuilder, "16000", "-r", "20", "-ab");
            } else {
                // Quality 7 skips this block and reaches the 640x480 command below; 8, 9 and any
                // other value are handled inside the block and return.
                if (activity.quality != 7) {
                    if (activity.quality == 8) {
                        commandBuilder.add("ffmpeg");
                        commandBuilder.add("-y");
                        commandBuilder.add("-i");
                        FFmpegUtils.addArgs(commandBuilder, CompressActivity.videoPath, "-s", "720x480", "-vcodec");
                        FFmpegUtils.addArgs(commandBuilder, "mpeg4", "-acodec", "aac", "-strict");
                        FFmpegUtils.addArgs(commandBuilder, "-2", "-ac", "1", "-ar");
                        FFmpegUtils.addArgs(commandBuilder, "16000", "-r", "20", "-ab");
                        // Quality 8 appends its own tail because it returns before the shared one.
                        commandBuilder.add("32000");
                        commandBuilder.add("-preset");
                        commandBuilder.add("ultrafast");
                    } else if (activity.quality == 9) {
                        String inputPath = CompressActivity.videoPath;
                        // The retriever is released in the finally block even when parsing the
                        // metadata throws.
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        Log.e("CompressActivity", "videoWidth: " + inputPath);
                        long durationMs;
                        try {
                            mediaMetadataRetriever.setDataSource(inputPath);
                            // This throws NumberFormatException if the duration (in ms) is
                            // missing or not numeric. The same applies to the height below.
                            durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            // The video width is kept as text for the scale filter.
                            activity.videoWidth = String.valueOf(Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                            Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        } finally {
                            mediaMetadataRetriever.release();
                        }
                        // Width is kept and -1 lets ffmpeg pick a height that keeps the aspect
                        // ratio, e.g. scale=1280:-1.
                        activity.scaleFilter = FFmpegUtils.concat("scale=", activity.videoWidth, ":-1");
                        // The typed size in kilobits over the duration gives kbit/s, less 128 for
                        // the audio, in bit/s. For example, mb "10" and 200000 ms give
                        // 81920000 / 200000 = 409, then 281, then 287744.
                        CompressActivity.customBitrate = Long.parseLong(CompressActivity.customSizeMb) * 8192 * 1000 / durationMs;
                        CompressActivity.customBitrate -= 128;
                        CompressActivity.customBitrate *= 1024;
                        Log.e("hello", FFmpegUtils.builder("intentToService2_dosomething_progressdialog: ").append(CompressActivity.customBitrate).toString());
                        // A fresh timestamped name replaces the earlier one in the same folder.
                        activity.outputFile = file.getAbsolutePath() + "/Compress_" + System.currentTimeMillis() + ".mp4";
                        commandBuilder.add("ffmpeg");
                        commandBuilder.add("-y");
                        commandBuilder.add("-i");
                        commandBuilder.add(CompressActivity.videoPath);
                        // -b:v, -minrate and -maxrate all get the same value, which asks for a
                        // constant video bitrate.
                        commandBuilder.add("-b:v");
                        commandBuilder.add(String.valueOf(CompressActivity.customBitrate));
                        commandBuilder.add("-minrate");
                        commandBuilder.add(String.valueOf(CompressActivity.customBitrate));
                        commandBuilder.add("-maxrate");
                        commandBuilder.add(String.valueOf(CompressActivity.customBitrate));
                        commandBuilder.add("-vf");
                        // This branch passes no -s, codec or audio options, so the frame size
                        // comes only from the scale filter.
                        FFmpegUtils.addArgs(commandBuilder, activity.scaleFilter, "-strict", "-2", "-preset");
                        commandBuilder.add("ultrafast");
                    } else {
                        // Unknown quality: the command is run as built so far, without an output path
                        FFmpegExecutor.execute(commandBuilder, FFmpegExecutor.getDuration(CompressActivity.videoPath), new CompressProgressListener(activity));
                        return;
                    }
                    // The output path goes last, after all options, as ffmpeg expects.
                    commandBuilder.add(activity.outputFile);
                    // Returning here keeps the shared tail below from being appended as well.
                    FFmpegExecutor.execute(commandBuilder, FFmpegExecutor.getDuration(CompressActivity.videoPath), new CompressProgressListener(activity));
                    return;
                }
                // Quality 7 uses 640x480 with the same audio and frame-rate options as quality 6.
                commandBuilder.add("ffmpeg");
                commandBuilder.add("-y");
                commandBuilder.add("-i");
                FFmpegUtils.addArgs(commandBuilder, CompressActivity.videoPath, "-s", "640x480", "-vcodec");
                FFmpegUtils.addArgs(commandBuilder, "mpeg4", "-acodec", "aac", "-strict");
                FFmpegUtils.addArgs(commandBuilder, "-2", "-ac", "1", "-ar");
                FFmpegUtils.addArgs(commandBuilder, "16000", "-r", "20", "-ab");
            }
            // Tail shared by qualities 6 and 7: the -ab value, the ultrafast preset and the output
            // path.
            commandBuilder.add("32000");
            commandBuilder.add("-preset");
            commandBuilder.add("ultrafast");
            commandBuilder.add(activity.outputFile);
            FFmpegExecutor.execute(commandBuilder, FFmpegExecutor.getDuration(CompressActivity.videoPath), new CompressProgressListener(activity));
        } catch (Throwable thrown) {
            // Passing through the helper lets checked throwables leave onClick unchanged, even
            // though onClick declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
