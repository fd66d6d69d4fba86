package app.core;

/**
 * Declares no members; its only role is implementing Marker.
 */
public final class SyncToken implements EmptyMarker.Marker {
}
