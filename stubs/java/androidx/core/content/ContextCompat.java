package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX Core's ContextCompat: the framework calls it wraps. */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
