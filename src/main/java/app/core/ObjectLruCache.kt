/*
 * Subclasses Android's LruCache for keys and values of any type, with a protected constructor and
 * its create, entryRemoved and sizeOf hooks overridden.
 */
package app.core

import android.util.LruCache

@HookTarget
class ObjectLruCache protected constructor() : LruCache<Any, Any>(0) {
    protected override fun create(key: Any): Any {
        throw NullPointerException()
    }
    protected override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        throw NullPointerException()
    }
    protected override fun sizeOf(key: Any, value: Any): Int {
        throw NullPointerException()
    }
}
