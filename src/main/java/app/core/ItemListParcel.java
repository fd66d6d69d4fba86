package app.core;

/**
 * Telemetry data handed to the logging service as it is.
 */
public class ItemListParcel {
}
