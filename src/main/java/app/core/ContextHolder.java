package app.core;

import android.content.Context;

/**
 * Keeps the application context that InitProvider stores as the process starts.
 */
public final class ContextHolder {

    /**
     * Null until InitProvider stores the application context; AppDirs reads it.
     */
    public static Context appContext;

    private ContextHolder() {}
}
