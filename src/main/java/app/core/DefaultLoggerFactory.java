package app.core;

/**
 * Makes the loggers of the attribution classes.
 */
@Keep
public final class DefaultLoggerFactory {
    public Logger create(String module, String tag) {
        // Makes a new Logger on every call; none is cached.
        return new Logger(module, tag);
    }
}
