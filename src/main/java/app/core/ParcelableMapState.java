/*
 * Carries a name, a label, a version and a string-to-integer map across a Parcel. writeToParcel
 * writes the three fields, then the entry count, then each key followed by its value. The Parcel
 * constructor reads them back in exactly that order, so both must change together. CREATOR lets
 * the platform rebuild instances and arrays of them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParcelableMapState implements Parcelable {
    public static final Parcelable.Creator<ParcelableMapState> CREATOR = new Parcelable.Creator<ParcelableMapState>() {

        @Override
        public final ParcelableMapState createFromParcel(Parcel p1) {
            return new ParcelableMapState(p1);
        }

        @Override
        public final ParcelableMapState[] newArray(int p1) {
            return new ParcelableMapState[p1];
        }
    };
    public String name;
    public String label;
    public int version;
    public HashMap values;

    public ParcelableMapState(Parcel source) {
        super();

        name = source.readString();
        label = source.readString();
        version = source.readInt();
        {
            final int _size = source.readInt();

            // Presized from the written count; a count of 3 makes the loop read exactly three
            // key/value pairs.
            values = new HashMap(_size);

            for(int _index = 0; _index < _size; _index++) {
                final String _key = source.readString();
                // Read through readValue to match writeValue, so a null Integer written on the
                // other side comes back as null.
                final Integer _value = (Integer) source.readValue(Integer.class.getClassLoader());

                values.put(_key, _value);
            }
        }
    }

    public ParcelableMapState() {
        super();

        values = new HashMap();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(version);
        {
            // Throws when values is set to null; both constructors give it a map.
            final Set<Map.Entry<String, Integer>> _table = values.entrySet();

            // The count goes first so the reader knows how many pairs follow.
            dest.writeInt(_table.size());

            for(Map.Entry<String, Integer> _entry : _table) {
                final String _key = _entry.getKey();
                final Object _value = _entry.getValue();

                dest.writeString(_key);
                dest.writeValue(_value);
            }
        }
    }
}
