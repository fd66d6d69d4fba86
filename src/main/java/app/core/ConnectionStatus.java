package app.core;

/**
 * The connection result a sign-in callback receives (code 3).
 */
public final class ConnectionStatus extends SafeParcelObject {
    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ConnectionStatus> CREATOR = creator(ConnectionStatus::new, ConnectionStatus[]::new);
}
