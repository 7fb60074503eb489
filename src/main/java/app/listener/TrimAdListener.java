/*
 * Interstitial ad listener for the trim screen that opens the stored intent and finishes the
 * activity once the ad closes or fails to load. After a close it also asks the helper to load the
 * next interstitial.
 */
package app.listener;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;

public class TrimAdListener extends AdListener {
    public final TrimActivity activity;
    public final AdmobAdManager helper;
    public final Intent intent;

    public TrimAdListener(TrimActivity activity, AdmobAdManager adMobHelper, Intent intent) {
        this.activity = activity;
        this.helper = adMobHelper;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        // The next ad is requested before leaving, using the application context rather than the
        // activity that is about to finish.
        helper.loadInterstitialAd(activity.getApplicationContext());
        activity.startActivityAndFinish(intent);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load still moves the user on, so the screen does not wait on the ad.
        activity.startActivityAndFinish(intent);
    }
}
