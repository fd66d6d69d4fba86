package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Telemetry, sign-in callbacks, SafeParcelable readers, the service client. */
@RunWith(RobolectricTestRunner.class)
public class MiscPlayServicesTest {
    /**
     * Interface token that every call writes first and that the stub is built with, so the stub
     * accepts the calls.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    /**
     * JUnit makes a new instance for each test, so each test gets its own pair of parcels, and
     * recycle() returns them afterwards.
     */
    private final Parcel data = Parcel.obtain();
    private final Parcel reply = Parcel.obtain();

    @After
    public void recycle() {
        data.recycle();
        reply.recycle();
    }

    @Test
    public void telemetryRequestRunsOnTheManagersHandlerAndCompletesTheTask() {
        final TelemetryClient client = new TelemetryClient(RuntimeEnvironment.getApplication(), TelemetryClient.API,
                new ClientOptions(), new ApiBase.Settings(status -> new IllegalStateException()));
        final ItemListParcel request = new ItemListParcel();

        // The request runs on the manager's handler, which is on the main looper, so the task
        // stays incomplete until that looper is idled.
        final Task task = client.executeRequest(request);
        assertFalse(task.isComplete());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isSuccessful());
        // The logging client must hold the very request object, once.
        assertEquals(Collections.singletonList(request), ((TelemetryClientBuilder.LoggingClient) client.client).logged);
    }

    /** A sign-in callback stub that keeps what code 8 hands on. */
    static final class Callbacks extends SignInServiceStub {
        SignInResponse response;

        Callbacks() {
            super(DESCRIPTOR);
        }

        @Override
        public void handleResponse(SignInResponse response) {
            this.response = response;
        }
    }

    /** Sends a call with its arguments; a handled call must reply without an exception. */
    private boolean call(Binder stub, int code, Parcelable... args) throws Exception {
        // Both parcels are reused for every call, so they are emptied first; otherwise one call's
        // bytes would precede the next.
        data.setDataSize(0);
        reply.setDataSize(0);
        data.writeInterfaceToken(DESCRIPTOR);
        for (Parcelable arg : args) {
            // Each argument gets the typed-object presence flag: 1 followed by its body, or 0
            // alone for null.
            data.writeInt(arg == null ? 0 : 1);
            if (arg != null) {
                arg.writeToParcel(data, 0);
            }
        }
        final boolean handled = stub.transact(code, data, reply, 0);
        // An unhandled code writes no reply, so readException would find nothing to read; only a
        // handled call's reply carries the exception header.
        if (handled) {
            reply.readException();
        }
        return handled;
    }

    @Test
    public void signInCallbacksAreReadByCodeAndCode8HandsOnItsConfig() throws Exception {
        final Callbacks stub = new Callbacks();
        // Each of these codes is read and answered, but only code 8 reaches handleResponse, so
        // response stays null until then.
        assertTrue(call(stub, 3, new ConnectionStatus(), new StatusResult()));
        assertTrue(call(stub, 4, new Status(16)));
        // The cast passes one null element, which writes flag 0; a bare null would be taken as the
        // whole varargs array.
        assertTrue(call(stub, 6, (Parcelable) null));
        assertTrue(call(stub, 7, new Status(0), new GoogleSignInAccount()));
        assertTrue(call(stub, 9, new SignInResult()));
        assertNull(stub.response);
        assertTrue(call(stub, 8, new SignInResponse()));
        assertNotNull(stub.response);
    }

    @Test
    public void unknownCodesAnswerFalseAndUnreadDataIsRejected() throws Exception {
        final Callbacks stub = new Callbacks();
        // Code 5 is not a sign-in callback: transact returns false and leaves the reply empty.
        assertFalse(call(stub, 5, new Status(0)));
        assertEquals(0, reply.dataSize());

        data.setDataSize(0);
        data.writeInterfaceToken(DESCRIPTOR);
        // Code 4 with an absent Status (flag 0) plus a stray 42; leftover unread data makes the
        // stub write BadParcelableException into the reply.
        data.writeInt(0);
        data.writeInt(42);
        stub.transact(4, data, reply, 0);
        assertThrows(BadParcelableException.class, reply::readException);
    }

    @Test
    public void safeParcelablesAreReadBackFieldForField() {
        // Two objects are written back to back, so the second reader must start exactly where the
        // first stopped.
        new ParcelableResult(7, new ResultDetails()).writeToParcel(data, 0);
        new ParcelableState(new ConfigParcel(), true, false, new int[]{1, 2}, 3, null).writeToParcel(data, 0);
        data.setDataPosition(0);

        final ParcelableResult result = (ParcelableResult) ParcelableResult.CREATOR.createFromParcel(data);
        assertEquals(7, result.code);
        assertNotNull(result.reply);
        final ParcelableState state = (ParcelableState) ParcelableState.CREATOR.createFromParcel(data);
        assertNotNull(state.config);
        assertTrue(state.enabled);
        assertFalse(state.visible);
        assertArrayEquals(new int[]{1, 2}, state.methods);
        assertEquals(3, state.level);
        assertNull(state.excludedMethods);
        // Both readers together consumed every byte written; each stops at its own object's end.
        assertEquals(data.dataSize(), data.dataPosition());

        final ParcelableMapState map = new ParcelableMapState();
        map.name = "n";
        map.version = 2;
        map.values = new HashMap<>(Collections.singletonMap("k", 1));
        // Clears the two earlier objects so the map state is read from offset 0.
        data.setDataSize(0);
        map.writeToParcel(data, 0);
        data.setDataPosition(0);
        final ParcelableMapState read = ParcelableMapState.CREATOR.createFromParcel(data);
        assertEquals("n", read.name);
        assertNull(read.label);
        assertEquals(2, read.version);
        assertEquals(map.values, read.values);
    }

    @Test
    public void absentFieldsKeepDefaultsAndUnknownIdsAreSkipped() {
        // A hand-built object: id 9 is unknown to ParcelableState and must be skipped, and id 5
        // carries 4, which is read into level.
        final int start = ParcelWriter.begin(data, ParcelWriter.OBJECT);
        ParcelWriter.writeInt(data, 9, 99);
        ParcelWriter.writeInt(data, 5, 4);
        ParcelWriter.finish(data, start);
        data.setDataPosition(0);

        final ParcelableState state = (ParcelableState) ParcelableState.CREATOR.createFromParcel(data);
        assertEquals(4, state.level);
        assertNull(state.config);
        assertFalse(state.enabled);
        assertNull(state.methods);
    }

    @Test
    public void truncatedParcelsAndOverreadsAreRejected() {
        new ParcelableResult(7, new ResultDetails()).writeToParcel(data, 0);
        // Dropping the last 4 bytes leaves the object's recorded size running past the end of the
        // data.
        data.setDataSize(data.dataSize() - 4);
        data.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ParcelableResult.CREATOR.createFromParcel(data));

        // A field whose size runs past the end of its object.
        data.setDataSize(0);
        int start = ParcelWriter.begin(data, ParcelWriter.OBJECT);
        // A field header holds the size in the high 16 bits and the id in the low 16: 16 << 16 | 9
        // is size 16, id 9, but only 4 bytes follow inside the object.
        data.writeInt(16 << 16 | 9);
        data.writeInt(0);
        ParcelWriter.finish(data, start);
        // Padding after the object, so the 16-byte field is rejected against the object's end, not
        // the parcel's.
        data.writeLong(0);
        data.writeLong(0);
        data.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ParcelableResult.CREATOR.createFromParcel(data));

        // An int field of the wrong size, and a header that is no object header.
        data.setDataSize(0);
        start = ParcelWriter.begin(data, ParcelWriter.OBJECT);
        // 8 << 16 | 1 is id 1 with size 8, followed by 8 bytes; an int field must be 4 bytes.
        data.writeInt(8 << 16 | 1);
        data.writeLong(0);
        ParcelWriter.finish(data, start);
        data.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ParcelableResult.CREATOR.createFromParcel(data));
        // Starting one int in, the first int read is not the header that begin wrote.
        data.setDataPosition(4);
        assertThrows(BadParcelableException.class, () -> ParcelableResult.CREATOR.createFromParcel(data));
    }

    @Test
    public void serviceClientConnectsAndDisconnects() {
        final StubServiceConnection client = new StubServiceConnection();
        assertFalse(client.isConnected());
        // No component name is known before a connection, so the endpoint package cannot be read.
        assertThrows(NullPointerException.class, client::getEndpointPackage);

        client.connect(null);
        assertTrue(client.isConnecting());
        final Binder service = new Binder();
        client.onServiceConnected(new ComponentName("pkg.service", "pkg.service.Impl"), service);
        assertTrue(client.isConnected());
        assertFalse(client.isConnecting());
        // The endpoint package is the package of the connected ComponentName.
        assertEquals("pkg.service", client.getEndpointPackage());

        client.onServiceDisconnected(null);
        assertFalse(client.isConnected());
        client.onServiceConnected(new ComponentName("pkg.service", "pkg.service.Impl"), service);
        client.setTag("done");
        assertFalse(client.isConnected());

        assertFalse(client.isAccountRequired());
        assertFalse(client.isSignInSupported());
        assertEquals(0, client.getMinVersion());
        assertNull(client.getLastMessage());
        assertEquals(0, client.getFeatures().length);
        // assertSame requires the shared empty-set instance itself, not merely an empty set.
        assertSame(Collections.emptySet(), client.getScopes());
    }
}
