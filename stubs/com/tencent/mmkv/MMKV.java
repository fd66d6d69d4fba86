/*
 * Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library does not load on the
 * JVM: mmkvWithID keeps one in-memory handle per id for the life of the process; each handle
 * holds its values by key, with MMKV's encode/decode/removeValueForKey.
 */
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MMKV {
    private static final Map<String, MMKV> handles = new HashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV() {}

    /** Returns the handle for id, made on the first call; rootPath is not used in memory. */
    public static synchronized MMKV mmkvWithID(String id, String rootPath) {
        return handles.computeIfAbsent(id, k -> new MMKV());
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, long value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        // Here another stored type gives the default; MMKV keeps no type and reads the bytes as
        // asked.
        final Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        final Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        final Object v = values.get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        final Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }
}
