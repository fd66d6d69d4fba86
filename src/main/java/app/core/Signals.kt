package app.core

/**
 * An empty class with no members or state.
 */
class Signals
