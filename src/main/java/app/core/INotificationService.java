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
public interface INotificationService extends IInterface {

    /** Cancels every recorded notification of packageName for userId. */
    void cancelAllNotifications(int userId, String packageName);

    /** Records a notification (tag, id) that packageName posted for userId. */
    void addNotification(String tag, int id, int userId, String packageName);

    /** The tag under which packageName's notification is posted for userId. */
    String getNotificationTag(String packageName, int id, int userId, String tag);

    /** Enables or disables packageName's notifications for userId. */
    void setNotificationsEnabled(int userId, String packageName, boolean enabled);

    /** The id under which packageName's notification is posted for userId. */
    int getNotificationId(String packageName, int id, int userId, String tag);

    /** Whether packageName's notifications are enabled for userId. */
    boolean areNotificationsEnabled(int userId, String packageName);

    /**
     * Server side: reads each call from the Parcel; the subclass attaches the descriptor.
     */
    abstract class Stub extends Binder implements INotificationService {

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same id NotificationTagManager attaches
            final String descriptor = StringDecoder.decrypt(-307188858287664L, DescriptorKeys.DescriptorKey);
            // This system code lies outside the call range, so it is answered before the range
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            // Only the six call codes, FIRST_CALL_TRANSACTION through FIRST_CALL_TRANSACTION + 5,
            // are read here. Any other code goes to Binder.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            // This throws SecurityException when the caller's interface token is not this
            // descriptor, before any argument is read.
            data.enforceInterface(descriptor);
            // Calls are numbered from zero in the order of the methods above: 0 cancelAll, 1 add,
            // 2 getTag, 3 setEnabled, 4 getId, 5 areEnabled.
            final int call = code - FIRST_CALL_TRANSACTION;
            if (call == 0) {
                // Arguments are read in the order the caller wrote them. Swapping two reads shifts
                // every later value.
                final int userId = data.readInt();
                cancelAllNotifications(userId, data.readString());
                reply.writeNoException();
            } else if (call == 3) {
                final int userId = data.readInt();
                final String packageName = data.readString();
                // A boolean travels as an int, and any non-zero value means enabled.
                setNotificationsEnabled(userId, packageName, data.readInt() != 0);
                reply.writeNoException();
            } else if (call == 5) {
                final int userId = data.readInt();
                final boolean enabled = areNotificationsEnabled(userId, data.readString());
                // The no-exception header goes before the result, because the caller reads it
                // first.
                reply.writeNoException();
                reply.writeInt(enabled ? 1 : 0);
            } else {
                // Codes 1, 2 and 4 share the wire (String, int, int, String)
                final String first = data.readString();
                final int id = data.readInt();
                final int userId = data.readInt();
                final String last = data.readString();
                if (call == 1) {
                    addNotification(first, id, userId, last);
                    reply.writeNoException();
                } else if (call == 2) {
                    final String tag = getNotificationTag(first, id, userId, last);
                    reply.writeNoException();
                    reply.writeString(tag);
                } else {
                    final int result = getNotificationId(first, id, userId, last);
                    reply.writeNoException();
                    reply.writeInt(result);
                }
            }
            // Every code in the range is handled, so this returns true even when a method has no
            // result.
            return true;
        }
    }
}
