/*
 * Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks): the side that
 * completes a task. jx_5 is the task it completes, an app.core.Task.
 */
package com.google.android.gms.tasks;

import app.core.Task;

public class TaskCompletionSource<T> {
    public final Task<T> jx_5 = new Task<>();

    public void setResult(T result) {
        jx_5.complete(result, null);
    }

    public void setException(Exception exception) {
        jx_5.complete(null, exception);
    }
}
