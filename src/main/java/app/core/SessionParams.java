package app.core;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an installer asks for when it opens a session: the app's label and icon.
 */
public class SessionParams implements Parcelable {

    public Bitmap appIcon;
    /**
     * Stays -1 unless something sets it, and crosses the parcel unchanged.
     */
    public long appIconLastModified = -1L;
    public String appLabel;

    public SessionParams() {}

    /**
     * Reads in the same order writeToParcel writes: icon, then time, then label.
     */
    public SessionParams(Parcel in) {
        appIcon = in.readTypedObject(Bitmap.CREATOR);
        appIconLastModified = in.readLong();
        appLabel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence marker lets a null icon round-trip as null.
        dest.writeTypedObject(appIcon, flags);
        dest.writeLong(appIconLastModified);
        dest.writeString(appLabel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SessionParams> CREATOR = new Parcelable.Creator<SessionParams>() {
        @Override
        public SessionParams createFromParcel(Parcel in) {
            return new SessionParams(in);
        }

        @Override
        public SessionParams[] newArray(int size) {
            return new SessionParams[size];
        }
    };
}
