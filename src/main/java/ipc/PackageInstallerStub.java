package ipc;

import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.core.RemoteService;
import app.core.SessionData;
import app.core.SessionHandle;
import app.core.SessionParams;
import app.core.StringDecoder;
import app.core.StringTable;

/**
 * Server side of the package installer: reads each call from the Parcel and hands it to the
 * service. The subclass attaches the descriptor with attachInterface.
 */
public abstract class PackageInstallerStub extends Binder implements IInterface {

    public abstract int requestSession(SessionParams params, String installerPackageName, int userId);

    public abstract void updateSessionAppIcon(int sessionId, Bitmap appIcon);

    public abstract void updateSessionAppLabel(int sessionId, String appLabel);

    public abstract void abandonSession(int sessionId);

    public abstract RemoteService openSession(int sessionId);

    public abstract SessionData getSessionInfo(int sessionId);

    public abstract SessionHandle getAllSessions(int userId);

    public abstract SessionHandle getSessionsByName(int userId, String installerPackageName);

    public abstract void registerCallback(IBinder callback, int userId);

    public abstract void unregisterCallback(IBinder callback);

    public abstract void sendIntent(String packageName, IntentSender statusReceiver);

    public abstract void finishSession(int sessionId, boolean success);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The same id PackageInstallerService attaches; the client writes it as its token
        final String descriptor = StringDecoder.decode(-419523727914544L, StringTable.DescriptorKey);
        // Answered before enforceInterface, so a caller can ask for the descriptor without writing
        // a token first.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        // Only the twelve codes from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 11 are
        // handled here; any other code goes to Binder.
        if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 11) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller's token is not this descriptor.
        data.enforceInterface(descriptor);
        // Arguments must be read in exactly the order the client wrote them; for example, case 7
        // reads the user id before the name.
        switch (code - FIRST_CALL_TRANSACTION) {
            // Calls that return a value write their reply and return here. Void calls break out to
            // the shared writeNoException below.
            case 0: {
                final SessionParams params = data.readTypedObject(SessionParams.CREATOR);
                final int id = requestSession(params, data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(id);
                return true;
            }
            case 1: {
                final int id = data.readInt();
                updateSessionAppIcon(id, data.readTypedObject(Bitmap.CREATOR));
                break;
            }
            case 2: {
                final int id = data.readInt();
                updateSessionAppLabel(id, data.readString());
                break;
            }
            case 3:
                abandonSession(data.readInt());
                break;
            case 4: {
                final RemoteService session = openSession(data.readInt());
                reply.writeNoException();
                // A null session is sent as a null binder.
                reply.writeStrongBinder(session != null ? session.asBinder() : null);
                return true;
            }
            case 5: {
                final SessionData info = getSessionInfo(data.readInt());
                reply.writeNoException();
                reply.writeTypedObject(info, 0);
                return true;
            }
            case 6: {
                final SessionHandle all = getAllSessions(data.readInt());
                reply.writeNoException();
                reply.writeTypedObject(all, 0);
                return true;
            }
            case 7: {
                final int userId = data.readInt();
                final SessionHandle named = getSessionsByName(userId, data.readString());
                reply.writeNoException();
                reply.writeTypedObject(named, 0);
                return true;
            }
            case 8: {
                final IBinder callback = data.readStrongBinder();
                registerCallback(callback, data.readInt());
                break;
            }
            case 9:
                unregisterCallback(data.readStrongBinder());
                break;
            case 10: {
                final String packageName = data.readString();
                // A null status receiver is allowed.
                sendIntent(packageName, IntentSender.readIntentSenderOrNullFromParcel(data));
                break;
            }
            // Reached only for offset 11, because the range check above rejects every other code.
            default: {
                final int id = data.readInt();
                // Any nonzero int counts as success.
                finishSession(id, data.readInt() != 0);
                break;
            }
        }
        reply.writeNoException();
        return true;
    }
}
