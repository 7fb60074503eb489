/*
 * Interstitial listener for the MP3 extraction screen that starts the stored intent when the ad is
 * dismissed or fails to load. The extraction activity is not finished in either case.
 */
package app.listener;

import android.content.Intent;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ExtractMp3AdCallback extends AdListener {
    public final ExtractMp3Activity activity;
    public final AdmobAdManager adManager;
    public final Intent intent;

    public ExtractMp3AdCallback(ExtractMp3Activity activity, AdmobAdManager adManager, Intent intent) {
        this.activity = activity;
        this.adManager = adManager;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        // A new interstitial is requested before launching so one can be ready next time. The
        // failure path skips this step.
        adManager.loadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(intent);

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.startActivity(intent);

    }
}
