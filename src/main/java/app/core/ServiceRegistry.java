package app.core;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Service bindings kept per user.
 */
public class ServiceRegistry {

    /** One user's connections, keyed by the client's binder; BinderDeathRecipient drops dead ones. */
    public static class UserState {
        /**
         * No lock of its own, so concurrent access needs outside locking.
         */
        public final Map<IBinder, Object> connectionsByBinder = new HashMap<>();
    }
}
