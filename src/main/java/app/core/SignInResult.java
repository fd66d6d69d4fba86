package app.core;

/**
 * The consent result a sign-in callback receives (code 9).
 */
public final class SignInResult extends SafeParcelObject {
    /**
     * Reading skips the whole object, so no field of the result is kept.
     */
    public static final Creator<SignInResult> CREATOR = creator(SignInResult::new, SignInResult[]::new);
}
