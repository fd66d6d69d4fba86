package app.core;

/**
 * A value read or sent: a JSON object or a single plain value.
 */
@Keep
public interface Session3 {
    /**
     * Says whether the value is a JSON object or a single plain value.
     */
    BundleType getType();

    /** The JSON object, or an empty one when the value is not an object. */
    ConfigReader getJson();
}
