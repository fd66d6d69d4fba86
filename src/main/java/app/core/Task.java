package app.core;

/**
 * The result of an asynchronous call, completed once through its TaskCompletionSource.
 */
public final class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        // A completion with a null exception counts as success, even when the result is null.
        return complete && exception == null;
    }

    public synchronized T getResult() {
        return result;
    }

    /** Completes the task with a result or, when exception is not null, a failure. */
    public synchronized void complete(T result, Exception exception) {
        // A second completion throws instead of overwriting the first outcome.
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        this.result = result;
        this.exception = exception;
    }
}
