package app.core;

@Keep
public final class RuntimeFlags {
    public static int mask;

    private RuntimeFlags() {}
}
