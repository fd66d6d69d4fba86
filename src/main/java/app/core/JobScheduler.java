package app.core;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The job runner: runs the registered jobs one after another, in the order registered, on its
 * own thread, with the host's job context.
 */
@Keep
public final class JobScheduler {
    public final JobHostParams<?> params;
    /** How long each finished simple job's outcome stays valid, by job id. */
    public final Map<String, CacheDuration> cached = new ConcurrentHashMap<>();
    private final Deque<Object> pending = new ArrayDeque<>();
    /**
     * With one thread, jobs never overlap and run in registration order. The thread is a daemon,
     * so it does not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        final Thread thread = new Thread(task, JobScheduler.class.getSimpleName());
        thread.setDaemon(true);
        return thread;
    });
    private volatile JobHostBase2<?> current;

    public JobScheduler(JobHostParams<?> params) {
        this.params = params;
    }

    public synchronized void register(JobHostBase2<?> job) {
        pending.add(job);
    }

    public synchronized void register(SimpleJobBase job) {
        pending.add(job);
    }

    /** Runs the jobs registered so far. */
    public void start() {
        // Each call queues one drain. Jobs registered after a drain finds the queue empty wait for
        // the next start.
        worker.execute(this::runPending);
    }

    /** Waits until the jobs registered so far have run; false on timeout. */
    public boolean awaitIdle(long timeoutMillis) {
        try {
            // This empty task runs only after every earlier task on the single thread. Any
            // failure, including an interrupt, counts as a timeout.
            worker.submit(() -> { }).get(timeoutMillis, TimeUnit.MILLISECONDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stops the running job; its run ends as cancelled. */
    public void stop() {
        // current is read once, because the worker may clear it at any time.
        final JobHostBase2<?> job = current;
        // end() is true only for the call that ended the run, so onStop runs at most once and
        // never after the run finished.
        if (job != null && job.end()) {
            job.onStop(params.host);
        }
    }

    private void runPending() {
        while (true) {
            final Object job;
            final boolean isLast;
            synchronized (this) {
                job = pending.poll();
                // isLast is checked under the same lock as register. A job registered afterwards
                // means this one was not in fact the last.
                isLast = pending.isEmpty();
            }
            if (job == null) {
                return;
            }
            if (job instanceof SimpleJobBase) {
                final SimpleJobBase simple = (SimpleJobBase) job;
                // Outcomes are keyed by the id's string form, so a later run with the same id
                // replaces the entry.
                cached.put(String.valueOf(simple.id), simple.run(params.host));
            } else {
                run((JobHostBase2<Object>) job, isLast);
            }
        }
    }

    private void run(JobHostBase2<Object> job, boolean isLast) {
        final JobParameters2 host = params.host;
        // True means there is nothing to do: the job is skipped and onComplete is not called.
        if (job.canRunNow(host)) {
            return;
        }
        try {
            // The backoff delay comes before the run starts, and a negative delay counts as zero.
            Thread.sleep(Math.max(0, job.getBackoff(host).millis));
            // current is set before begin so that stop() can find the job once it is running.
            current = job;
            job.begin();
            JobResult result = job.startJob((AttributionContext) host, ResumeReason.Start);
            Object data = result.data;
            boolean success = !result.cancelled;
            // Each round waits up to the requested delay for complete(). On a timeout with the job
            // still running, startJob is called again, and its answer replaces the earlier one.
            while (result.resumeAfterMillis >= 0) {
                if (job.awaitCompletion(result.resumeAfterMillis)) {
                    // A completion counts as success, whatever the earlier result said.
                    data = job.completedData();
                    success = true;
                    break;
                }
                // If the job was stopped while waiting, the run ends as failed with no data.
                if (!job.isRunning()) {
                    data = null;
                    success = false;
                    break;
                }
                result = job.startJob((AttributionContext) host, ResumeReason.ResumeAsyncTimeOut);
                data = result.data;
                success = !result.cancelled;
            }
            // The run ends before onComplete, so a late complete() or stop() does nothing.
            job.end();
            current = null;
            job.onComplete(host, data, success, isLast);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
