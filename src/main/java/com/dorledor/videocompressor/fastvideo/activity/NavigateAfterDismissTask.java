package com.dorledor.videocompressor.fastvideo.activity;

import app.ads.AdmobAdManager;

public class NavigateAfterDismissTask implements Runnable {
    public final AdWaitTask waitTask;

    public NavigateAfterDismissTask(AdWaitTask adWaitTask) {
        this.waitTask = adWaitTask;
    }

    @Override 
    public void run() {
        // Only the ad shows here; AdFinishCallback opens MainActivity when it ends.
        this.waitTask.adManager.dismissProgressDialog();
        AdmobAdManager.getInterstitialAd().show();
    }
}
