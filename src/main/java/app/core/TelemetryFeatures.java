package app.core;

/**
 * The feature telemetry calls need.
 */
public final class TelemetryFeatures {
    /**
     * One instance shared by every caller.
     */
    public static final ApiFeature FEATURE = new ApiFeature();

    private TelemetryFeatures() {}
}
