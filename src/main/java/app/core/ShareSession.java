package app.core;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;

/**
 * One installer session. Its state changes go back to PackageInstallerService through the
 * Holder, which tells the registered callbacks and drops the session once it is finished.
 *
 * The id fields carry the roles the service reads them in: callingUid is the session's id (the
 * key of the service's table and the id callbacks hear), sessionId the user it belongs to, flags
 * the uid of the installer that asked for it (counted against the per-caller cap).
 */
public class ShareSession extends Binder implements RemoteService {

    public final PackageInstallerService.Holder holder;
    public final String sessionName;
    public final int callingUid;
    public final int sessionId;
    public final int flags;
    public final SessionParams params;
    private int openCount;
    private float progress;

    /**
     * The context, looper and stage directory are the service's; nothing is staged or run on
     * them yet (sessions here are not written to).
     */
    public ShareSession(PackageInstallerService.Holder holder, Context context, Looper looper, String sessionName, int id, int userId, int installerUid, SessionParams params, File stageBase) {
        this.holder = holder;
        this.sessionName = sessionName;
        this.callingUid = id;
        this.sessionId = userId;
        this.flags = installerUid;
        this.params = params;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** Opens the session for a client; the first one makes it active. */
    public final void acquireSession() {
        synchronized (this) {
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
        holder.onSessionProgressChanged(this, progress);
    }

    /** Ends the session without installing anything. */
    public final void abandon() throws android.os.RemoteException {
        finish(false);
    }

    public final void finish(boolean success) {
        synchronized (this) {
            openCount = 0;
        }
        holder.onSessionFinished(this, success);
    }

    public final synchronized SessionData getInfo() {
        final SessionData info = new SessionData();
        info.sessionId = callingUid;
        info.userId = sessionId;
        info.installerPackageName = sessionName;
        info.active = openCount > 0;
        info.progress = progress;
        info.appLabel = params.appLabel;
        info.appIcon = params.appIcon;
        return info;
    }
}
