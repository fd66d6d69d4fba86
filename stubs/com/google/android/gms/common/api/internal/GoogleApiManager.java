/*
 * Stand-in for Play services' GoogleApiManager (com.google.android.gms.common.api.internal), whose
 * members the callers know under other names: the process-wide manager that runs API calls on its
 * handler. Message 4 carries a pending call (a Runnable), which runs when the handler takes it.
 */
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicInteger;

public final class GoogleApiManager implements Handler.Callback {
    private static GoogleApiManager instance;

    /** The manager's handler, on the main looper. */
    public final Handler xld = new Handler(Looper.getMainLooper(), this);
    /** The sign-in generation, which each pending call records. */
    public final AtomicInteger vq = new AtomicInteger();

    private GoogleApiManager() {}

    public static synchronized GoogleApiManager getInstance() {
        if (instance == null) {
            instance = new GoogleApiManager();
        }
        return instance;
    }

    /** Asks for method-call telemetry on the task; this stand-in keeps none, and key 0 asks for none. */
    public void c(TaskCompletionSource source, int methodKey, Object api) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only code 4 runs here; Play services' manager handles many more message codes.
        if (msg.what != 4) {
            return false;
        }
        ((Runnable) msg.obj).run();
        return true;
    }
}
