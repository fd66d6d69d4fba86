package app.core;

/**
 * Shared empty arrays.
 */
public final class ArrayUtils {
    /**
     * Zero-length, so sharing them lets no caller write into another's data.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayUtils() {}
}
