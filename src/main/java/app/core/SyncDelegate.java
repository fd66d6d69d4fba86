package app.core;

/**
 * Package-private and memberless; it only implements ListenerMarker.
 */
final class SyncDelegate implements ListenerMarker {
}
