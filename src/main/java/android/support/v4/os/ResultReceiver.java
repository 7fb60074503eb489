package android.support.v4.os;

import android.os.Bundle;

/**
 * Receives a result sent through its binder MyResultReceiver; subclasses handle it in onReceiveResult.
 */
public class ResultReceiver {
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public class MyResultReceiver extends IResultReceiver.Stub {
        public final ResultReceiver outer = ResultReceiver.this;
    }
}
