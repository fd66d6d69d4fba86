package app.core;

/**
 * The account result a sign-in callback receives with its connection result (code 3).
 */
public final class StatusResult extends SafeParcelObject {
    /**
     * Reading skips the whole object, so no field of the result is kept.
     */
    public static final Creator<StatusResult> CREATOR = creator(StatusResult::new, StatusResult[]::new);
}
