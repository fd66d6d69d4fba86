package app.core;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A receiver of a held package, as the package service lists them by package and process.
 */
public class ActivityFilterInfo implements Parcelable {

    public static final Parcelable.Creator<ActivityFilterInfo> CREATOR = new Parcelable.Creator<ActivityFilterInfo>() {
        @Override
        public ActivityFilterInfo createFromParcel(Parcel in) {
            // Reads exactly what writeToParcel writes, the ActivityInfo alone, so the two must
            // change together.
            return new ActivityFilterInfo(ActivityInfo.CREATOR.createFromParcel(in));
        }

        @Override
        public ActivityFilterInfo[] newArray(int size) {
            return new ActivityFilterInfo[size];
        }
    };

    public final ActivityInfo info;

    public ActivityFilterInfo(ActivityInfo info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        info.writeToParcel(dest, flags);
    }
}
