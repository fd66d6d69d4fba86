/*
 * Implements ListenerMarker and adds no members of its own.
 */
package app.core;

final class EmptyListener implements ListenerMarker {
}
