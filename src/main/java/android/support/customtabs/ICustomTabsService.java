/*
 * Client side of a binder interface with two calls, warmup and newSession, each sent to a remote
 * object through the nested Proxy. A proxy method fills a request Parcel that starts with the
 * interface descriptor, sends it with a fixed transaction code, rethrows any exception the remote
 * side wrote, and reads the boolean back from an int.
 */
package android.support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {
    boolean warmup(long flags) throws RemoteException;

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;


    abstract class Stub extends Binder implements ICustomTabsService {

        /**
         * Wraps an IBinder obtained elsewhere; each call is a transact with flags 0, so the caller
         * waits for the reply Parcel before reading it.
         */
        public static class Proxy implements ICustomTabsService {

            public IBinder mRemote;

            public Proxy(IBinder remote){
                this.mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The cast requires callback to be an ICustomTabsCallback.Stub; any other
                    // implementation fails here with ClassCastException before anything is sent.
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Code 3 here and code 2 in warmup must match the codes the receiving side
                    // dispatches on.
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }

        public static final int b = 0;
    }
}
