package app.core;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the SafeParcelable format. An object is a header (0x4F45 in the low 16 bits) with its
 * size, then fields; a field is a header (its id in the low 16 bits) with its size, then its
 * value. A size is the header's high 16 bits or, when they are 0xFFFF, the int that follows.
 */
public final class ParcelReader {
    /**
     * Only static helpers; no instances.
     */
    private ParcelReader() {}

    /** Reads the object header and returns the offset where the object ends. */
    public static int validateObjectHeader(Parcel in) {
        final int header = in.readInt();
        // The cast keeps the low 16 bits, so 0xFFFF4F45 passes: 0xFFFF only says the size follows
        // as an int.
        if ((char) header != ParcelWriter.OBJECT) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        final int size = readSize(in, header);
        final int start = in.dataPosition();
        final int end = start + size;
        // end < start catches an int overflow from a huge size; end > dataSize catches a size
        // running past the data.
        if (end < start || end > in.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readInt(Parcel in, int header) {
        // Ints and booleans must declare exactly 4 bytes; any other size throws rather than
        // leaving later fields misaligned.
        checkSize(in, header, 4);
        return in.readInt();
    }

    public static boolean readBoolean(Parcel in, int header) {
        checkSize(in, header, 4);
        return in.readInt() != 0;
    }

    /** Reads a parcelable field; size 0 gives null. */
    public static Object createParcelable(Parcel in, int header, Parcelable.Creator creator) {
        final int size = readSize(in, header);
        final int start = in.dataPosition();
        // The size is already consumed, so an empty field leaves nothing to skip.
        if (size == 0) {
            return null;
        }
        final Object value = creator.createFromParcel(in);
        // Jumping to start + size keeps the next field aligned however much the creator read.
        in.setDataPosition(start + size);
        return value;
    }

    /** Reads an int array field; size 0 gives null. */
    public static int[] readIntArray(Parcel in, int header) {
        final int size = readSize(in, header);
        final int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        final int[] value = in.createIntArray();
        in.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel in, int header) {
        final int size = readSize(in, header);
        // An overlong size moves past end; the caller's loop then stops and ensureAtEnd throws.
        in.setDataPosition(in.dataPosition() + size);
    }

    /** Throws unless the fields ended exactly at the object's end. */
    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    private static int readSize(Parcel in, int header) {
        // 0x00040005 gives size 4; 0xFFFF0005 reads the size from the next int. >>> avoids sign
        // extension.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }

    private static void checkSize(Parcel in, int header, int expected) {
        final int size = readSize(in, header);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size);
        }
    }
}
