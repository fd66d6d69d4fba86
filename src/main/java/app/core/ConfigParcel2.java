package app.core;

/**
 * The sign-in response a sign-in callback hands on (code 8).
 */
public final class ConfigParcel2 extends SafeParcelObject {
    public static final Creator<ConfigParcel2> CREATOR = creator(ConfigParcel2::new, ConfigParcel2[]::new);
}
