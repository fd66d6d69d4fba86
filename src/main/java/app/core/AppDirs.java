package app.core;

import java.io.File;

/**
 * Directories the program keeps its data in.
 */
public final class AppDirs {

    private AppDirs() {}

    /** The app's files directory; the context is the one InitProvider kept. */
    public static File getBaseDir() {
        // Throws if called before ContextHolder.appContext has been stored.
        return ContextHolder.appContext.getFilesDir();
    }
}
