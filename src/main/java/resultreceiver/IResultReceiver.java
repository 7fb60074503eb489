package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    abstract class a_3 extends Binder implements IResultReceiver {



        public a_3() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                // 1598968902 is IBinder.INTERFACE_TRANSACTION. Replying with the descriptor lets
                // callers check which interface this binder serves.
                case 1598968902:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;

                // Handling code 1 needs the subclass to be the cast type below. Any other subclass
                // throws ClassCastException here.
                case 1:
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode;
                    resultCode = data.readInt();
                    Bundle resultData;
                    // A nonzero int marks a Bundle that follows. Zero means the sender passed a
                    // null Bundle.
                    if(data.readInt() != 0) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    // Delivers the result to the enclosing receiver
                    c.a.b.b.b_2.b_3 outer = (c.a.b.b.b_2.b_3) this;
                    outer.outer.a(resultCode, resultData);
                    return true;

                default:
                    // Codes this stub does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

        }


        public static class a_4 implements IResultReceiver {
            public IBinder b;

            public a_4(IBinder remote){
                this.b = remote;
            }
            @Override
            public IBinder asBinder() {
                return b;
            }
        }
        public static final int b = 0;
    }
}
