// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * An ad request, made by {@code new AdRequest.Builder().build()}.
 */
public class AdRequest {
    /** The request's extras; the builder adds none. */
    public final Bundle a = new Bundle();

    private AdRequest() {
    }

    /** Builder of a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
