package app.core;

/**
 * Listener marker with no methods.
 */
interface ListenerMarker {
}
