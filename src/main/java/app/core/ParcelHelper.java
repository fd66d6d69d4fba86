package app.core;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the arguments of a Binder call.
 */
public final class ParcelHelper {
    private ParcelHelper() {}

    /** Reads the presence marker, then the object; a zero marker gives null. */
    public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }

    /** Throws when the call left data unread, which means its arguments were misread. */
    public static void ensureConsumed(Parcel in) {
        final int unread = in.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
