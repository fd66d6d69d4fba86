package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the SafeParcelable format ParcelReader reads. A null array or parcelable is left out, so
 * the reader keeps its default.
 */
public final class ParcelWriter {
    /** The id of an object header. */
    public static final int OBJECT = 0x4F45;

    private ParcelWriter() {}

    /** Writes a header whose size finish fills in; returns where the content starts. */
    public static int begin(Parcel out, int id) {
        // High bits 0xFFFF tell the reader the size is the next int; the 0 written here is its
        // placeholder.
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void finish(Parcel out, int start) {
        final int end = out.dataPosition();
        // start - 4 is that placeholder: content starting at 24 patches offset 20 with end -
        // start, then writing resumes at end.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void writeInt(Parcel out, int id, int value) {
        // The size goes in the high 16 bits, so id must fit in 16 bits: id 5 gives 0x00040005.
        out.writeInt(4 << 16 | id);
        out.writeInt(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeInt(out, id, value ? 1 : 0);
    }

    public static void writeIntArray(Parcel out, int id, int[] value) {
        if (value != null) {
            final int start = begin(out, id);
            out.writeIntArray(value);
            finish(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            final int start = begin(out, id);
            value.writeToParcel(out, flags);
            finish(out, start);
        }
    }
}
