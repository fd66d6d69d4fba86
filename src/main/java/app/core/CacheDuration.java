package app.core;

/**
 * How long a job's outcome stays valid.
 */
@Keep
public final class CacheDuration {
    public final long millis;

    public CacheDuration(long millis) {
        this.millis = millis;
    }

    public static CacheDuration unlimited() {
        // Long.MAX_VALUE means no limit; adding it to a time overflows.
        return new CacheDuration(Long.MAX_VALUE);
    }
}
