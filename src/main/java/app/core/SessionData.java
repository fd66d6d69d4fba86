package app.core;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A snapshot of an installer session, as ShareSession.getInfo gives it.
 */
public class SessionData implements Parcelable {

    public int sessionId;
    public int userId;
    public String installerPackageName;
    public boolean active;
    public float progress;
    public String appLabel;
    public Bitmap appIcon;

    public SessionData() {}

    /**
     * Must read in exactly the order writeToParcel writes. A change to one order without the other
     * shifts every later field.
     */
    public SessionData(Parcel in) {
        sessionId = in.readInt();
        userId = in.readInt();
        installerPackageName = in.readString();
        // The boolean crosses as an int, 1 for true and 0 for false. Any nonzero value reads as
        // true.
        active = in.readInt() != 0;
        progress = in.readFloat();
        appLabel = in.readString();
        // writeTypedObject writes a presence marker, so a null icon comes back as null.
        appIcon = in.readTypedObject(Bitmap.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeInt(userId);
        dest.writeString(installerPackageName);
        dest.writeInt(active ? 1 : 0);
        dest.writeFloat(progress);
        dest.writeString(appLabel);
        dest.writeTypedObject(appIcon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SessionData> CREATOR = new Parcelable.Creator<SessionData>() {
        @Override
        public SessionData createFromParcel(Parcel in) {
            return new SessionData(in);
        }

        @Override
        public SessionData[] newArray(int size) {
            return new SessionData[size];
        }
    };
}
