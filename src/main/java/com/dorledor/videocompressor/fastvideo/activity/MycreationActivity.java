/*
 * Lists the media files returned by MediaFiles.listMediaFiles in a ListView, with a back button
 * and an adaptive banner ad below. Click handling for the back button and the list items is
 * delegated to listener classes that receive this activity. The banner is loaded through a fresh
 * AdmobAdManager, and MycreationBannerListener is given the banner container.
 */
package com.dorledor.videocompressor.fastvideo.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorledor.videocompressor.fastvideo.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.MyCreationAdapter;
import app.ads.AdmobAdManager;
import app.listener.MycreationBackClickListener;
import app.listener.MycreationBannerListener;
import app.listener.MycreationItemClickListener;
import app.util.MediaFiles;

public class MycreationActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public ImageView backButton;

    public ListView favouriteVideoList;
    public MyCreationAdapter myCreationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        this.favouriteVideoList = (ListView) findViewById(R.id.lstfavouriteVideo);
        this.backButton = (ImageView) findViewById(R.id.iv_back);

        this.backButton.setOnClickListener(new MycreationBackClickListener(MycreationActivity.this));
        // With no files the list is made invisible (4 is View.INVISIBLE) and no adapter is
        // attached. The item click listener below is still set in both cases.
        if (MediaFiles.listMediaFiles().size() == 0) {
            this.favouriteVideoList.setVisibility(4);
        } else {
            // listMediaFiles is called a second time here, so the adapter gets whatever that call
            // returns, not the list that was size-checked.
            MyCreationAdapter myCreationAdapter2 = new MyCreationAdapter(this, MediaFiles.listMediaFiles());
            this.myCreationAdapter = myCreationAdapter2;
            this.favouriteVideoList.setAdapter(myCreationAdapter2);
        }
        this.favouriteVideoList.setOnItemClickListener(new MycreationItemClickListener(MycreationActivity.this));
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rel_adaptiveBanner);
        AdmobAdManager admobAdManager = new AdmobAdManager(getApplicationContext());
        MycreationBannerListener myBannerListener = new MycreationBannerListener(MycreationActivity.this, relativeLayout);
        admobAdManager.loadAdaptiveBanner(this, relativeLayout, myBannerListener);
    }
}
