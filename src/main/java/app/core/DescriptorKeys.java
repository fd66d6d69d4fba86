package app.core;

/**
 * Names under which callers pass the hidden-string table; it holds no text (see StringDecoder).
 */
public final class DescriptorKeys {

    /**
     * All four names refer to the same array, so they are interchangeable.
     */
    public static final String[] TABLE = StringTable.pool;

    public static final String[] DescriptorKey = StringTable.pool;

    public static final String[] DESCRIPTOR = StringTable.pool;

    public static final String[] key = StringTable.pool;

    private DescriptorKeys() {}

    public static String lookup(long id) {
        return StringDecoder.decode(id, TABLE);
    }
}
