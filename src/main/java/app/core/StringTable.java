package app.core;

/**
 * Holder of the hidden-string table; the table is absent and holds no text (see StringDecoder).
 */
public final class StringTable {

    /**
     * The one array that every alias field refers to.
     */
    public static final String[] pool = new String[0];

    public static final String[] DescriptorKey = pool;

    private StringTable() {}

    /**
     * Gives the same result as StringDecoder.decode with this table.
     */
    public static String lookup(long id) {
        return StringDecoder.decode(id, pool);
    }
}
