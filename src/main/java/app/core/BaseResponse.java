package app.core;

/**
 * succeeded stays false until the retry policy sets it.
 */
@Keep
public class BaseResponse implements FetchResult {
    /** True when the retry policy accepted the answer. */
    public boolean succeeded;
}
