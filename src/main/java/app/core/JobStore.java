package app.core;

/**
 * Where a job keeps its state between runs.
 */
@Keep
public interface JobStore {}
