package app.core

import com.tencent.mmkv.MMKV

/**
 * Preferences kept in one MMKV handle; JSON values are kept as their text.
 */
class PreferenceStore(@JvmField val mmkv: MMKV) : PrefsStore {
    override fun getJson(key: String, create: Boolean): ConfigReader? =
        JsonObject.parse(mmkv.decodeString(key, null)) ?: if (create) JsonObject.create() else null

    override fun getLong(key: String, fallback: Long): Long = mmkv.decodeLong(key, fallback)

    override fun getBoolean(key: String, fallback: Boolean): Boolean = mmkv.decodeBool(key, fallback)

    /**
     * A missing key and a stored 0 look the same.
     */
    override fun getInt(key: String): Int = mmkv.decodeInt(key, 0)

    override fun putBoolean2(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun putJson(key: String, value: JsonObject) {
        mmkv.encode(key, value.toString())
    }

    override fun remove2(key: String) {
        mmkv.removeValueForKey(key)
    }

    /**
     * The value comes before the key here, unlike the other setters.
     */
    override fun putInt2(value: Int, key: String) {
        mmkv.encode(key, value)
    }

    override fun putLong2(key: String, value: Long) {
        mmkv.encode(key, value)
    }
}
