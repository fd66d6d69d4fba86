package app.core;

/**
 * Names and entries of the sync bookkeeping.
 */
public class SyncStorage {

    /** Names of the sync sources, indexed by SyncRequest.syncSource. */
    public static final String[] sourceNames = {"other", "local", "poll", "user", "periodic", "service"};

    /** A sync waiting to run; SyncRequest keeps its back-off entry here. */
    public static class PendingEntry {
    }
}
