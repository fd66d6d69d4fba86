package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A list of session snapshots, as it crosses Binder.
 */
public class SessionHandle implements Parcelable {

    public final ArrayList<SessionData> list;

    /**
     * Keeps the given list without copying it. Its elements must be SessionData for writeTypedList
     * and the creator to agree.
     */
    public SessionHandle(ArrayList list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SessionHandle> CREATOR = new Parcelable.Creator<SessionHandle>() {
        @Override
        public SessionHandle createFromParcel(Parcel in) {
            // Reads back the list writeTypedList wrote, in the same order.
            return new SessionHandle(in.createTypedArrayList(SessionData.CREATOR));
        }

        @Override
        public SessionHandle[] newArray(int size) {
            return new SessionHandle[size];
        }
    };
}
