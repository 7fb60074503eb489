// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

/**
 * An error showing full-screen ad content.
 */
public class AdError {
}
