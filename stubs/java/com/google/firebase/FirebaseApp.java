package com.google.firebase;

/**
 * Stand-in for the Firebase app object: getInstance() is the default
 * app, which always exists here.
 */
public final class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT_APP;
    }
}
