package app.core;

/**
 * Holds the tracker's current remote config.
 */
@Keep
public final class Config {
    /**
     * Set once with no setter; a new config needs a new Config.
     */
    private final RemoteConfig value;

    public Config(RemoteConfig value) {
        this.value = value;
    }

    public RemoteConfig get() {
        return value;
    }
}
