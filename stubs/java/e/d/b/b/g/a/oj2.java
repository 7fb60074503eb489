// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.g.a;

/**
 * Client factory handed to the native ad loader; the stand-in has no client.
 */
public class oj2 {
}
