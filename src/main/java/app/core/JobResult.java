package app.core;

/**
 * What a run hook asks for: end with data, end cancelled, or resume after a delay (ms, -1 none).
 */
@Keep
public final class JobResult {
    public final Object data;
    public final boolean cancelled;
    /**
     * Any negative value means no resume. The runner loops only while this is 0 or more.
     */
    public final long resumeAfterMillis;

    JobResult(Object data, boolean cancelled, long resumeAfterMillis) {
        this.data = data;
        this.cancelled = cancelled;
        this.resumeAfterMillis = resumeAfterMillis;
    }
}
