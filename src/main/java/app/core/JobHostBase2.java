package app.core;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base of a job the {@link JobScheduler} runs. canRunNow true means there is nothing to do and the
 * run is skipped; startJob may end the run (success, cancelled) or ask to be resumed after a
 * delay, in which time {@link #complete} ends the run, or the runner calls startJob again with
 * ResumeAsyncTimeOut. onComplete gets the result, whether the run succeeded and whether it was
 * the runner's last job.
 */
@Keep
public abstract class JobHostBase2<T> {
    public final String id;

    private boolean running;
    private boolean completed;
    private T completedData;
    private long startNanos;

    protected JobHostBase2(String id, List dependencies, JobScheduler scheduler, JobStore store, Logger logger) {
        this.id = id;
    }

    public abstract DurationValue getBackoff(JobParameters2 context);

    public abstract boolean canRunNow(JobParameters2 context);

    public abstract JobResult startJob(AttributionContext context, ResumeReason reason);

    public abstract void onStop(JobParameters2 context);

    public abstract void onComplete(JobParameters2 context, T result, boolean success, boolean isLast);

    public final synchronized boolean isRunning() {
        return running;
    }

    /** Seconds since the run began. */
    public final synchronized double getRunTime() {
        // The nanoseconds are divided by 1e9, so 2,500,000,000 ns gives 2.5 seconds.
        return (System.nanoTime() - startNanos) / 1e9d;
    }

    /** Ends a run that waits after resumeAfter, with the data as its result. */
    public final synchronized void complete(T data) {
        // This is ignored once the run has ended, so a late completion from a stopped or finished
        // run is dropped.
        if (running) {
            completed = true;
            completedData = data;
            // This wakes awaitCompletion, which waits on this object's monitor.
            notifyAll();
        }
    }

    final synchronized void begin() {
        running = true;
        // The result of the previous run is cleared, so the new run starts with no completion.
        completed = false;
        completedData = null;
        startNanos = System.nanoTime();
    }

    /** Waits up to the delay for {@link #complete}; true when it came. */
    final synchronized boolean awaitCompletion(long delayMillis) throws InterruptedException {
        // The deadline is taken once, so a spurious wakeup only waits out the time left. A delay
        // of 0 does not wait at all.
        final long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(delayMillis);
        // The loop also stops when end() clears running, so a stop wakes the waiter early.
        for (long left; !completed && running && (left = deadline - System.nanoTime()) > 0; ) {
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        // Both a timeout and a stop give false. The caller tells them apart with isRunning.
        return completed;
    }

    final synchronized T completedData() {
        return completedData;
    }

    /** Marks the run over; false when it was already over (stopped). */
    final synchronized boolean end() {
        // This reports whether this call ended the run, so stop and the runner's own end never
        // both act on it.
        final boolean wasRunning = running;
        running = false;
        notifyAll();
        return wasRunning;
    }
}
