package app.core;

/**
 * One value: a string, number, boolean, JSON object, or none.
 */
@Keep
public final class FirstTag implements Session3 {
    public final Object value;

    /**
     * The unused flag keeps this apart from the public one-argument constructors.
     */
    private FirstTag(Object value, boolean unused) {
        this.value = value;
    }

    public FirstTag(String value) {
        this(value, false);
    }

    public FirstTag(long value) {
        this(value, false);
    }

    public FirstTag(double value) {
        this(value, false);
    }

    public FirstTag(JsonObject value) {
        this(value, false);
    }

    public static FirstTag ofBoolean(boolean value) {
        // Boxed to Boolean; ofNumber boxes to Integer and the long constructor to Long.
        return new FirstTag(value, false);
    }

    public static FirstTag ofNumber(int value) {
        return new FirstTag(value, false);
    }

    public static FirstTag empty() {
        return new FirstTag(null, false);
    }

    @Override
    public BundleType getType() {
        // Only a ConfigReader value counts as JSON; null counts as Value.
        return value instanceof ConfigReader ? BundleType.JsonObject : BundleType.Value;
    }

    @Override
    public ConfigReader getJson() {
        // A value that is not an object gives an empty object, never null.
        return value instanceof ConfigReader ? (ConfigReader) value : JsonObject.create();
    }

    @Override
    public String toString() {
        // An empty tag prints as "null".
        return String.valueOf(value);
    }
}
