/*
 * Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks): the side that
 * completes a task. getTask gives the task it completes, an app.core.Task.
 */
package com.google.android.gms.tasks;

import app.core.Task;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
