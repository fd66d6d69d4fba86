package app.core;

/**
 * A resolved smart link: its final destination and the event section the server sent.
 */
@Keep
public final class InstallIdStore implements SmartlinkResult {
    public final String destination;
    public final ConfigReader event;

    private InstallIdStore(String destination, ConfigReader event) {
        this.destination = destination;
        this.event = event;
    }

    /**
     * This is the only way to build one, since the constructor is private. Neither argument is
     * checked, so either may be null.
     */
    public static InstallIdStore create(String destination, ConfigReader event) {
        return new InstallIdStore(destination, event);
    }
}
