package app.core;

import android.content.Context;

/**
 * The program's own process; its context is the application context that InitProvider keeps.
 */
public final class ProcessInfo {

    /**
     * Made eagerly, so getInstance needs no locking.
     */
    private static final ProcessInfo INSTANCE = new ProcessInfo();

    private ProcessInfo() {}

    public static ProcessInfo getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Reads the holder on each call, so it gives whatever was stored there last.
        return ContextHolder.appContext;
    }
}
