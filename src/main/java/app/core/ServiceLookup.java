package app.core;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the program's Binder services by name; InitProvider starts them as the app starts.
 */
public final class ServiceLookup {

    private static final Map<String, IBinder> SERVICES = new HashMap<>();

    private ServiceLookup() {}

    public static synchronized IBinder getService(String name) {
        return SERVICES.get(name);
    }

    public static synchronized void addService(String name, IBinder binder) {
        SERVICES.put(name, binder);
    }

    /** Creates each service of the program and registers its binder under the service's name. */
    static void startServices() {
    }
}
