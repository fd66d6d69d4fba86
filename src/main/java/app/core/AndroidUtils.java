package app.core;

import android.os.RemoteException;

/**
 * Platform helpers shared by the service clients.
 */
public final class AndroidUtils {

    private AndroidUtils() {}

    /** Always throws: the remote failure, wrapped in a RuntimeException. */
    public static void throwWrapped(RemoteException e) {
        // The call throws by itself; the throw keyword only tells flow analysis nothing follows.
        throw e.rethrowAsRuntimeException();
    }
}
