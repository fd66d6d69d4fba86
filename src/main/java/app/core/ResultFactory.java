package app.core;

@Keep
public final class ResultFactory {
    private ResultFactory() {}

    public static JobResult success(Object data) {
        // -1 means no resume; success and cancelled both carry it.
        return new JobResult(data, false, -1L);
    }

    public static JobResult cancelled() {
        return new JobResult(null, true, -1L);
    }

    public static JobResult resumeAfter(long delayMillis) {
        // Negative delays become 0, e.g. -500 gives 0, so a resume never carries -1.
        return new JobResult(null, false, Math.max(0L, delayMillis));
    }
}
