package app.core;

/**
 * Marker for types carried in Bundles; declares no members.
 */
public interface BundleBase {
}
