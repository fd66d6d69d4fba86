package app.core;

/**
 * Why a job's run hook is called.
 */
@Keep
public enum ResumeReason {
    Start,
    /**
     * The hook runs again after an async wait timed out.
     */
    ResumeAsyncTimeOut
}
