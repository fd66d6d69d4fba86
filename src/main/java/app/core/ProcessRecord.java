package app.core;

/**
 * A virtual app process that runs services; ServiceRecord keeps the one its service runs in.
 */
public class ProcessRecord {
}
