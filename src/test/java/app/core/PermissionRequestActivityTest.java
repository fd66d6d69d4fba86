package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The permission activity launched with permissions and a listener binder. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    /**
     * Builds the launch intent: the permission array as one extra, and the listener binder inside
     * a nested settings bundle. A null listener is stored there as null.
     */
    private static Intent launch(IBinder listener) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class);
        intent.putExtra(StringDecoder.decode(-486881700017712L, DescriptorKeys.TABLE), PERMISSIONS);
        final Bundle settings = new Bundle();
        settings.putBinder(StringDecoder.decode(-277819871917616L, DescriptorKeys.TABLE), listener);
        return intent.putExtra(StringDecoder.decode(-486933239625264L, DescriptorKeys.TABLE), settings);
    }

    @Test
    public void resultReachesTheRequesterAndAFalseAnswerShowsAToast() {
        final Object[] got = new Object[3];
        // Answers false, the answer that should make the activity show a toast.
        final PermissionListener.Stub listener = new PermissionListener.Stub() {
            @Override
            public boolean onResult(int requestCode, String[] permissions, int[] grantResults) {
                got[0] = requestCode;
                got[1] = permissions;
                got[2] = grantResults;
                return false;
            }
        };
        // A binder from another process: no local interface, so the activity goes through the Proxy
        final IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands each call to the Stub, whose own dispatch unpacks the parcel the Proxy
                // wrote.
                return listener.transact(code, data, reply, flags);
            }
        };
        final PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, launch(remote)).setup().get();
        // The activity asks with request code 996, and the result below must carry the same code
        // to be forwarded.
        assertEquals(996, shadowOf(activity).getLastRequestedPermission().requestCode);

        final int[] grants = {PackageManager.PERMISSION_GRANTED};
        // Robolectric records the request but never answers it, so the result is delivered by
        // hand.
        activity.onRequestPermissionsResult(996, PERMISSIONS, grants);
        assertEquals(996, got[0]);
        assertArrayEquals(PERMISSIONS, (String[]) got[1]);
        assertArrayEquals(grants, (int[]) got[2]);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAListenerNothingIsRequested() {
        final PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, launch(null)).setup().get();
        // With no listener to report to, the activity finishes without asking for anything.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }
}
