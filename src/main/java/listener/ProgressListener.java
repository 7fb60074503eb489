package listener;

/**
 * Hears an ffmpeg job: the fraction of the output done so far, then success or failure.
 */
public interface ProgressListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
