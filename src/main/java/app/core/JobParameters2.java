package app.core;

/**
 * The context a job's hooks are given.
 */
@Keep
public interface JobParameters2 {}
