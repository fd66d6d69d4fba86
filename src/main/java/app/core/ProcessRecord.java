package app.core;

/**
 * A virtual app process that runs services; ServiceBinder3 keeps the one its service runs in.
 */
public class ProcessRecord {
}
