/*
 * Interstitial listener that opens the stored intent when the ad is dismissed or fails to load.
 * Either way the pending screen launch still happens, and the merge activity stays open.
 */
package app.listener;

import android.content.Intent;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AudioMergerAdCallback extends AdListener {
    public final AdmobAdManager adManager;
    public final AudioMergerActivity activity;
    public final Intent intent;

    public AudioMergerAdCallback(AudioMergerActivity activity, AdmobAdManager adManager, Intent intent) {
        this.activity = activity;
        this.adManager = adManager;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        // A fresh load is requested before launching, so a later completion can find an ad ready.
        // The failure path below does not request one.
        adManager.loadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(intent);

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.startActivity(intent);

    }
}
