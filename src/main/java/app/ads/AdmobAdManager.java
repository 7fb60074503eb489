/*
 * Loads AdMob ads for the app's screens: a native ad inflated into a big or small layout, an
 * adaptive banner sized to its container, and an interstitial kept in a static field shared across
 * instances. The native and banner loaders put their ad view into the caller's RelativeLayout,
 * replacing its children, and report results through an optional AdCallback. Creating a manager
 * builds a non-cancelable progress dialog and starts an interstitial load at once. Exceptions
 * while building a request are caught and logged, so callers see no exception and, in those cases,
 * get no callback.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dorledor.videocompressor.fastvideo.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import e.d.b.b.g.a.eb;
import e.d.b.b.g.a.g5;
import e.d.b.b.g.a.hk2;
import e.d.b.b.g.a.ik;
import e.d.b.b.g.a.jm2;
import e.d.b.b.g.a.o2;
import e.d.b.b.g.a.oj2;
import e.d.b.b.g.a.w4;
import e.d.b.b.g.a.wj2;
import e.d.b.b.g.a.yi2;
import e.d.b.b.g.a.zj2;

public class AdmobAdManager {
    /**
     * Static, so a loaded interstitial outlives the manager that created it. loadInterstitialAd
     * replaces it only when it is absent or not yet loaded.
     */
    public static InterstitialAd interstitialAd = null;
    public ProgressDialog progressDialog;

    public AdmobAdManager(Context context) {
        progressDialog = new ProgressDialog(context, R.style.MyProgressDialogStyle);
        progressDialog.setMessage("Ad Showing...");
        // Neither the back key nor a touch outside closes the dialog; only dismissProgressDialog
        // does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        loadInterstitialAd(context);
    }

    /**
     * isBigAd picks the layout, and rl_ad and adCallback may be null. The ad unit id comes from
     * the NativeAdvancedId string resource. The load listener, the failure listener and the native
     * options are all registered before the loader is built and the request is sent.
     */
    public void loadNativeAd(final Context context, final RelativeLayout rl_ad, final boolean isBigAd, final AdCallback adCallback) {

        try {
            String ADMOB_ID = context.getResources().getString(R.string.NativeAdvancedId);
            e.d.b.b.b.a_2.p(context, "context cannot be null");
            oj2 clientFactory = zj2.j.b;
            eb adapterCreator = new eb();
            hk2 builder = (hk2) new wj2(clientFactory, context, ADMOB_ID, adapterCreator).b(context, false);
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Both layouts must contain every id populateNativeAdView looks up, or a
                    // null view or failed cast ends the bind.
                    int adLayout;
                    if (isBigAd) {
                        adLayout = R.layout.layout_big_native_ad_mob;
                    } else {
                        adLayout = R.layout.layout_small_native_ad_mob;
                    }

                    // Inflated with a null parent, so the root has no layout params until
                    // rl_ad.addView gives it defaults.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                            .inflate(adLayout, null);
                    populateNativeAdView(unifiedNativeAd, adView);
                    // With a null rl_ad the ad is bound but never shown, yet onAdLoaded is still
                    // reported.
                    if (rl_ad != null) {
                        rl_ad.removeAllViews();
                        rl_ad.addView(adView);
                    }
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                }

            };
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.w1(new g5(adLoadedListener));
            } catch (RemoteException ex) {
                e.d.b.b.b.a_2.X2("Failed to add google native ad listener", ex);
            }
            // Only onAdFailedToLoad is overridden; success reaches the callback through the
            // native-ad listener above instead.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    if (adCallback != null) {
                        // The callback receives the error message while the log records its code.
                        adCallback.onAdFailed(adError.getMessage());
                    }
                    Log.e("AdmobAdManager", "onAdFailedToLoadNative:" + adError.getCode());
                }
            };
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.t1(new yi2(adListener));
            } catch (RemoteException ex) {
                e.d.b.b.b.a_2.X2("Failed to set AdListener.", ex);
            }
            // Video options: start muted
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.a = true;
            VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            optionsBuilder.d = videoOptions;
            NativeAdOptions options = optionsBuilder.build();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.H2(new o2(options));
            } catch (RemoteException ex) {
                e.d.b.b.b.a_2.X2("Failed to specify native ad options", ex);
            }
            AdLoader adLoader = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader = new AdLoader(context, builder.y2());
            } catch (RemoteException ex) {
                e.d.b.b.b.a_2.S2("Failed to build AdLoader.", ex);
            }
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AdmobAdManager", "LoadNativeAd: " + e.toString());
        }
    }

    /**
     * Binds the ad's assets into the inflated layout. Each looked-up id must exist in both native
     * layouts, because the later casts and visibility calls use the found views directly.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.mediaView));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.adTitle));
        adView.setBodyView(adView.findViewById(R.id.adDescription));
        adView.setCallToActionView(adView.findViewById(R.id.callToAction));
        adView.setIconView(adView.findViewById(R.id.adIcon));
        adView.setAdvertiserView(adView.findViewById(R.id.adAdvertiser));
        // If reading the headline throws RemoteException, the error is logged and headline stays
        // null.
        TextView headlineView = (TextView) adView.getHeadlineView();
        w4 nativeAdImpl = (w4) nativeAd;
        String headline = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            headline = nativeAdImpl.a.d();
        } catch (RemoteException ex) {
            e.d.b.b.b.a_2.S2("", ex);
        }
        headlineView.setText(headline);
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Missing text assets are made INVISIBLE so the layout keeps their space, while a missing
        // icon below is set GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Set the native ad.
        adView.setNativeAd(nativeAd);
        // After the ad is set, the media content's video controller is refreshed and then checked
        // under the controller's lock. A VideoEndCallback is attached only when video content is
        // present.
        jm2 mediaContent = nativeAd.getMediaContent();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (mediaContent.a.getVideoController() != null) {
                mediaContent.b.b(mediaContent.a.getVideoController());
            }
        } catch (RemoteException ex) {
            e.d.b.b.b.a_2.S2("Exception occurred while getting video controller", ex);
        }
        VideoController videoController = mediaContent.b;
        boolean hasVideoContent = false;
        synchronized (videoController.a) {
            if (videoController.b != null) {
                hasVideoContent = true;
            }
        }
        if (hasVideoContent) {
            videoController.setVideoLifecycleCallbacks(new VideoEndCallback(this));
        }
    }

    /**
     * Returns an adaptive banner size in dp. The width is the container width, or the full screen
     * width while the container is unmeasured, divided by density. The height follows width tiers
     * and is clamped between 50 and min(90, 15% of the screen height).
     */
    public AdSize getAdSize(Activity activity, RelativeLayout rl_ad) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // getWidth returns 0 before layout, which is why the screen width is used as a fallback.
        float adWidthPixels = rl_ad.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        AdSize referenceSize = AdSize.BANNER;
        Handler mainHandler = ik.b;
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity)
                .getResources();
        DisplayMetrics displayMetrics;
        Configuration configuration;
        int screenHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            screenHeight = Math.round((orientation == orientation ? displayMetrics.heightPixels : displayMetrics.widthPixels)
                    / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        AdSize adSize;
        // -1 marks unreadable resources or metrics and selects AdSize.INVALID instead of a computed size.
        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            // With a 1080 by 2220 px screen at density 2.75 and an unmeasured container, adWidth
            // is 392, screenHeight is 807 and maxHeight is min(90, 121) = 90. Since 392 falls in
            // the last tier, idealHeight is round(392 / 320 × 50) = 61 and the result is 392 by
            // 61.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            float widthRatio;
            float bannerHeight;
            int idealHeight;
            // Widths over 655 dp scale the 728x90 shape and 633–655 use a fixed 81. Widths 527–632
            // scale 468x60, 433–526 use a fixed 68, and anything smaller scales 320x50.
            if (adWidth > 655) {
                widthRatio = adWidth / 728.0F;
                bannerHeight = 90.0F;
                idealHeight = Math.round(widthRatio * bannerHeight);
            } else if (adWidth > 632) {
                idealHeight = 81;
            } else if (adWidth > 526) {
                widthRatio = adWidth / 468.0F;
                bannerHeight = 60.0F;
                idealHeight = Math.round(widthRatio * bannerHeight);
            } else if (adWidth > 432) {
                idealHeight = 68;
            } else {
                widthRatio = adWidth / 320.0F;
                bannerHeight = 50.0F;
                idealHeight = Math.round(widthRatio * bannerHeight);
            }
            // Math.max runs last, so 50 wins even when the 15% cap is lower. A screen 300 dp tall
            // gives maxHeight 45, yet the height is still 50.
            int height = Math.max(Math.min(idealHeight, maxHeight), 50);
            adSize = new AdSize(adWidth, height);
        }
        adSize.d = true;
        return adSize;
    }

    /**
     * Skips the request while a loaded interstitial exists, so a repeat call keeps an ad that is
     * ready. An unloaded one is replaced by a new instance and request. The unit id comes from the
     * InterstitialId string resource.
     */
    public void loadInterstitialAd(Context context) {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            try {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getResources().getString(R.string.InterstitialId));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.a.b(adRequest.a);
            } catch (Exception e) {
                Log.e("AdmobAdManager", "loadInterstitialAd: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the shared interstitial, which is null until the first loadInterstitialAd creates
     * one.
     */
    public static InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            return null;
        } else {
            return interstitialAd;
        }
    }

    /**
     * The ad unit id and size are set before the request at adView.loadAd, because both must be in
     * place before a load. Existing children of rl_ad are removed first, so only this banner
     * remains. Exceptions are logged and swallowed without reaching adCallback.
     */
    public void loadAdaptiveBanner(final Activity activity, final RelativeLayout rl_ad, final AdCallback adCallback) {
        try {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getResources().getString(R.string.BannerId));
            rl_ad.removeAllViews();
            rl_ad.addView(adView);
            // The size is computed after the banner is added, but rl_ad can still report width 0
            // until layout, in which case getAdSize falls back to the screen width.
            adView.setAdSize(getAdSize(activity, rl_ad));
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    if (adCallback != null) {
                        adCallback.onAdFailed(error.getMessage());
                    }
                    // Unlike the native path, the log records the whole error rather than only its
                    // code.
                    Log.e("AdmobAdManager", "onAdFailedAdaptiveBanner: " + error.toString());
                }

                @Override
                public void onAdClosed() {
                    if (adCallback != null) {
                        adCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                }
            });
            adView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AdmobAdManager", "LoadAdaptiveBanner: " + e.toString());
        }
    }

    /**
     * Checks isShowing as well as null, so calling it when the dialog is closed or was never shown
     * has no effect.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
