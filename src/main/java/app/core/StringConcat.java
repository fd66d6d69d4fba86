package app.core;

/**
 * Builds a string from a first part and further parts.
 */
public final class StringConcat {

    private StringConcat() {}

    public static StringBuilder builderOf(String first) {
        // A null first part becomes the text "null".
        return new StringBuilder(String.valueOf(first));
    }

    public static String append(StringBuilder builder, String separator, String part) {
        // Returns all the text so far, and the builder keeps it for the next append.
        return builder.append(separator).append(part).toString();
    }
}
