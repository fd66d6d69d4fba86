package app.core;

/**
 * Kind of a {@link Session3} value.
 */
@Keep
public enum BundleType {
    /**
     * FirstTag reports Value for anything that is not a ConfigReader.
     */
    Value,
    JsonObject
}
