package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The requester's listener for a permission request: PermissionRequestActivity passes it the
 * request code, permissions and grant results. onResult returns false when the requester could
 * not take the result.
 */
public interface PermissionListener extends IInterface {

    boolean onResult(int requestCode, String[] permissions, int[] grantResults) throws RemoteException;

    /**
     * The requester's side: a subclass implements onResult.
     */
    abstract class Stub extends Binder implements PermissionListener {
        /**
         * FIRST_CALL_TRANSACTION is 1, so this is 0; onResult is TRANSACTION_BASE + 1.
         */
        public static final int TRANSACTION_BASE = Binder.FIRST_CALL_TRANSACTION - 1;

        public Stub() {
            // attachInterface makes queryLocalInterface return this stub in the same process, so
            // local calls skip the Parcel.
            attachInterface(this, StringDecoder.decode(-361722058044976L, DescriptorKeys.TABLE));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_BASE + 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's interface token differs.
            data.enforceInterface(StringDecoder.decode(-361722058044976L, DescriptorKeys.TABLE));
            final int requestCode = data.readInt();
            final String[] permissions = data.createStringArray();
            // Reads follow the Proxy's write order: code, permissions, then grant results.
            final boolean result = onResult(requestCode, permissions, data.createIntArray());
            reply.writeNoException();
            // The boolean goes over the wire as int 1 or 0, matching the Proxy's readInt() != 0.
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        /**
         * Client side; remote must be set before the call.
         */
        public static class Proxy implements PermissionListener {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean onResult(int requestCode, String[] permissions, int[] grantResults) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(-361722058044976L, DescriptorKeys.TABLE));
                    data.writeInt(requestCode);
                    data.writeStringArray(permissions);
                    data.writeIntArray(grantResults);
                    // Flags 0 make the call synchronous: it waits for the reply.
                    remote.transact(TRANSACTION_BASE + 1, data, reply, 0);
                    // Rethrows an exception the remote side wrote instead of reading it as the
                    // result.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both Parcels go back to the pool on every path, including a throw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
