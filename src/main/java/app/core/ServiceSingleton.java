package app.core;

/**
 * Hands out the one instance of a service.
 */
public interface ServiceSingleton {

    /**
     * Always the same instance. Callers cast it to the service type.
     */
    Object get();
}
