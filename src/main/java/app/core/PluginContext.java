package app.core;

/**
 * Caller context passed to data-point readers.
 */
@Keep
public interface PluginContext {}
