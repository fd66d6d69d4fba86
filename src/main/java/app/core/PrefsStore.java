package app.core;

/**
 * Key-value store of the tracker's state.
 */
@Keep
public interface PrefsStore {
    ConfigReader getJson(String key, boolean create);

    long getLong(String key, long fallback);

    boolean getBoolean(String key, boolean fallback);

    /** The int under the key, 0 when missing. */
    int getInt(String key);

    void putBoolean2(String key, boolean value);

    void putJson(String key, JsonObject value);

    void remove2(String key);

    /**
     * The value comes before the key, unlike putBoolean2 and putLong2.
     */
    void putInt2(int value, String key);

    void putLong2(String key, long value);
}
