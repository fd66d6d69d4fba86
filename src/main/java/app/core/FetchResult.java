package app.core;

/**
 * Outcome of a payload send.
 */
@Keep
public interface FetchResult {}
