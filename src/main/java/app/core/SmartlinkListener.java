package app.core;

/**
 * Receives the outcome of a smart-link resolution.
 */
@Keep
public interface SmartlinkListener {
    /**
     * Called with the result and a message about it.
     */
    void onSmartlink(SmartlinkResult result, String message);
}
