package app.core;

/**
 * Name under which TrackingRequest passes the hidden-string table; it holds no text (see StringDecoder).
 */
public final class StringKeys {

    /**
     * Refers to the same array as StringTable.pool, not a copy.
     */
    public static final String[] keys = StringTable.pool;

    private StringKeys() {}
}
