// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A loaded native ad: its assets, headline source and icon.
 */
public class w4 extends UnifiedNativeAd {
    public final Source a;
    /** The icon, or null when the ad has none. */
    public final Image c;

    public w4(Source a, Image c, String advertiser, String body, String callToAction, jm2 mediaContent) {
        super(advertiser, body, callToAction, mediaContent);
        this.a = a;
        this.c = c;
    }

    /** Where the ad's headline comes from. */
    public interface Source {
        /** The headline. */
        String d();
    }

    /** An image asset. */
    public static class Image {
        public final Drawable b;

        public Image(Drawable drawable) {
            this.b = drawable;
        }
    }
}
