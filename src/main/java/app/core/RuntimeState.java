package app.core;

@Keep
public final class RuntimeState {
    public static int level;

    private RuntimeState() {}
}
