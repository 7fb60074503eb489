package c.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback of a custom-tabs session, handed to the service as a binder.
 */
public interface a_2 extends IInterface {
    class a_3 extends Binder implements a_2 {
        public a_3() {
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
