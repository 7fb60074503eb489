/*
 * Binder interface whose Stub receives results from another process and hands them to an enclosing
 * ResultReceiver. onTransact answers the descriptor query with the interface name, decodes code 1
 * into a result code plus an optional Bundle, and passes any other code to Binder. The Proxy only
 * holds the remote binder and sends no calls of its own.
 */
package android.support.v4.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    abstract class Stub extends Binder implements IResultReceiver {



        public Stub() {
            // Registering this object for the descriptor lets a caller in the same process get it
            // back from queryLocalInterface instead of wrapping it in a proxy.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case 1598968902:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;

                case 1:
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode;
                    resultCode = data.readInt();
                    Bundle resultData;
                    // The sender writes a presence int before the Bundle: 0 means null, anything
                    // else means Bundle data follows, so these reads must stay in this order.
                    if(data.readInt() != 0) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    // Delivers the result to the enclosing receiver
                    ResultReceiver.MyResultReceiver outer = (ResultReceiver.MyResultReceiver) this;
                    // The cast above requires each Stub that receives code 1 to be a
                    // ResultReceiver.MyResultReceiver; its outer field gets the result code and
                    // the possibly null Bundle.
                    outer.outer.onReceiveResult(resultCode, resultData);
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }

        }


        public static class Proxy implements IResultReceiver {
            public IBinder mRemote;

            public Proxy(IBinder remote){
                this.mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
        public static final int b = 0;
    }
}
