/*
 * Keeps one lazily opened MMKV-backed preference store, which is returned by calling
 * StorageCache(), along with a lazily created files directory taken from the application context.
 * Each lazy runs once on first access, so appContext must be set before filesDir is first read.
 * The store is registered in instances under its id.
 */
package app.core

import com.tencent.mmkv.MMKV
import java.io.File

object StorageCache {

    init {
        StringTable.lookup(-77257640454466L)
    }

    /** The application context InitProvider keeps in ContextHolder. */
    @JvmStatic
    var appContext: MContext?
        get() = ContextHolder.appContext
        set(value) { ContextHolder.appContext = value }

    @JvmField
    var enabled = true

    /**
     * StorageFactory checks this map by id and reuses a stored PreferenceStore instead of opening
     * a second MMKV instance for the same id.
     */
    @JvmField
    val instances = LinkedHashMap<String, PreferenceStore>()

    val filesDir: File by lazy(FilesDirFactory)

    private val storage: PreferenceStore by lazy(StorageFactory)

    @JvmStatic
    operator fun invoke(): PreferenceStore = storage

    @GeneratedClass
    private object FilesDirFactory : ConstructorSupplier<File>(0), () -> File {
        override fun invoke(): File {
            val context = appContext
            if (context == null) {
                Checks.throwUninitialized(StringDecoder.decode(-76914043070786L, StringTable.pool))
                // If throwUninitialized returns, this throw still stops the factory from reading a
                // null context.
                throw NullPointerException()
            }
            val dir = context.filesDir
            // Creates the directory tree when it is missing, before handing it out.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }
    }

    private object StorageFactory : ConstructorSupplier<PreferenceStore>(0), () -> PreferenceStore {
        override fun invoke(): PreferenceStore {
            val pool = StringTable.pool
            val id = StringDecoder.decode(-76892568234306L, pool)
            StringDecoder.decode(-77077251828034L, pool)
            val mmap: MMKV
            val store: PreferenceStore

            if (!instances.containsKey(id)) {
                // Opens the MMKV instance for the id and wraps it in a PreferenceStore, which is
                // kept in instances.
                mmap = MMKV.mmkvWithID(id, StringDecoder.decode(-77115906533698L, pool))
                StringDecoder.decode(-77188920977730L, pool)
                store = PreferenceStore(mmap)
                instances[id] = store

            } else {
                store = instances[id]!!
            }

            return store

        }
    }
}
