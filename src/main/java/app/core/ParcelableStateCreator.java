/*
 * Rebuilds a ParcelableState from a parcel of tagged fields. It reads headers until the end offset
 * from validateObjectHeader, dispatches each on its field id, skips unknown ids and then calls
 * ensureAtEnd.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ConfigParcel configParcel = null;
        int[] intArr = null;
        int[] intArr2 = null;
        // Fields absent from the parcel keep these defaults: null, false or 0.
        boolean enabled = false;
        boolean visible = false;
        int level = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so 0x00040005
            // selects case 5.
            switch ((char) header) {
                case 1:
                    configParcel = (ConfigParcel) ParcelReader.createParcelable(parcel, header, ConfigParcel.CREATOR);
                    break;
                case 2:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    visible = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    intArr = ParcelReader.readIntArray(parcel, header);
                    break;
                case 5:
                    level = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    intArr2 = ParcelReader.readIntArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the field ids 1 to 6; only the locals above are declared in
        // another order.
        return new ParcelableState(configParcel, enabled, visible, intArr, level, intArr2);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized array for the Parcelable framework; its slots start null.
        return new ParcelableState[i];
    }
}
