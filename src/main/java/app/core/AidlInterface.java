/*
 * Declares a binder-facing contract that converts an IBinder into an IInterface.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

@BinderApi
public interface AidlInterface extends BundleBase {
    IInterface asInterface(IBinder binder);
}
