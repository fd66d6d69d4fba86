package app.core;

/**
 * A gathered install referrer.
 */
@Keep
public interface StateSource {
    /** True when it holds a final answer. */
    boolean isValid();
}
