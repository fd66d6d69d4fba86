package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.IPackageInstallerCallback;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Installer sessions through the service's Binder face, callbacks and status intents. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallerServiceTest {

    private static final String DESCRIPTOR = StringDecoder.decode(-419523727914544L, StringTable.DescriptorKey);
    private PackageInstallerService installer;

    @Before
    public void start() {
        // Creating the provider registers the installer service that the lookup returns.
        Robolectric.buildContentProvider(InitProvider.class).create();
        installer = (PackageInstallerService) ServiceLookup.getService(DESCRIPTOR);
    }

    /** Transacts call number n (0-based) with the ints and strings given, in order. */
    private Parcel call(int n, Object... args) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        for (Object a : args) {
            if (a instanceof Integer) {
                data.writeInt((Integer) a);
            } else if (a instanceof SessionParams) {
                // writeTypedObject writes the presence flag and then the object, which is how the
                // service reads SessionParams.
                data.writeTypedObject((SessionParams) a, 0);
            } else {
                data.writeString((String) a);
            }
        }
        installer.transact(Binder.FIRST_CALL_TRANSACTION + n, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    private List<SessionData> list(Parcel reply) {
        return reply.readTypedObject(SessionHandle.CREATOR).list;
    }

    @Test
    public void sessionsLiveAndReportThroughCallbacks() throws Exception {
        final List<String> heard = new ArrayList<>();
        final List<String> other = new ArrayList<>();
        // One callback for each of users 7 and 8; every session here is user 7's, so the second
        // hears nothing.
        installer.registerCallback(new Callback(heard), 7);
        installer.registerCallback(new Callback(other), 8);

        final SessionParams params = new SessionParams();
        params.appLabel = "first";
        // Call 0 takes params, installer package and user, and answers a session id that is never
        // 0.
        final int id = call(0, params, "installer.a", 7).readInt();
        assertNotEquals(0, id);
        // Call 6 lists by user; call 7 lists by user and installer package.
        final List<SessionData> all = list(call(6, 7));
        assertEquals(1, all.size());
        assertEquals(id, all.get(0).sessionId);
        assertEquals(0, list(call(6, 8)).size());
        assertEquals(1, list(call(7, 7, "installer.a")).size());

        // The service runs in this process, so the strong binder is the session object itself and
        // the cast holds.
        final ShareSession session = (ShareSession) call(4, id).readStrongBinder();
        call(2, id, "second");
        final SessionData info = call(5, id).readTypedObject(SessionData.CREATOR);
        assertEquals("second", info.appLabel);
        // Opening the session (call 4) made it active, which the callback hears as "active true".
        assertTrue(info.active);
        session.setClientProgress(0.5f);
        // Call 11 with 1 finishes the session as a success; a finished session has no info any
        // more.
        call(11, id, 1);
        assertNull(call(5, id).readTypedObject(SessionData.CREATOR));

        final int id2 = call(0, params, "installer.a", 7).readInt();
        assertNotEquals(id, id2);
        // Call 3 abandons the session, which is reported as finished with false.
        call(3, id2);
        assertEquals(0, list(call(6, 7)).size());

        // Callbacks are posted to the callbacks handler and reach the lists only after its looper
        // idles.
        shadowOf(installer.callbacks.getLooper()).idle();
        // The order follows the steps: create, open, relabel (badging), progress, finish, then the
        // second create and abandon.
        assertEquals(List.of("created " + id, "active " + id + " true", "badging " + id,
                "progress " + id + " 0.5", "finished " + id + " true", "created " + id2,
                "finished " + id2 + " false"), heard);
        assertTrue(other.isEmpty());
    }

    @Test
    public void unknownSessionIdsAndTheCallerCap() {
        // Unknown ids make the mutating calls and openSession throw, while getSessionInfo only
        // answers null.
        assertThrows(SecurityException.class, () -> installer.abandonSession(-5));
        assertThrows(SecurityException.class, () -> installer.updateSessionAppLabel(-5, "x"));
        assertThrows(SecurityException.class, () -> installer.openSession(-5));
        assertNull(installer.getSessionInfo(-5));

        // 1024 sessions are allowed for one value of the last argument; the 1025th throws, and
        // another value can still create.
        for (int i = 0; i < 1024; i++) {
            installer.createSession(new SessionParams(), "capped", 99, 4242);
        }
        assertThrows(IllegalStateException.class, () -> installer.createSession(new SessionParams(), "capped", 99, 4242));
        installer.createSession(new SessionParams(), "capped", 99, 4243);
    }

    @Test
    public void uninstallReportsItsStatus() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Mutable, so the service's fill-in extras are added to the broadcast.
        final IntentSender sender = PendingIntent.getBroadcast(app, 0, new Intent("status"), PendingIntent.FLAG_MUTABLE).getIntentSender();
        final String status = StringDecoder.decode(-347707579758128L, StringTable.DescriptorKey);
        final String legacy = StringDecoder.decode(-348592343021104L, StringTable.DescriptorKey);
        // The package the build's aapt made from the manifest, installed through the program
        final Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        // Installed through the program's helper, so the service can uninstall it.
        final String held = PackageManagerHelper.getInstance().installPackage(config.getProperty("android_resource_apk")).packageName;

        installer.sendIntent(held, sender);
        Intent sent = last(app);
        assertEquals(held, sent.getStringExtra(StringDecoder.decode(-347965277795888L, StringTable.DescriptorKey)));
        // 9 is a default that no real status uses, so a missing extra fails the check; the first
        // uninstall gives status 0 and legacy 1, and removes the package.
        assertEquals(0, sent.getIntExtra(status, 9));
        assertEquals(1, sent.getIntExtra(legacy, 9));
        assertNull(PackageManagerHelper.getInstance().getPackage(held));

        installer.sendIntent(held, sender);
        sent = last(app);
        // The package is already gone, so a second uninstall gives status 1 and legacy -1.
        assertEquals(1, sent.getIntExtra(status, 9));
        assertEquals(-1, sent.getIntExtra(legacy, 9));
    }

    @Test
    public void resultCodesMapToStatusAndMessage() {
        final Application app = RuntimeEnvironment.getApplication();
        final IntentSender sender = PendingIntent.getBroadcast(app, 0, new Intent("result"), PendingIntent.FLAG_MUTABLE).getIntentSender();
        final PackageInstallerService.IntentSenderCallback callback = new PackageInstallerService.IntentSenderCallback(app, sender, 42);
        // Result -4 maps to status 6, and the message is two fixed parts followed by the given
        // text.
        callback.onPackageResult("p", -4, "why", null);
        final Intent sent = last(app);
        assertEquals(6, sent.getIntExtra(StringDecoder.decode(-347707579758128L, StringTable.DescriptorKey), 9));
        // The int the callback was built with, 42, comes back as an extra.
        assertEquals(42, sent.getIntExtra(StringDecoder.decode(-347552960935472L, StringTable.DescriptorKey), 0));
        assertEquals(StringDecoder.decode(-351766323852848L, StringTable.DescriptorKey)
                + StringDecoder.decode(-351315352286768L, StringTable.DescriptorKey) + "why",
                sent.getStringExtra(StringDecoder.decode(-348420544329264L, StringTable.DescriptorKey)));
    }

    private static Intent last(Application app) {
        final List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The list holds every broadcast sent in this test; the newest is the one this step sent.
        return sent.get(sent.size() - 1);
    }

    /** Records what the service tells a registered installer callback. */
    private static final class Callback extends IPackageInstallerCallback.Stub {
        private final List<String> heard;

        Callback(List<String> heard) {
            this.heard = heard;
        }

        @Override public void onSessionCreated(int id) { heard.add("created " + id); }
        @Override public void onSessionBadgingChanged(int id) { heard.add("badging " + id); }
        @Override public void onSessionActiveChanged(int id, boolean on) { heard.add("active " + id + " " + on); }
        @Override public void onSessionProgressChanged(int id, float p) { heard.add("progress " + id + " " + p); }
        @Override public void onSessionFinished(int id, boolean ok) { heard.add("finished " + id + " " + ok); }
    }
}
