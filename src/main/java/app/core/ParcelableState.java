package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A connection telemetry configuration in the SafeParcelable format, fields 1 to 6 in the
 * constructor's order.
 */
public final class ParcelableState implements Parcelable {
    /**
     * ParcelableStateCreator must use the same ids as writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableStateCreator();

    public final ConfigParcel config;
    public final boolean enabled;
    public final boolean visible;
    public final int[] methods;
    public final int level;
    public final int[] excludedMethods;

    public ParcelableState(ConfigParcel config, boolean enabled, boolean visible, int[] methods, int level, int[] excludedMethods) {
        this.config = config;
        this.enabled = enabled;
        this.visible = visible;
        this.methods = methods;
        this.level = level;
        this.excludedMethods = excludedMethods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final int start = ParcelWriter.begin(out, ParcelWriter.OBJECT);
        // A null config or array is left out and reads back as null. The booleans are written as
        // 4-byte ints, 1 or 0.
        ParcelWriter.writeParcelable(out, 1, config, flags);
        ParcelWriter.writeBoolean(out, 2, enabled);
        ParcelWriter.writeBoolean(out, 3, visible);
        ParcelWriter.writeIntArray(out, 4, methods);
        ParcelWriter.writeInt(out, 5, level);
        ParcelWriter.writeIntArray(out, 6, excludedMethods);
        ParcelWriter.finish(out, start);
    }
}
