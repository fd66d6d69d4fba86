package app.core;

import java.util.List;

/**
 * Mutable view of a JSON object: typed reads with a fallback for a missing or mistyped key.
 */
@Keep
public interface ConfigReader {
    String getString(String key, String fallback);

    Integer getInt(String key, Integer fallback);

    Long getLong(String key, Long fallback);

    Boolean getBoolean(String key, Boolean fallback);

    /**
     * Returns a primitive, so unlike the other reads its fallback cannot be null.
     */
    double getDouble(String key, double fallback);

    /** The object under the key; when absent, an empty object if create is set, else null. */
    ConfigReader getObject(String key, boolean create);

    boolean containsKey(String key);

    int length();

    /** The keys, in the object's order. */
    List<Object> getItems();

    JsonObject copy();

    void putString(String key, String value);

    void put(String key, Object value);
}
