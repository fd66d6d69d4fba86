package app.core;

import android.os.Binder;

/**
 * Identity of the process calling in over Binder.
 */
public final class BinderCallerHelper {

    private BinderCallerHelper() {}

    /** The caller's uid; the installer counts sessions per caller by it. */
    public static int getCallingUid() {
        // Outside an incoming Binder call this is the process's own uid.
        return Binder.getCallingUid();
    }
}
