/*
 * Interstitial listener for the fast-forward screen. When the ad closes or fails to load, it
 * starts the stored intent and finishes the activity, so back does not return to it. Only the
 * close path requests another ad.
 */
package app.listener;

import android.content.Intent;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.FastForwardActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FastForwardAdCallback extends AdListener {
    public final FastForwardActivity activity;
    public final AdmobAdManager adManager;
    public final Intent intent;

    public FastForwardAdCallback(FastForwardActivity activity, AdmobAdManager adManager, Intent intent) {
        this.activity = activity;
        this.adManager = adManager;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        adManager.loadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(intent);
        // finish() runs after startActivity, so the save screen replaces this one on the back
        // stack.
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        activity.startActivity(intent);
        activity.finish();
    }
}
