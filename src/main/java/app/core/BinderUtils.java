package app.core;

import android.os.IInterface;

/**
 * Binder checks shared by the service clients.
 */
public final class BinderUtils {

    private BinderUtils() {}

    /** True when the interface is set and its binder is still alive. */
    public static boolean isAlive(IInterface iface) {
        // Checks run left to right, so isBinderAlive is never called on a null binder.
        return iface != null && iface.asBinder() != null && iface.asBinder().isBinderAlive();
    }
}
