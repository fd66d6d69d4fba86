package app.core;

/**
 * A decoded resource: its value, its size in bytes, and a reset that releases it.
 */
public interface ValueSource<Z> {
    void reset();

    /**
     * Typed as Object rather than Z, so callers must cast the result.
     */
    Object get();

    int getCount();

    Class getDataClass();
}
