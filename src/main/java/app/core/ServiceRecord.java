/*
 * A Binder that stores a service's process, ServiceInfo, bind and unbind times and start id, plus
 * one ConnectionRecord per distinct intent. Each ConnectionRecord keeps the client
 * IServiceConnection objects bound under that intent, matched by binder identity. DeathListener
 * removes a client's connection from its record when that client's binder dies, then unlinks
 * itself.
 */
package app.core;

import android.app.IServiceConnection;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;

public class ServiceRecord extends Binder {
    public ProcessRecord serviceState;
    public ServiceInfo serviceInfo;
    public long unbindTime, bindTime;
    public int startId;
    /**
     * Holds ConnectionRecord entries; findRecord casts each element to that type.
     */
    public final ArrayList connections = new ArrayList();

    public final ConnectionRecord findRecord(Intent intent) {
        Iterator it = connections.iterator();
        while (it.hasNext()) {
            ConnectionRecord record = (ConnectionRecord) it.next();
            // filterEquals ignores extras, so intents differing only in extras share a record; the
            // first match wins and null means none.
            if (record.intent.filterEquals(intent)) {
                return record;
            }
        }
        return null;
    }

    public static class ConnectionRecord {
        public IBinder binder;
        public Intent intent;
        public boolean bound = false;
        public final ArrayList connections = new ArrayList();

        public final void removeConnection(IServiceConnection connection) {
            Iterator it = connections.iterator();
            while (it.hasNext()) {
                // Proxies for the same client can be different objects, so identity of the
                // underlying binder decides a match; every match is removed through the iterator.
                if (((IServiceConnection) it.next()).asBinder() == connection.asBinder()) {
                    it.remove();
                }
            }
        }

        public final boolean hasConnection(IServiceConnection connection) {
            Iterator it = connections.iterator();
            while (it.hasNext()) {
                if (((IServiceConnection) it.next()).asBinder() == connection.asBinder()) {
                    return true;
                }
            }
            return false;
        }
    }

    // Drops a connection from its record once the client's binder dies.
    public static class DeathListener implements IBinder.DeathRecipient {
        public final IServiceConnection connection;
        public final ConnectionRecord record;

        public DeathListener(ConnectionRecord connectionRecord, IServiceConnection iServiceConnection) {
            this.record = connectionRecord;
            this.connection = iServiceConnection;
        }

        @Override
        public final void binderDied() {
            // Holds the list's monitor during removal; this only excludes code that locks the same
            // list.
            synchronized (record.connections) {
                record.removeConnection(connection);
            }
            // Unlinks after removal so this listener is not kept registered for a binder that is
            // already dead.
            connection.asBinder().unlinkToDeath(this, 0);
        }
    }
}
