package app.listener;

import android.content.Intent;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.TrimActivity;

/**
 * Both callbacks leave the screen through startActivityAndFinish with the same intent.
 */
public class TrimAdListener extends e.d.b.b.a.c_2 {
    public final TrimActivity activity;
    public final AdmobAdManager helper;
    public final Intent intent;

    public TrimAdListener(TrimActivity activity, AdmobAdManager adMobHelper, Intent intent) {
        this.activity = activity;
        this.helper = adMobHelper;
        this.intent = intent;
    }

    @Override
    public void m() {
        // Requests the next interstitial before leaving, so a later screen can show one.
        helper.loadInterstitialAd(activity.getApplicationContext());
        activity.startActivityAndFinish(intent);
    }

    @Override
    public void w(e.d.b.b.a.m adError) {
        activity.startActivityAndFinish(intent);
    }
}
