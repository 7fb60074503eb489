// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a.u;

import e.d.b.b.g.a.jm2;

/**
 * A native ad's assets. No native ad ever loads in the stand-in.
 */
public class j {
    private final String advertiser;
    private final String body;
    private final String callToAction;
    private final jm2 mediaContent;

    public j(String advertiser, String body, String callToAction, jm2 mediaContent) {
        this.advertiser = advertiser;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
    }

    public String a() {
        return advertiser;
    }

    public String b() {
        return body;
    }

    public String c() {
        return callToAction;
    }

    public jm2 d() {
        return mediaContent;
    }

    /** Hears that a native ad loaded. */
    public interface a_2 {
        void c(j ad);
    }
}
