package app.core;

/**
 * What a sign-in callback stub hands on.
 */
public interface SignInCallbacks {
    void handleConfig(ConfigParcel2 config);
}
