package app.core;

import android.util.Log;

/**
 * Logger of one module and tag, writing to the platform log.
 */
@Keep
public final class Logger {
    public final String module;
    public final String tag;

    public Logger(String module, String tag) {
        this.module = module;
        this.tag = tag;
    }

    private void write(int priority, Object message) {
        // Each line carries the module as a prefix: module "net" and message "x" give "net: x"
        // under the tag.
        Log.println(priority, tag, module + ": " + message);
    }

    public void debug(String message) {
        write(Log.DEBUG, message);
    }

    public void recordValue(String message) {
        write(Log.DEBUG, message);
    }

    public void log(String message) {
        write(Log.INFO, message);
    }

    public void logMessage(String message) {
        write(Log.INFO, message);
    }

    public void logObject(Object value) {
        // A null value prints as "null" through string concatenation.
        write(Log.VERBOSE, value);
    }
}
