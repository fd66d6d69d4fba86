package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * A SafeParcelable whose fields no caller reads: its creator reads past the whole object,
 * whatever fields the writer put in it, and it writes an object with no fields.
 */
public abstract class SafeParcelObject implements Parcelable {
    /**
     * Every SafeParcelObject subclass builds its CREATOR here. The arrays function supplies the
     * element type that newArray returns.
     */
    public static <T> Parcelable.Creator<T> creator(Supplier<T> factory, IntFunction<T[]> arrays) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // Moves to the position that the header check returns, so the next read starts
                // past this whole object whatever fields it holds.
                in.setDataPosition(ParcelReader.validateObjectHeader(in));
                return factory.get();
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Opens an object header and closes it at once, so the object is written with no fields.
        ParcelWriter.finish(out, ParcelWriter.begin(out, ParcelWriter.OBJECT));
    }
}
