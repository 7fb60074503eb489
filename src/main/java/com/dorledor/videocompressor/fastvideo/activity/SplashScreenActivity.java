/*
 * A splash screen that waits three seconds, then hands control to AdWaitTask, which may show a
 * loaded interstitial and eventually calls navigateToMain.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorledor.videocompressor.fastvideo.MainActivity;
import com.dorledor.videocompressor.fastvideo.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdmobAdManager;

public class SplashScreenActivity extends AppCompatActivity {
    public static void navigateToMain(SplashScreenActivity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        // Finishing removes the splash so that going back from MainActivity does not return here.
        activity.finish();
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        AdmobAdManager admobAdManager = new AdmobAdManager(this);
        // The AdmobAdManager created here is shared by AdWaitTask and its follow-up tasks,
        // including its progress dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new AdWaitTask(this, admobAdManager), 3000L);
    }
}
