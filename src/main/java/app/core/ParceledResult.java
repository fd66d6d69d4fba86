package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Parcelables (packages, applications, providers) sent as one reply of the package
 * service.
 */
public class ParceledResult implements Parcelable {

    public static final Parcelable.Creator<ParceledResult> CREATOR = new Parcelable.Creator<ParceledResult>() {
        @Override
        public ParceledResult createFromParcel(Parcel in) {
            final ArrayList list = new ArrayList();
            // readList loads the elements' classes through this class's loader, so each element
            // type must be visible to it.
            in.readList(list, ParceledResult.class.getClassLoader());
            return new ParceledResult(list);
        }

        @Override
        public ParceledResult[] newArray(int size) {
            return new ParceledResult[size];
        }
    };

    public final List list;

    public ParceledResult(List list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with its type. Every element must be a type Parcel can
        // write, or the write throws.
        dest.writeList(list);
    }
}
