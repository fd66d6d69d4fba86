package app.core;

/**
 * What a sign-in callback stub hands on.
 */
public interface SignInCallbacks {
    /**
     * Receives the response the sign-in callback hands on.
     */
    void handleResponse(SignInResponse response);
}
