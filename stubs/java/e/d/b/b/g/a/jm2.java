// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import com.google.android.gms.ads.VideoController;

/**
 * A native ad's media content and its video controller.
 */
public class jm2 {
    public final Source a;
    public final VideoController b = new VideoController();

    public jm2(Source source) {
        this.a = source;
    }

    /** Where the media comes from. */
    public interface Source {
        /** The controller of the video, or null when there is none. */
        Object getVideoController();
    }
}
