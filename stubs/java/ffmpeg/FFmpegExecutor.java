package ffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listener.ProgressListener;

/**
 * Stand-in for the FFmpeg library the app runs its command lines with: the machine's ffmpeg runs
 * the command on a background thread, its progress is reported as a fraction of the expected
 * duration, then success or failure by its exit code. Durations come from ffprobe.
 */
public final class FFmpegExecutor {
    public static void execute(List<String> command, long durationMs, ProgressListener listener) {
        List<String> args = new ArrayList<>(command);
        if (!args.isEmpty() && args.get(0).equals("ffmpeg")) {
            args.remove(0);
        }
        args.addAll(0, List.of("ffmpeg", "-nostdin", "-hide_banner", "-nostats", "-progress", "pipe:1"));
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(args).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (line.startsWith("out_time_us=") && durationMs > 0 && !line.endsWith("N/A")) {
                            long doneMs = Long.parseLong(line.substring(12)) / 1000;
                            listener.onProgress(Math.min(1f, doneMs / (float) durationMs));
                        }
                    }
                }
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (Exception e) {
                listener.onFailure();
            }
        }, "ffmpeg").start();
    }

    /**
     * The media file's duration in milliseconds, or 0 when it can't be read.
     */
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).start();
            String out = new String(process.getInputStream().readAllBytes()).trim();
            return process.waitFor() == 0 ? (long) (Double.parseDouble(out) * 1000) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
