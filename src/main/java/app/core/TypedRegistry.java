package app.core;

/**
 * Registry whose marker tags typed controllers.
 */
public final class TypedRegistry {

    private TypedRegistry() {}

    /**
     * An empty interface that only tags typed controllers.
     */
    public interface TypedMarker {}
}
