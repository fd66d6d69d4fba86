package app.core;

/**
 * Listener marker with no methods.
 */
interface Listener3 {
}
