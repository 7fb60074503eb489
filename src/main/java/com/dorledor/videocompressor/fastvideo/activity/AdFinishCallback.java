/*
 * Ends the splash ad flow. Whether the interstitial is dismissed or fails to show, it closes the
 * shared progress dialog and opens the main screen through SplashScreenActivity.navigateToMain.
 * Only after a dismissal does it request a fresh interstitial.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdFinishCallback extends FullScreenContentCallback {

    public final AdWaitTask waitTask;

    public AdFinishCallback(AdWaitTask adWaitTask) {
        this.waitTask = adWaitTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.waitTask.adManager.dismissProgressDialog();
        this.waitTask.adManager.loadInterstitialAd(this.waitTask.activity);
        SplashScreenActivity.navigateToMain(this.waitTask.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.waitTask.adManager.dismissProgressDialog();
        SplashScreenActivity.navigateToMain(this.waitTask.activity);
    }
}
