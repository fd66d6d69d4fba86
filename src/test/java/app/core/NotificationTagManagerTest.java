package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification service the program registers, called through its transactions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTagManagerTest {

    /**
     * Both ServiceLookup and the service's token check use this descriptor.
     */
    private static final String DESCRIPTOR = StringDecoder.decrypt(-307188858287664L, DescriptorKeys.DescriptorKey);
    private IBinder service;

    /** Transacts call number n (0-based) with the ints and strings given, in order. */
    private Parcel call(int n, Object... args) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        for (Object a : args) {
            if (a instanceof Integer) {
                data.writeInt((Integer) a);
            } else {
                data.writeString((String) a);
            }
        }
        // n is 0-based: call 0 is FIRST_CALL_TRANSACTION, which is 1.
        service.transact(Binder.FIRST_CALL_TRANSACTION + n, data, reply, 0);
        // Reading the reply starts from its beginning, where the exception header is.
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void tagsAreRecordedCancelledAndEnabledPerPackageAndUser() throws Exception {
        // Creating the provider registers the program's services; it must run before the lookup.
        Robolectric.buildContentProvider(InitProvider.class).create();
        service = ServiceLookup.getService(DESCRIPTOR);
        final Context app = RuntimeEnvironment.getApplication();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify("t1", 1, new Notification());
        nm.notify("t2", 2, new Notification());
        nm.notify("t3", 3, new Notification());
        // Call 1 records tag, id, user and package: t1 and t2 under user 0, t3 under user 1.
        call(1, "t1", 1, 0, "pkg.a");
        call(1, "t2", 2, 0, "pkg.a");
        call(1, "t3", 3, 1, "pkg.a");

        // Call 0 cancels one user's recorded tags for the package: user 0 removes t1 and t2, so
        // only t3 remains.
        call(0, 0, "pkg.a");
        assertEquals(1, shadowOf(nm).size());
        assertNotNull(shadowOf(nm).getNotification("t3", 3));
        call(0, 1, "pkg.a");
        assertEquals(0, shadowOf(nm).size());

        // Call 3 sets the value that call 5 reads for a package and user; user 1, never set, reads
        // 1.
        call(3, 0, "pkg.a", 0);
        assertEquals(0, call(5, 0, "pkg.a").readInt());
        assertEquals(1, call(5, 1, "pkg.a").readInt());
        call(3, 0, "pkg.a", 1);
        assertEquals(1, call(5, 0, "pkg.a").readInt());

        // Call 2 returns the tag unchanged for the program's own package, and for another package
        // a tag that differs by user.
        assertEquals("t", call(2, app.getPackageName(), 5, 0, "t").readString());
        final String tagged = call(2, "pkg.a", 5, 0, "t").readString();
        assertNotEquals(tagged, call(2, "pkg.a", 5, 1, "t").readString());
    }
}
