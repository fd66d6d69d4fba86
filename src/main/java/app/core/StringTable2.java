package app.core;

/**
 * Names under which callers pass the hidden-string table; it holds no text (see StringDecoder).
 */
public final class StringTable2 {

    public static final String[] table = StringTable.pool;

    public static final String[] strings = StringTable.pool;

    private StringTable2() {}

    /**
     * Gives the same result as StringDecoder.decode with the shared table.
     */
    public static String decode(long id) {
        return StringDecoder.decode(id, table);
    }
}
