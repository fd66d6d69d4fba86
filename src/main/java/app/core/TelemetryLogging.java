package app.core;

/**
 * Logs telemetry data; the returned task completes once the data is handed on.
 */
public interface TelemetryLogging {
    /**
     * Returns a Task that completes once the data is handed on.
     */
    Task executeRequest(ItemListParcel request);
}
