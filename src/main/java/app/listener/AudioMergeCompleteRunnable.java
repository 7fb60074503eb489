/*
 * Handles the end of an audio merge. It dismisses the activity's alertDialog, asks the media
 * scanner to index the merged file at audioPath, and builds an AudioPreviewActivity intent with
 * that path as the "filepath" extra. If the shared interstitial is loaded, the ad is shown and an
 * AudioMergerAdCallback opens the preview once the ad is dismissed. Otherwise a new ad load is
 * requested and the preview opens at once.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import com.dorledor.videocompressor.fastvideo.activity.AudioPreviewActivity;

import java.io.File;
import java.util.Objects;

public final class AudioMergeCompleteRunnable implements Runnable {
    /**
     * The listener whose activity field supplies the dialog, the output path and the context that
     * run() uses.
     */
    public final AudioMergerActivity.MergeProgressListener mergeTask;

    @Override
    public final void run() {
        AudioMergerActivity.MergeProgressListener progressListener = this.mergeTask;
        progressListener.activity.alertDialog.dismiss();
        // The scan broadcast goes out before either branch runs, so the merged file is indexed
        // whether or not an ad is shown.
        progressListener.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(progressListener.activity.audioPath))));
        Intent intent = new Intent(progressListener.activity.getApplicationContext(), AudioPreviewActivity.class);
        intent.putExtra("filepath", progressListener.activity.audioPath);
        AudioMergerActivity audioMergerActivity = progressListener.activity;
        Objects.requireNonNull(audioMergerActivity);
        AdmobAdManager adManager = new AdmobAdManager(audioMergerActivity);

        // With an ad ready, only the ad shows here; the callback opens the preview when it
        // closes. The merge activity is never finished.
        if (AdmobAdManager.getInterstitialAd().isLoaded()) {
            if (AdmobAdManager.interstitialAd != null && AdmobAdManager.interstitialAd.isLoaded()) {
                AdmobAdManager.getInterstitialAd().show();
            }
            AdmobAdManager.getInterstitialAd().setAdListener(new AudioMergerAdCallback(audioMergerActivity, adManager, intent));
        } else {
            // A new ad load is started for the next completion, and the preview opens without
            // waiting for it.
            adManager.loadInterstitialAd(audioMergerActivity.getApplicationContext());
            audioMergerActivity.startActivity(intent);
        }
    }

    public AudioMergeCompleteRunnable(AudioMergerActivity.MergeProgressListener mergeTask) {
        this.mergeTask = mergeTask;
    }
}
