package app.core;

/**
 * Settings that are read through pair providers.
 */
public interface SettingsHost {

    /** Gives one key and value pair. */
    interface PairProvider {
        /**
         * The one pair this provider gives.
         */
        KeyPair getKeyPair();
    }
}
