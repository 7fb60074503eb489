package e.d.d;

/**
 * Stand-in for the Firebase app object, under the name the app calls: b() (getInstance) is the
 * default app, which always exists here.
 */
public final class c_2 {
    private static final c_2 DEFAULT_APP = new c_2();

    public static c_2 b() {
        return DEFAULT_APP;
    }
}
