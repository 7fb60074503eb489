/*
 * Runs once after the splash delay and takes one of two paths. With no loaded interstitial, it
 * requests one and opens MainActivity at once. Otherwise it shows the progress dialog, schedules
 * NavigateAfterDismissTask to show the ad one second later, and attaches AdFinishCallback to move
 * on when the ad closes or fails.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdmobAdManager;

public class AdWaitTask implements Runnable {

    public final SplashScreenActivity activity;

    public final AdmobAdManager adManager;

    public AdWaitTask(SplashScreenActivity splashScreenActivity, AdmobAdManager admobAdManager) {
        this.activity = splashScreenActivity;
        this.adManager = admobAdManager;
    }

    @Override
    public void run() {
        if (AdmobAdManager.getInterstitialAd() == null || !AdmobAdManager.getInterstitialAd().isLoaded()) {
            this.adManager.loadInterstitialAd(this.activity);
            SplashScreenActivity.navigateToMain(this.activity);
            return;
        }
        // An ad is ready: show the loading dialog, then show the ad
        if (this.adManager.progressDialog != null && !this.adManager.progressDialog.isShowing()) {
            this.adManager.progressDialog.show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new NavigateAfterDismissTask(this), 1000L);
        // The callback is attached right after posting and runs on the main thread, so it is in
        // place before the delayed show.
        AdmobAdManager.getInterstitialAd().setFullScreenContentCallback(new AdFinishCallback(this));
    }
}
