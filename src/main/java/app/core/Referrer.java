package app.core;

/**
 * Consent record attached to payloads.
 */
@Keep
public interface Referrer {
    /** True when payloads may be sent under this record. */
    boolean isValid();

    /** True when the user has answered. */
    boolean isComplete();

    boolean isExpired();

    /**
     * Separate from toParams, which gives the form sent in a payload.
     */
    JsonObject toJson();

    /** The record as sent in a payload. */
    JsonObject toParams();
}
