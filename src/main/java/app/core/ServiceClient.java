package app.core;

/**
 * Callbacks a service client is given.
 */
public final class ServiceClient {
    /**
     * The private constructor stops instances. The class only groups the callback interfaces.
     */
    private ServiceClient() {}

    /** Hears how a connection attempt goes. */
    public interface ConnectionProgressCallbacks {
    }

    /** Hears when the user signs out. */
    public interface Task {
    }
}
