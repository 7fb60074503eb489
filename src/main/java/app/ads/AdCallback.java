package app.ads;

/**
 * Receives native and banner results from AdmobAdManager, which checks for a null callback before
 * every call.
 */
public interface AdCallback {

    void onAdFailed(String message);

    void onAdClicked();

    void onAdLoaded();
}
