package app.listener;

import android.content.Intent;

import app.ads.AdmobAdManager;
import com.dorledor.videocompressor.fastvideo.activity.AudioMergerActivity;
import e.d.b.b.a.c_2;
import e.d.b.b.a.m;

/**
 * Interstitial callback for the merge flow. Both overrides open the stored intent and leave the
 * activity open.
 */
public class AudioMergerAdCallback extends c_2 {
    public final AdmobAdManager adManager;
    public final AudioMergerActivity activity;
    public final Intent intent;

    public AudioMergerAdCallback(AudioMergerActivity activity, AdmobAdManager adManager, Intent intent) {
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
