package app.core;

/**
 * The sign-in response a sign-in callback hands on (code 8).
 */
public final class SignInResponse extends SafeParcelObject {
    /**
     * Reading skips the whole object, so no field of the response is kept.
     */
    public static final Creator<SignInResponse> CREATOR = creator(SignInResponse::new, SignInResponse[]::new);
}
