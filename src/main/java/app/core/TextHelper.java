package app.core;

@Keep
public final class TextHelper {
    private TextHelper() {}

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The text cut to at most max characters. */
    public static String truncate(int max, String text) {
        // Throws on null text. For example, truncate(3, "hello") gives "hel".
        return text.length() > max ? text.substring(0, max) : text;
    }
}
