package app.core;

/**
 * Callback-to-future bridge: a resolver attaches the completer of a future.
 */
@Keep
public final class FutureBridge {
    /**
     * This class only holds the two interfaces and is never instantiated.
     */
    private FutureBridge() {}

    public interface Resolver {
        /** Attaches the completer; gives a tag describing the future. */
        Object attach(Completer completer);
    }

    public interface Completer {}
}
