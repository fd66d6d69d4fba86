package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service connection records, found by intent, checked by binder, dropped on death. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {

    /**
     * A client connection that does nothing; only its binder identity is compared.
     */
    private static final class Connection extends IServiceConnection.Stub {
        @Override
        public void connected(ComponentName name, IBinder service, boolean dead) {
        }
    }

    @Test
    public void recordsFoundByIntentConnectionsByBinderDeadOnesDropped() {
        final ServiceRecord service = new ServiceRecord();
        final ServiceRecord.ConnectionRecord record = new ServiceRecord.ConnectionRecord();
        record.intent = new Intent("bind").setComponent(new ComponentName("pkg.a", "pkg.a.Svc")).putExtra("k", 1);
        service.connections.add(record);
        // The lookup matches on action and component, so the extra on the stored intent does not
        // stop the match.
        assertSame(record, service.findRecord(new Intent("bind").setComponent(new ComponentName("pkg.a", "pkg.a.Svc"))));
        // Same component with another action finds no record.
        assertNull(service.findRecord(new Intent("other").setComponent(new ComponentName("pkg.a", "pkg.a.Svc"))));

        final Connection first = new Connection();
        final Connection second = new Connection();
        record.connections.add(first);
        record.connections.add(second);
        // first is added twice, so the single removal below must drop every copy.
        record.connections.add(first);
        assertTrue(record.hasConnection(first));
        record.removeConnection(first);
        assertFalse(record.hasConnection(first));
        assertTrue(record.hasConnection(second));

        // The death of second's binder removes it, the last connection left.
        new ServiceRecord.DeathListener(record, second).binderDied();
        assertEquals(0, record.connections.size());

        // A dead client binder leaves its user's table; the others stay
        final ServiceRegistry.UserState state = new ServiceRegistry.UserState();
        state.connectionsByBinder.put(first, record);
        state.connectionsByBinder.put(second, record);
        new BinderDeathRecipient(state, first).binderDied();
        assertEquals(Set.of(second), state.connectionsByBinder.keySet());
    }
}
