package app.core;

/**
 * Null-safe comparisons.
 */
public final class ObjectUtils {

    private ObjectUtils() {}

    public static boolean equalsSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
