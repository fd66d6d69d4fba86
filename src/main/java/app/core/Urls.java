package app.core;

/**
 * Conversions of server values.
 */
@Keep
public final class Urls {
    private Urls() {}

    /** A number rounded to a whole long. */
    public static long toLong(double value) {
        // Rounds half up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    /** Seconds to milliseconds. */
    public static long toMillis(double seconds) {
        // 1.5 s gives 1500 ms. Values too large for a long saturate at Long.MAX_VALUE.
        return Math.round(seconds * 1000.0d);
    }

    /** The value, which must be set. */
    public static <T> T requireValue(T value) {
        return Checks.notNull(value);
    }
}
