// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads.formats;

import e.d.b.b.g.a.jm2;

/**
 * A native ad's assets. No native ad ever loads in the stand-in.
 */
public class UnifiedNativeAd {
    private final String advertiser;
    private final String body;
    private final String callToAction;
    private final jm2 mediaContent;

    public UnifiedNativeAd(String advertiser, String body, String callToAction, jm2 mediaContent) {
        this.advertiser = advertiser;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public jm2 getMediaContent() {
        return mediaContent;
    }

    /** Hears that a native ad loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
