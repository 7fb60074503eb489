package android.support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback of a custom-tabs session, handed to the service as a binder.
 */
public interface ICustomTabsCallback extends IInterface {
    class Stub extends Binder implements ICustomTabsCallback {
        public Stub() {
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
