/*
 * Runs when trimming succeeds. It dismisses progressDialog, asks the media scanner to index
 * outputPath, and builds a SaveActivity intent with the path and zero for type, duration and
 * CustomMB. A loaded interstitial is shown, and TrimAdListener opens the save screen afterwards.
 * Otherwise a new ad is requested and the save screen opens at once.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;

import java.io.File;
import java.util.Objects;

public final class TrimCompleteRunnable implements Runnable {
    public final TrimProgressListener owner;

    @Override
    public final void run() {
        TrimActivity trimActivity = this.owner.activity;
        trimActivity.progressDialog.dismiss();
        trimActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(trimActivity.outputPath))));
        Intent intent = new Intent(trimActivity.getApplicationContext(), SaveActivity.class);
        Log.e("TrimActivity", "onPostExecute: " + trimActivity.outputPath);
        intent.putExtra("videopath", trimActivity.outputPath);
        // Zeros fill the extras that the compress path sets to real values, so SaveActivity
        // receives the same keys from both paths.
        intent.putExtra("type", 0);
        intent.putExtra("duration", 0);
        intent.putExtra("CustomMB", 0);
        TrimActivity trimActivity2 = trimActivity;
        Objects.requireNonNull(trimActivity2);
        AdmobAdManager adManager = new AdmobAdManager(trimActivity2);
        if (AdmobAdManager.getInterstitialAd().isLoaded()) {
            if (AdmobAdManager.interstitialAd != null && AdmobAdManager.interstitialAd.isLoaded()) {
                AdmobAdManager.getInterstitialAd().show();
            }
            // The save screen opens from this callback when the ad closes. Request code 10 is
            // used, but finish() follows right away in every launching path.
            AdmobAdManager.getInterstitialAd().setAdListener(new TrimAdListener(trimActivity2, adManager, intent));

        } else {
            // The next ad is requested before launching, so this path does not wait for it.
            adManager.loadInterstitialAd(trimActivity2.getApplicationContext());
            trimActivity2.startActivityForResult(intent, 10);
            trimActivity2.finish();

        }
    }

    public TrimCompleteRunnable(TrimProgressListener trimProgressListener) {
        this.owner = trimProgressListener;
    }
}
