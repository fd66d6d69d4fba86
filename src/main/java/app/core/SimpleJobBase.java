package app.core;

/**
 * Base of a job with no run of its own: delayTask says whether it runs now or is held back,
 * onStop how long its outcome stays valid, onComplete ends it.
 */
@Keep
public abstract class SimpleJobBase {
    public final String id;

    /**
     * The logger is not kept.
     */
    protected SimpleJobBase(String id, Logger logger) {
        this.id = id;
    }

    public abstract CacheDuration onStop(JobParameters2 context);

    public abstract EnabledFlag delayTask(JobParameters2 context);

    public abstract void onComplete(JobParameters2 context, boolean runDelayed);

    /** Runs the hooks in order and gives how long the outcome stays valid. */
    final CacheDuration run(JobParameters2 context) {
        // Order of hooks: delayTask, then onStop, then onComplete. A disabled flag means the run
        // is delayed.
        final boolean runDelayed = !delayTask(context).enabled;
        final CacheDuration cache = onStop(context);
        onComplete(context, runDelayed);
        return cache;
    }
}
