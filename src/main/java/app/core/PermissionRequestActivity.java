/*
 * Reads a permission list and a bundle holding a listener binder from the launch intent, asks the
 * system for those permissions, and hands the outcome to that listener before finishing. A missing
 * intent, bundle, binder or list makes it finish at once without asking. When the binder belongs
 * to this process its local interface is used directly; otherwise a proxy wraps the binder.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Activity that requests permissions and reports the result to a remote listener.
 */
public class PermissionRequestActivity extends Activity {
    /**
     * Activity that asks for permissions and forwards the result to a listener passed as
     * a binder.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only in onCreate once a binder is found; it stays null when onCreate finishes early.
     */
    public PermissionListener permissionService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent _launch = getIntent();

        if(_launch == null) {
            finish();
        }
        else {
            final String[] _permissions = _launch.getStringArrayExtra(StringDecoder.decode(-486881700017712L, DescriptorKeys.TABLE));
            final IBinder _permissionServiceBinder;

            final Bundle _settings = _launch.getBundleExtra(StringDecoder.decode(-486933239625264L, DescriptorKeys.TABLE));

            if(_settings != null) {
                _permissionServiceBinder = _settings.getBinder(StringDecoder.decode(-277819871917616L, DescriptorKeys.TABLE));
            }
            else {
                _permissionServiceBinder = null;
            }

            if(_permissionServiceBinder == null || _permissions == null) {
                finish();
            }
            else {
                final IInterface _local = _permissionServiceBinder.queryLocalInterface(StringDecoder.decode(-361722058044976L, DescriptorKeys.TABLE));

                if(_local instanceof PermissionListener) {
                    permissionService = (PermissionListener) _local;
                }
                else {
                    final PermissionListener.Stub.Proxy _proxy = new PermissionListener.Stub.Proxy();

                    _proxy.remote = _permissionServiceBinder;
                    permissionService = _proxy;
                }

                // The listener receives 996 back as the requestCode in onResult.
                requestPermissions(_permissions, 996);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(permissionService != null) {
            try {
                // A false return from the listener shows a toast on the UI thread.
                if(!permissionService.onResult(requestCode, permissions, grantResults)) {
                    runOnUiThread(new ToastRunnable(this));
                }
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not a listener was set or the call failed, so the activity never stays
        // open.
        finish();
    }
}
