package app.core;

/**
 * The logger a StatusListener receives when a result is ready.
 */
public interface ReportingLogger {
}
