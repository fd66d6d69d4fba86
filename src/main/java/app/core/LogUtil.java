package app.core;

@Keep
public final class LogUtil {
    /**
     * One factory serves the whole process and is made when the class loads.
     */
    private static final DefaultLoggerFactory factory = new DefaultLoggerFactory();

    private LogUtil() {}

    public static DefaultLoggerFactory getFactory() {
        return factory;
    }

    public static void logDebug(String message, Logger logger) {
        logger.debug(message);
    }
}
