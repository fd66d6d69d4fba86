package app.core;

/**
 * Marks an adapter interface over a system service manager.
 */
public interface ServiceInterface {
}
