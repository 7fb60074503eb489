package e.d.b.b.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Play services' task executors, under the name the app calls: a runs on the main looper. */
public final class k {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
