package com.dorledor.videocompressor.fastvideo.activity;

import app.ads.AdmobAdManager;

public class NavigateAfterDismissTask implements Runnable {
    public final AdWaitTask waitTask;

    public NavigateAfterDismissTask(AdWaitTask adWaitTask) {
        this.waitTask = adWaitTask;
    }

    @Override 
    public void run() {
        // MainActivity is launched before show(), so the ad covers the new screen rather than the
        // closing splash.
        this.waitTask.adManager.dismissProgressDialog();
        SplashScreenActivity.navigateToMain(this.waitTask.activity);
        AdmobAdManager.getInterstitialAd().f();
    }
}
