package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {
    boolean c5(long flags) throws RemoteException;

    boolean B1(c.a.a.a_2 callback) throws RemoteException;


    abstract class a_2 extends Binder implements ICustomTabsService {

        public static class a_3 implements ICustomTabsService {

            /**
             * The remote binder that every proxy call is sent through.
             */
            public IBinder b;

            public a_3(IBinder remote){
                this.b = remote;
            }
            @Override
            public IBinder asBinder() {
                return b;
            }

            @Override
            public boolean B1(c.a.a.a_2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be an instance of the cast type, or a ClassCastException
                    // is thrown before any transaction is made.
                    data.writeStrongBinder((c.a.a.a_2.a_3) callback);
                    // The interface token and transaction code 3 identify this call to the remote
                    // stub.
                    b.transact(3, data, reply, 0);
                    // A remote exception is rethrown here, before the result is read. A nonzero
                    // int in the reply means true.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean c5(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // Transaction code 2 carries the flags as a single long after the interface
                    // token.
                    b.transact(2, data, reply, 0);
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
