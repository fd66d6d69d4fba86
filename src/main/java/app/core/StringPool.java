package app.core;

/**
 * Names under which callers pass the hidden-string table; it holds no text (see StringDecoder).
 */
public final class StringPool {

    /**
     * Both names refer to StringTable.pool.
     */
    public static final String[] TABLE = StringTable.pool;

    public static final String[] strings = StringTable.pool;

    private StringPool() {}
}
