package app.core;

@Keep
public final class ClassNameFormatter {
    private ClassNameFormatter() {}

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String start) {
        // Capacity starts at the text's length plus 16 characters.
        return new StringBuilder(start);
    }
}
