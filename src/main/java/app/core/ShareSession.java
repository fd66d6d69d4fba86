package app.core;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;

/**
 * One installer session. Its state changes go back to PackageInstallerService through the
 * Holder, which tells the registered callbacks and drops the session once it is finished.
 */
public class ShareSession extends Binder implements RemoteService {

    public final PackageInstallerService.Holder holder;
    public final String installerPackageName;
    public final int sessionId;
    public final int userId;
    public final int installerUid;
    public final SessionParams params;
    /**
     * Counts the clients that acquired the session. finish resets it to 0. Guarded by this.
     */
    private int openCount;
    private float progress;

    /**
     * The context, looper and stage directory are the service's; nothing is staged or run on
     * them yet (sessions here are not written to).
     */
    public ShareSession(PackageInstallerService.Holder holder, Context context, Looper looper, String installerPackageName, int sessionId, int userId, int installerUid, SessionParams params, File stageBase) {
        this.holder = holder;
        this.installerPackageName = installerPackageName;
        this.sessionId = sessionId;
        this.userId = userId;
        this.installerUid = installerUid;
        this.params = params;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** Opens the session for a client; the first one makes it active. */
    public final void acquireSession() {
        synchronized (this) {
            // Only the 0-to-1 step reports active. The holder is then called outside the lock, so
            // its callbacks never run while this session is locked.
            if (openCount++ != 0) {
                return;
            }
        }
        holder.onSessionActiveChanged(this, true);
    }

    public final void setClientProgress(float progress) {
        synchronized (this) {
            this.progress = progress;
        }
        // The holder is told outside the lock.
        holder.onSessionProgressChanged(this, progress);
    }

    /** Ends the session without installing anything. */
    public final void abandon() throws android.os.RemoteException {
        finish(false);
    }

    public final void finish(boolean success) {
        synchronized (this) {
            // Resetting to 0 means a later acquireSession reports the session active again.
            openCount = 0;
        }
        // abandon also ends up here, with success set to false.
        holder.onSessionFinished(this, success);
    }

    /**
     * Synchronized, so active and progress are read together.
     */
    public final synchronized SessionData getInfo() {
        final SessionData info = new SessionData();
        info.sessionId = sessionId;
        info.userId = userId;
        info.installerPackageName = installerPackageName;
        info.active = openCount > 0;
        info.progress = progress;
        info.appLabel = params.appLabel;
        // The same Bitmap object as in params, shared rather than copied.
        info.appIcon = params.appIcon;
        return info;
    }
}
