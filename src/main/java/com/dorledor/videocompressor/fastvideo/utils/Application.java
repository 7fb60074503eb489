package com.dorledor.videocompressor.fastvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app object: keeps itself and the app's preferences for the screens to reach.
 */
public class Application extends android.app.Application {
    public static Application instance;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }
}
