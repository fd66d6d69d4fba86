/*
 * An interface with no members apart from a nested, equally empty Marker interface.
 */
package app.core;

public interface EmptyMarker {

    interface Marker {}
}
