package app.core;

/**
 * Huawei install-referrer settings: on or off, retries after the first try, and how long one
 * try waits for the referrer service.
 */
@Keep
public final class DisplayProvider {
    /**
     * Volatile, so a change made on one thread is seen by others without locking.
     */
    public volatile boolean enabled = true;
    /**
     * Counts retries after the first try, so 2 means up to 3 tries.
     */
    public volatile int retries = 2;
    /**
     * 10,000 ms, that is 10 seconds per try.
     */
    public volatile long timeoutMillis = 10_000L;

    public int retryLimit() {
        return retries;
    }

    public long timeout() {
        return timeoutMillis;
    }
}
