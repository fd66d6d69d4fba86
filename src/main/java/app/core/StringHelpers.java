package app.core;

/**
 * Small string-building helpers.
 */
public final class StringHelpers {

    private StringHelpers() {}

    public static StringBuilder newBuilder(String first) {
        // A null first part becomes the text "null".
        return new StringBuilder(String.valueOf(first));
    }
}
