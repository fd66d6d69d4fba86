package app.core;

/**
 * Registry whose marker tags nested controllers.
 */
public final class NestedRegistry {

    private NestedRegistry() {}

    public interface NestedMarker {}
}
