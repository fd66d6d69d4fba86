package app.core;

@Keep
public final class SharedState {
    public static StateToken current;

    private SharedState() {}
}
