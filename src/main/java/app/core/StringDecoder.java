package app.core;

/**
 * Stand-in for the hidden-string runtime: the string tables are absent, so nothing is decoded.
 * Each id gives one opaque token, the same token for the same id, whichever table is passed.
 */
public final class StringDecoder {

    private StringDecoder() {}

    /**
     * The table is not read. The same id always gives the same text.
     */
    public static String decode(long id, String[] table) {
        return "s" + Long.toHexString(id);
    }

    public static String decrypt(long id, String[] table) {
        return decode(id, table);
    }
}
