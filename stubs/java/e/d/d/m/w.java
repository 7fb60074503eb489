package e.d.d.m;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance-id store, under the name the app calls: holds the token, a
 * random UUID made the first time it is asked for, once per process.
 */
public final class w {
    private String token;

    public synchronized String a() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
