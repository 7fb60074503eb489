package app.listener;

import android.content.Intent;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.ExtractMp3Activity;
import e.d.b.b.a.c_2;
import e.d.b.b.a.m;

/**
 * Interstitial callback for the extract flow. Both overrides open the stored intent, and the
 * activity stays open.
 */
public class ExtractMp3AdCallback extends c_2 {
    public final ExtractMp3Activity activity;
    public final AdmobAdManager adManager;
    public final Intent intent;

    public ExtractMp3AdCallback(ExtractMp3Activity activity, AdmobAdManager adManager, Intent intent) {
        this.activity = activity;
        this.adManager = adManager;
        this.intent = intent;
    }

    @Override
    public void m() {
        // The next interstitial starts loading before the intent is launched.
        adManager.loadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(intent);

    }

    @Override
    public void w(m loadAdError) {
        activity.startActivity(intent);

    }
}
