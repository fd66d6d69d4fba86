package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The notification bookkeeping service (NotificationTagManager is the server): notification tags
 * recorded per package and user, cancel-all, and notifications enabled per package and user.
 */
public interface IAccountService extends IInterface {

    /** Cancels every recorded notification of packageName for userId. */
    void clearSession(int userId, String packageName);

    /** Records a notification (tag, id) that packageName posted for userId. */
    void putUserData(String tag, int id, int userId, String packageName);

    /** The tag under which packageName's notification is posted for userId. */
    String getAuthToken(String packageName, int id, int userId, String tag);

    /** Enables or disables packageName's notifications for userId. */
    void setAccountVisibility(int userId, String packageName, boolean enabled);

    /** The id under which packageName's notification is posted for userId. */
    int getAccountCount(String packageName, int id, int userId, String tag);

    /** Whether packageName's notifications are enabled for userId. */
    boolean hasFeatures(int userId, String packageName);

    /**
     * Server side: reads each call from the Parcel; the subclass attaches the descriptor.
     */
    abstract class Stub extends Binder implements IAccountService {

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same id NotificationTagManager attaches
            final String descriptor = StringDecoder.decrypt(-307188858287664L, DescriptorKeys.DescriptorKey);
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(descriptor);
            final int code0 = code - FIRST_CALL_TRANSACTION;
            if (code0 == 0) {
                final int userId = data.readInt();
                clearSession(userId, data.readString());
                reply.writeNoException();
            } else if (code0 == 3) {
                final int userId = data.readInt();
                final String packageName = data.readString();
                setAccountVisibility(userId, packageName, data.readInt() != 0);
                reply.writeNoException();
            } else if (code0 == 5) {
                final int userId = data.readInt();
                final boolean enabled = hasFeatures(userId, data.readString());
                reply.writeNoException();
                reply.writeInt(enabled ? 1 : 0);
            } else {
                // Codes 1, 2 and 4 share the wire (String, int, int, String)
                final String first = data.readString();
                final int id = data.readInt();
                final int userId = data.readInt();
                final String last = data.readString();
                if (code0 == 1) {
                    putUserData(first, id, userId, last);
                    reply.writeNoException();
                } else if (code0 == 2) {
                    final String tag = getAuthToken(first, id, userId, last);
                    reply.writeNoException();
                    reply.writeString(tag);
                } else {
                    final int result = getAccountCount(first, id, userId, last);
                    reply.writeNoException();
                    reply.writeInt(result);
                }
            }
            return true;
        }
    }
}
