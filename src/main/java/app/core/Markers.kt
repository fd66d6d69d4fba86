package app.core

/**
 * An empty class that declares nothing beyond its own type.
 */
class Markers
