// Part of the ad-service stand-in (the ad SDK is not rebuilt; no ad ever loads).
package e.d.b.b.a;

import android.os.Bundle;

/**
 * An ad request, made by {@code new e_2.a_2().a()}.
 */
public class e_2 {
    /** The request's extras; the builder adds none. */
    public final Bundle a = new Bundle();

    private e_2() {
    }

    /** Builder of a request. */
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
