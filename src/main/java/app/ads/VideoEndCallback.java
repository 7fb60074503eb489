/*
 * Lifecycle callback attached to native ads that carry video. Its video-end handler takes no
 * action, and the manager passed in is not kept.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    public VideoEndCallback(AdmobAdManager admobAdManager) {

    }

    @Override
    public void onVideoEnd() {

    }
}
