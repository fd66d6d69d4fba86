package app.core;

/**
 * The root telemetry configuration a ParcelableState carries (field 1).
 */
public final class ConfigParcel extends SafeParcelObject {
    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ConfigParcel> CREATOR = creator(ConfigParcel::new, ConfigParcel[]::new);
}
