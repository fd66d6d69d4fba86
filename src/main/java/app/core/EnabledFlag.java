package app.core;

@Keep
public final class EnabledFlag {
    public final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public static EnabledFlag createEnabled() {
        // Shorthand for new EnabledFlag(true).
        return new EnabledFlag(true);
    }
}
