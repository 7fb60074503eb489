// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

/**
 * Video controller of a native ad's media.
 */
public class VideoController {
    /** Lock guarding {@link #b}. */
    public final Object a = new Object();
    /** The controller of the video, or null when the media has no video. */
    public Object b;

    /** Sets the controller of the video. */
    public void b(Object controller) {
        synchronized (a) {
            b = controller;
        }
    }

    /** Sets the video lifecycle callbacks; no video plays, so they are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video lifecycle callbacks. */
    public static abstract class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }
}
