package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON object over org.json; nested objects are read and written as live views.
 */
@Keep
public final class JsonObject implements ConfigReader {
    public final JSONObject json;

    public JsonObject(JSONObject json) {
        this.json = json;
    }

    public static JsonObject create() {
        return new JsonObject(new JSONObject());
    }

    /** Parses JSON text, or gives null when the text is not an object. */
    public static JsonObject parse(String text) {
        // Malformed text, or text holding an array or a scalar, gives null rather than throwing.
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The object as a value. */
    public FirstTag build() {
        return new FirstTag(this);
    }

    private Object value(String key) {
        final Object v = json.opt(key);
        // JSON null is read as missing, so every getter returns its fallback for it.
        return v == JSONObject.NULL ? null : v;
    }

    @Override
    public String getString(String key, String fallback) {
        final Object v = value(key);
        // Any non-null value is turned into text: the number 3 gives "3", and a nested object
        // gives its JSON.
        return v == null ? fallback : String.valueOf(v);
    }

    @Override
    public Integer getInt(String key, Integer fallback) {
        final Object v = value(key);
        // Any number is narrowed to int, so 3.9 gives 3. The string "3" is not a Number and gives
        // the fallback.
        return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : fallback;
    }

    @Override
    public Long getLong(String key, Long fallback) {
        final Object v = value(key);
        return v instanceof Number ? Long.valueOf(((Number) v).longValue()) : fallback;
    }

    @Override
    public Boolean getBoolean(String key, Boolean fallback) {
        final Object v = value(key);
        // Only a real boolean counts. The string "true" gives the fallback.
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    @Override
    public double getDouble(String key, double fallback) {
        final Object v = value(key);
        return v instanceof Number ? ((Number) v).doubleValue() : fallback;
    }

    @Override
    public ConfigReader getObject(String key, boolean create) {
        final Object v = value(key);
        if (v instanceof JSONObject) {
            // This wraps the same JSONObject, so changes made through the view show up in this
            // object.
            return new JsonObject((JSONObject) v);
        }
        // With create set, a missing key gives a new empty object that is not stored under the key
        // until put is called.
        return create ? create() : null;
    }

    @Override
    public boolean containsKey(String key) {
        // has is true for a key holding JSON null, even though the getters treat that key as
        // missing.
        return json.has(key);
    }

    @Override
    public int length() {
        return json.length();
    }

    @Override
    public List<Object> getItems() {
        final List<Object> keys = new ArrayList<>();
        for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    @Override
    public JsonObject copy() {
        // This is a deep copy through the text form, so nothing is shared with this object.
        return parse(json.toString());
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    /** Puts a value; a JsonObject goes in as its JSON object, a null value removes the key. */
    @Override
    public void put(String key, Object value) {
        try {
            // The wrapper is unwrapped so the stored value serialises as a JSON object rather than
            // as a string.
            json.put(key, value instanceof JsonObject ? ((JsonObject) value).json : value);
        } catch (JSONException e) {
            // org.json rejects NaN and infinite numbers. That failure comes out as an unchecked
            // exception.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * This takes the value before the key, unlike the other put methods.
     */
    public void putInt(int value, String key) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
