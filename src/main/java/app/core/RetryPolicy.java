package app.core;

/**
 * Decides after each HTTP attempt: succeeded (first), try again (second), and the wait in
 * milliseconds before the next try (value; -1 takes the fetcher's own wait).
 */
@Keep
public interface RetryPolicy {
    /**
     * httpOk and response describe the attempt just made.
     */
    FlagHolder retryDecision(int retryCount, boolean httpOk, Session3 response);
}
