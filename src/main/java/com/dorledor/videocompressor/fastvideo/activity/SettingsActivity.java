package com.dorledor.videocompressor.fastvideo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.videocompressor.fastvideo.R;

/**
 * The settings screen the home screen opens; Back closes it.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
