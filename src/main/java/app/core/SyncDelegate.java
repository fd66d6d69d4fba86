package app.core;

/**
 * Package-private and memberless; it only implements Listener3.
 */
final class SyncDelegate implements Listener3 {
}
