package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sign-in request in the SafeParcelable format: a version code (field 1) and the account
 * request (field 2).
 */
public final class ParcelableResult implements Parcelable {
    /**
     * ReplyCreator must read fields 1 and 2 under the ids written below.
     */
    public static final Parcelable.Creator CREATOR = new ReplyCreator();

    public final int code;
    public final ResultDetails reply;

    public ParcelableResult(int code, ResultDetails reply) {
        this.code = code;
        this.reply = reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final int start = ParcelWriter.begin(out, ParcelWriter.OBJECT);
        ParcelWriter.writeInt(out, 1, code);
        // A null reply leaves field 2 out, so it reads back as null.
        ParcelWriter.writeParcelable(out, 2, reply, flags);
        ParcelWriter.finish(out, start);
    }
}
