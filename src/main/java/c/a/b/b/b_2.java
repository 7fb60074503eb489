package c.a.b.b;

import android.os.Bundle;

import resultreceiver.IResultReceiver;

/**
 * Receives a result sent through its binder b_3; subclasses handle it in a.
 */
public class b_2 {
    public void a(int resultCode, Bundle resultData) {
    }

    public class b_3 extends IResultReceiver.a_3 {
        public final b_2 outer = b_2.this;
    }
}
