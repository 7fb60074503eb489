/*
 * Runs on the UI thread once fast-forward processing succeeds. It dismisses loadingDialog, asks
 * the media scanner to index outputFile, and builds a SaveActivity intent whose only extra is the
 * absolute path as "videopath". With a loaded interstitial it shows the ad and lets
 * FastForwardAdCallback start SaveActivity and finish this activity. Otherwise it requests a new
 * ad, starts SaveActivity and finishes at once.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

import java.util.Objects;

public final class FastForwardCompleteRunnable implements Runnable {
    public final FastForwardProgressListener owner;

    @Override
    public final void run() {
        FastForwardProgressListener fastForwardProgressListener = this.owner;
        fastForwardProgressListener.activity.loadingDialog.dismiss();
        Objects.requireNonNull(fastForwardProgressListener.activity);
        // outputFile is a File here, so Uri.fromFile takes it directly, while the other completion
        // runnables wrap a String path first.
        fastForwardProgressListener.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(fastForwardProgressListener.activity.outputFile)));
        Intent intent = new Intent(fastForwardProgressListener.activity, SaveActivity.class);
        // Only the path is passed; the compress and trim paths also add type, duration and
        // CustomMB.
        intent.putExtra("videopath", fastForwardProgressListener.activity.outputFile.getAbsolutePath());
        FastForwardActivity fastForwardActivity = fastForwardProgressListener.activity;
        Objects.requireNonNull(fastForwardActivity);
        AdmobAdManager adManager = new AdmobAdManager(fastForwardActivity);
        if (AdmobAdManager.getInterstitialAd().isLoaded()) {
            // Only the ad shows here; the callback below opens the save screen when it closes.
            if (AdmobAdManager.interstitialAd != null && AdmobAdManager.interstitialAd.isLoaded()) {
                AdmobAdManager.getInterstitialAd().show();
            }
            AdmobAdManager.getInterstitialAd().setAdListener(new FastForwardAdCallback(fastForwardActivity, adManager, intent));

        } else {
            adManager.loadInterstitialAd(fastForwardActivity.getApplicationContext());
            fastForwardActivity.startActivity(intent);
            // Finishing right after the launch drops the processing screen from the back stack,
            // matching what FastForwardAdCallback does.
            fastForwardActivity.finish();
        }
    }

    public FastForwardCompleteRunnable(FastForwardProgressListener fastForwardProgressListener) {
        this.owner = fastForwardProgressListener;
    }
}
