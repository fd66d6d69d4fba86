/*
 * Stand-in for Play services' Status (com.google.android.gms.common.api): the outcome of a call as
 * a status code, parcelled in the SafeParcelable format (field 1; other fields are skipped).
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelReader;
import app.core.ParcelWriter;

public final class Status implements Parcelable {
    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            final int end = ParcelReader.validateObjectHeader(in);
            int statusCode = 0;
            while (in.dataPosition() < end) {
                final int header = in.readInt();
                if ((char) header == 1) {
                    statusCode = ParcelReader.readInt(in, header);
                } else {
                    ParcelReader.skipUnknownField(in, header);
                }
            }
            ParcelReader.ensureAtEnd(in, end);
            return new Status(statusCode);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final int start = ParcelWriter.begin(out, ParcelWriter.OBJECT);
        // Writes only the code; Play services' Status also parcels its message and pending intent.
        ParcelWriter.writeInt(out, 1, statusCode);
        ParcelWriter.finish(out, start);
    }
}
