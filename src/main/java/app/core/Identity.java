package app.core;

/**
 * Ids of this install.
 */
@Keep
public final class Identity {
    /**
     * All three ids are set once and only handed back. None is checked, so nulls pass through.
     */
    private final long installId;
    private final String deviceId;
    private final String altId;

    public Identity(long installId, String deviceId, String altId) {
        this.installId = installId;
        this.deviceId = deviceId;
        this.altId = altId;
    }

    public long installId() {
        return installId;
    }

    public String deviceId() {
        return deviceId;
    }

    public String altId() {
        return altId;
    }
}
