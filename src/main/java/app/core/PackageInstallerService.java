/*
 * Keeps an in-process table of install sessions behind a binder stub and reports their lifecycle
 * to registered remote callbacks. Binder calls create, look up, relabel, abandon, finish and list
 * sessions, and each of them locks the sessions SparseArray. Every session gets the Holder, so its
 * active, progress and finished changes come back here. Session events are posted as Messages
 * (what = event, arg1 = session id, arg2 = user id) to CallbackHandler, which runs on its own
 * thread and passes each event to the callbacks registered for that user. IntentSenderCallback
 * turns a session's install outcome into status extras on an Intent sent to the caller's
 * IntentSender, and sendIntent does the same for a package deletion.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.IPackageInstallerCallback;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;

import ipc.PackageInstallerStub;

public class PackageInstallerService extends PackageInstallerStub {

    /**
     * create() only constructs the service, and each construction starts a new HandlerThread in
     * the constructor.
     */
    public static final ServiceSingleton SINGLETON = new LazySingleton() {
        @Override
        public final Object create() {
            return new PackageInstallerService();
        }
    };

    public final Context context;
    /**
     * Handed to every ShareSession in createSession; as an inner class it reaches this service's
     * callbacks and sessions.
     */
    public final Holder host = new Holder();
    public final CallbackHandler callbacks;
    public final Handler workHandler;
    /**
     * Draws the random session ids in createSession.
     */
    public final SecureRandom random = new SecureRandom();
    /**
     * Maps session id to ShareSession; every access here, including Holder's removal, synchronizes
     * on this object because binder calls can arrive on several threads at once.
     */
    public final SparseArray sessions = new SparseArray();

    public PackageInstallerService() {
        // Registers this object as the local implementation for the descriptor, so in-process
        // asInterface lookups return it directly.
        attachInterface(this, StringDecoder.decode(-419523727914544L, StringTable.DescriptorKey));
        this.context = ProcessInfo.getInstance().getContext();
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(-357285356828208L, StringTable.DescriptorKey));
        // The thread must run before getLooper, which returns null for a thread that is not alive;
        // workHandler, callbacks and every session then share this one looper, so their messages
        // run one at a time in post order.
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
        this.callbacks = new CallbackHandler(handlerThread.getLooper());
    }

    /**
     * Messages carry the event in what (1 created, 2 badging, 3 active, 4 progress, 5 finished),
     * the session id in arg1 and the owner's user id in arg2; events 3 to 5 also carry a Boolean
     * or Float in obj.
     */
    public static class CallbackHandler extends Handler {
        public static final int defaultWhat;
        /**
         * Each registration's cookie is a ProcessVersion built from the user id passed to
         * registerCallback, which handleMessage compares with arg2.
         */
        public final RemoteCallbackList callbacks = new RemoteCallbackList();

        static {
            defaultWhat = 0;
        }

        public CallbackHandler(Looper looper) {
            super(looper);
        }

        /**
         * A what outside 1 to 5 is ignored; for 3 to 5, obj must be the value boxed by the
         * matching Holder method or the cast fails.
         */
        public static void callCallback(IPackageInstallerCallback callback, Message message) throws RemoteException {
            int sessionId = message.arg1;
            switch (message.what) {
                case 1:
                    callback.onSessionCreated(sessionId);
                    break;
                case 2:
                    callback.onSessionBadgingChanged(sessionId);
                    break;
                case 3:
                    callback.onSessionActiveChanged(sessionId, ((Boolean) message.obj).booleanValue());
                    break;
                case 4:
                    callback.onSessionProgressChanged(sessionId, ((Float) message.obj).floatValue());
                    break;
                case 5:
                    callback.onSessionFinished(sessionId, ((Boolean) message.obj).booleanValue());
                    break;
            }
        }

        @Override
        public final void handleMessage(Message message) {
            int userId = message.arg2;
            RemoteCallbackList remoteCallbackList = this.callbacks;
            // beginBroadcast snapshots the live callbacks and must be paired with finishBroadcast
            // below before another broadcast can begin, even when count is 0.
            int count = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                IPackageInstallerCallback callback = (IPackageInstallerCallback) remoteCallbackList.getBroadcastItem(i);
                // Only callbacks registered for the message's owner get it
                if (userId == ((ProcessVersion) remoteCallbackList.getBroadcastCookie(i)).uid) {
                    // A RemoteException from one failing callback is dropped so the rest of the
                    // list still receives the event.
                    try {
                        callCallback(callback, message);
                    } catch (RemoteException unused) {
                    }
                }
            }
            remoteCallbackList.finishBroadcast();
        }
    }

    @Override
    public final void abandonSession(int sessionId) {
        synchronized (this.sessions) {
            ShareSession session = (ShareSession) this.sessions.get(sessionId);
            if (session == null) {
                throw new SecurityException(StringDecoder.decode(-357787868001840L, StringTable.DescriptorKey) + sessionId);
            }
            try {
                session.abandon();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void unregisterCallback(IBinder iBinder) {
        IPackageInstallerCallback asInterface;
        if (iBinder == null) {
            asInterface = null;
        } else {
            asInterface = IPackageInstallerCallback.Stub.asInterface(iBinder);
        }
        this.callbacks.callbacks.unregister(asInterface);
    }

    @Override
    public final void finishSession(int sessionId, boolean success) {
        synchronized (this.sessions) {
            ShareSession session = (ShareSession) this.sessions.get(sessionId);
            if (session != null) {
                session.finish(success);
            }
        }
    }

    @Override
    public final SessionData getSessionInfo(int sessionId) {
        SessionData info;
        synchronized (this.sessions) {
            ShareSession session = (ShareSession) this.sessions.get(sessionId);
            if (session == null) {
                info = null;
            } else {
                info = session.getInfo();
            }
        }
        return info;
    }

    @Override
    public final SessionHandle getAllSessions(int userId) {
        ArrayList arrayList = new ArrayList();
        synchronized (this.sessions) {
            for (int i = 0; i < this.sessions.size(); i++) {
                ShareSession session = (ShareSession) this.sessions.valueAt(i);
                if (session.userId == userId) {
                    arrayList.add(session.getInfo());
                }
            }
        }
        return new SessionHandle(arrayList);
    }

    @Override
    public final void updateSessionAppIcon(int sessionId, Bitmap bitmap) {
        synchronized (this.sessions) {
            ShareSession session = (ShareSession) this.sessions.get(sessionId);
            if (session == null) {
                throw new SecurityException(StringDecoder.decode(-357504400160304L, StringTable.DescriptorKey) + sessionId);
            }
            SessionParams sessionParams = session.params;
            sessionParams.appIcon = bitmap;
            sessionParams.appIconLastModified = -1L;
            this.callbacks.obtainMessage(2, session.sessionId, session.userId).sendToTarget();
        }
    }

    /**
     * Calls the session's own acquireSession under the table lock and returns it; an unknown id
     * throws SecurityException instead of returning null, and openSession hands this result to its
     * caller.
     */
    public final ShareSession acquireSession(int sessionId) {
        ShareSession session;
        synchronized (this.sessions) {
            session = (ShareSession) this.sessions.get(sessionId);
            if (session != null) {
                session.acquireSession();
            } else {
                throw new SecurityException(StringDecoder.decode(-357929601922608L, StringTable.DescriptorKey) + sessionId);
            }
        }
        return session;
    }

    @Override
    public final void updateSessionAppLabel(int sessionId, String appLabel) {
        synchronized (this.sessions) {
            ShareSession session = (ShareSession) this.sessions.get(sessionId);
            if (session != null) {
                session.params.appLabel = appLabel;
                this.callbacks.obtainMessage(2, session.sessionId, session.userId).sendToTarget();
            } else {
                throw new SecurityException(StringDecoder.decode(-357646134081072L, StringTable.DescriptorKey) + sessionId);
            }
        }
    }

    @Override
    public final void sendIntent(String packageName, IntentSender statusReceiver) {
        int i;
        boolean deleted = PackageManagerHelper.getInstance().deletePackage(packageName);
        if (deleted) {
            i = 1;
        } else {
            i = 0;
        }
        if (statusReceiver != null) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(-347965277795888L, StringTable.DescriptorKey), packageName);
            intent.putExtra(StringDecoder.decode(-347707579758128L, StringTable.DescriptorKey), i ^ 1);
            // The message extra is one of two fixed strings chosen by the outcome.
            intent.putExtra(StringDecoder.decode(-348420544329264L, StringTable.DescriptorKey), StringDecoder.decode(i != 0 ? -357152212842032L : -357225227286064L, StringTable.DescriptorKey));
            intent.putExtra(StringDecoder.decode(-348592343021104L, StringTable.DescriptorKey), i != 0 ? 1 : -1);
            try {
                statusReceiver.sendIntent(this.context, 0, intent, null, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int requestSession(SessionParams sessionParams, String installerPackageName, int userId) {
        return createSession(sessionParams, installerPackageName, userId, BinderCallerHelper.getCallingUid());
    }

    @Override
    public final void registerCallback(IBinder iBinder, int userId) {
        IPackageInstallerCallback asInterface;
        if (iBinder == null) {
            asInterface = null;
        } else {
            asInterface = IPackageInstallerCallback.Stub.asInterface(iBinder);
        }
        this.callbacks.callbacks.register(asInterface, new ProcessVersion(userId));
    }

    @Override
    public final SessionHandle getSessionsByName(int userId, String installerPackageName) {
        ArrayList arrayList = new ArrayList();
        synchronized (this.sessions) {
            for (int i = 0; i < this.sessions.size(); i++) {
                ShareSession session = (ShareSession) this.sessions.valueAt(i);
                if (ObjectUtils.equalsSafe(session.installerPackageName, installerPackageName) && session.userId == userId) {
                    arrayList.add(session.getInfo());
                }
            }
        }
        return new SessionHandle(arrayList);
    }

    @Override
    public final RemoteService openSession(int sessionId) {
        return acquireSession(sessionId);
    }

    /**
     * Counts the caller's existing sessions and refuses one more once it holds 1024; a uid with
     * 1024 sessions fails here. The id comes from nextInt(Integer.MAX_VALUE - 1) + 1, so it lies
     * between 1 and Integer.MAX_VALUE - 1 and is never 0.
     */
    public final int createSession(SessionParams sessionParams, String installerPackageName, int userId, int callingUid) {
        int sessionId;
        ShareSession shareSession;
        synchronized (this.sessions) {
            int size = this.sessions.size();
            int callerSessions = 0;
            for (int i = 0; i < size; i++) {
                if (((ShareSession) this.sessions.valueAt(i)).installerUid == callingUid) {
                    callerSessions++;
                }
            }
            if (callerSessions >= 1024) {
                throw new IllegalStateException(StringDecoder.decode(-357358371272240L, StringTable.DescriptorKey) + callingUid);
            }
            int attempts = 0;
            // Pick a random unused id, giving up after repeated collisions
            while (true) {
                sessionId = this.random.nextInt(Integer.MAX_VALUE - 1) + 1;
                if (this.sessions.get(sessionId) == null) {
                    Context context = this.context;
                    // All sessions share one image folder under the app base directory, created
                    // the first time it is missing.
                    File imageFolder = new File(AppDirs.getBaseDir(), StringDecoder.decode(-467854994896432L, StringTable.DescriptorKey));
                    if (!imageFolder.exists()) {
                        imageFolder.mkdirs();
                    }
                    // The session receives the Holder, the work looper, its id, its owner, the
                    // calling uid and the params.
                    shareSession = new ShareSession(this.host, context, this.workHandler.getLooper(), installerPackageName, sessionId, userId, callingUid, sessionParams, imageFolder);
                    break;
                }
                // attempts reaches 32 only after 32 earlier collisions, so at most 33 ids are
                // drawn before IllegalStateException.
                if (attempts >= 32) {
                    throw new IllegalStateException(StringDecoder.decode(-358711285970480L, StringTable.DescriptorKey));
                }
                attempts++;
            }
        }
        synchronized (this.sessions) {
            // The session enters the table in a second locked block after construction, and only
            // then is event 1 posted to the owner's callbacks.
            this.sessions.put(sessionId, shareSession);
        }
        this.callbacks.obtainMessage(1, shareSession.sessionId, shareSession.userId).sendToTarget();
        return sessionId;
    }

    /**
     * Reports one session's outcome to the IntentSender given for it, sending with code 0; every
     * SendIntentException is dropped.
     */
    public static class IntentSenderCallback extends ServiceCallbackBase {

        public final Context context;
        public final IntentSender sender;
        public final int sessionId;

        public IntentSenderCallback(Context context, IntentSender sender, int sessionId) {
            this.context = context;
            this.sender = sender;
            this.sessionId = sessionId;
        }

        @Override
        public final void onUserActionRequired(Intent userActionIntent) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(-347552960935472L, StringTable.DescriptorKey), this.sessionId);
            intent.putExtra(StringDecoder.decode(-347707579758128L, StringTable.DescriptorKey), -1);
            intent.putExtra(StringDecoder.decode(-347845018711600L, StringTable.DescriptorKey), userActionIntent);
            try {
                this.sender.sendIntent(this.context, 0, intent, null, null);
            } catch (IntentSender.SendIntentException unused) {
            }
        }

        @Override
        public final void onPackageResult(String packageName, int returnCode, String reason, Bundle extras) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(-347965277795888L, StringTable.DescriptorKey), packageName);
            intent.putExtra(StringDecoder.decode(-347552960935472L, StringTable.DescriptorKey), this.sessionId);
            String statusKey = StringDecoder.decode(-347707579758128L, StringTable.DescriptorKey);
            // Map the result code onto a status value
            int status;
            // Codes fall into statuses 0 and 3 to 7, and any unlisted code falls to 1. For example
            // returnCode 1 gives 0, -16 gives 7, -22 gives 3 and -110 gives 1.
            switch (returnCode) {
                case 1:
                    status = 0;
                    break;
                case -113:
                case -111:
                case -17:
                case -16:
                case -14:
                case -12:
                case -9:
                    status = 7;
                    break;
                case -112:
                case -13:
                case -10:
                case -8:
                case -7:
                case -6:
                case -5:
                case -1:
                    status = 5;
                    break;
                case -109:
                case -108:
                case -107:
                case -106:
                case -105:
                case -104:
                case -103:
                case -102:
                case -101:
                case -100:
                case -26:
                case -25:
                case -24:
                case -23:
                case -15:
                case -11:
                case -3:
                case -2:
                    status = 4;
                    break;
                case -115:
                case -22:
                case -21:
                    status = 3;
                    break;
                case -20:
                case -19:
                case -18:
                case -4:
                    status = 6;
                    break;
                default:
                    status = 1;
                    break;
            }
            intent.putExtra(statusKey, status);
            String messageKey = StringDecoder.decode(-348420544329264L, StringTable.DescriptorKey);
            long messageId;
            // The two switches cover different code sets: -110 has its own message though its
            // status is the default 1, while -26 has status 4 but no message, leaving messageId 0.
            switch (returnCode) {
                case -115:
                    messageId = -357053428594224L;
                    break;
                case 1:
                    messageId = -351328237188656L;
                    break;
                case -113:
                    messageId = -356915989640752L;
                    break;
                case -112:
                    messageId = -356761370818096L;
                    break;
                case -111:
                    messageId = -356628226831920L;
                    break;
                case -110:
                    messageId = -356499377813040L;
                    break;
                case -109:
                    messageId = -356344758990384L;
                    break;
                case -108:
                    messageId = -356172960298544L;
                    break;
                case -107:
                    messageId = -356001161606704L;
                    break;
                case -106:
                    messageId = -355837952849456L;
                    break;
                case -105:
                    messageId = -355657564223024L;
                    break;
                case -104:
                    messageId = -355455700760112L;
                    break;
                case -103:
                    messageId = -355296786970160L;
                    break;
                case -102:
                    messageId = -355116398343728L;
                    break;
                case -101:
                    messageId = -354970369455664L;
                    break;
                case -100:
                    messageId = -354845815404080L;
                    break;
                case -25:
                    messageId = -354704081483312L;
                    break;
                case -24:
                    messageId = -354588117366320L;
                    break;
                case -23:
                    messageId = -354454973380144L;
                    break;
                case -22:
                    messageId = -354300354557488L;
                    break;
                case -21:
                    messageId = -354145735734832L;
                    break;
                case -20:
                    messageId = -354004001814064L;
                    break;
                case -19:
                    messageId = -353832203122224L;
                    break;
                case -18:
                    messageId = -353699059136048L;
                    break;
                case -17:
                    messageId = -353565915149872L;
                    break;
                case -16:
                    messageId = -353411296327216L;
                    break;
                case -15:
                    messageId = -353303922144816L;
                    break;
                case -14:
                    messageId = -353196547962416L;
                    break;
                case -13:
                    messageId = -353041929139760L;
                    break;
                case -12:
                    messageId = -352934554957360L;
                    break;
                case -11:
                    messageId = -352840065676848L;
                    break;
                case -10:
                    messageId = -352676856919600L;
                    break;
                case -9:
                    messageId = -352513648162352L;
                    break;
                case -8:
                    messageId = -352341849470512L;
                    break;
                case -7:
                    messageId = -352191525615152L;
                    break;
                case -6:
                    messageId = -352062676596272L;
                    break;
                case -5:
                    messageId = -351920942675504L;
                    break;
                case -4:
                    messageId = -351766323852848L;
                    break;
                case -3:
                    messageId = -351650359735856L;
                    break;
                case -2:
                    messageId = -351534395618864L;
                    break;
                case -1:
                    messageId = -351405546599984L;
                    break;
                default:
                    messageId = 0L;
                    break;
            }
            // Unmapped codes fall back to the number itself
            String message = messageId == 0L ? Integer.toString(returnCode) : StringDecoder.decode(messageId, StringTable.DescriptorKey);
            // With a reason the text is the message, a fixed separator and the reason; otherwise
            // it is the message alone. For example, code -26 with a null reason sends "-26".
            intent.putExtra(messageKey, reason != null ? StringConcat.append(StringConcat.builderOf(message), StringDecoder.decode(-351315352286768L, StringTable.DescriptorKey), reason) : message);
            // The raw returnCode is sent as is alongside the mapped status.
            intent.putExtra(StringDecoder.decode(-348592343021104L, StringTable.DescriptorKey), returnCode);
            if (extras != null) {
                // Only a non-empty string under that key is copied across; a null extras bundle
                // skips this step.
                String string = extras.getString(StringDecoder.decode(-348759846745648L, StringTable.DescriptorKey));
                if (!TextUtils.isEmpty(string)) {
                    intent.putExtra(StringDecoder.decode(-348974595110448L, StringTable.DescriptorKey), string);
                }
            }
            try {
                this.sender.sendIntent(this.context, 0, intent, null, null);
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }

    /**
     * The sessions' way back: their active, progress and finished changes reach the registered
     * callbacks (messages 3, 4, 5), and a finished session leaves the table.
     */
    public class Holder {
        public final void onSessionActiveChanged(ShareSession session, boolean active) {
            callbacks.obtainMessage(3, session.sessionId, session.userId, Boolean.valueOf(active)).sendToTarget();
        }

        public final void onSessionProgressChanged(ShareSession session, float progress) {
            callbacks.obtainMessage(4, session.sessionId, session.userId, Float.valueOf(progress)).sendToTarget();
        }

        /**
         * Posts event 5, then drops the session from the table, so later lookups by its id treat
         * it as unknown.
         */
        public final void onSessionFinished(ShareSession session, boolean success) {
            callbacks.obtainMessage(5, session.sessionId, session.userId, Boolean.valueOf(success)).sendToTarget();
            synchronized (sessions) {
                sessions.remove(session.sessionId);
            }
        }
    }
}
