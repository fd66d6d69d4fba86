package app.core

/**
 * A read-only list view over an array of enum constants.
 */
class EnumEntryList<E>(private val entries: Array<E>) : AbstractList<E>() {
    override val size: Int
        get() = entries.size

    /**
     * An index outside the array throws an IndexOutOfBoundsException, as List.get requires.
     */
    override fun get(index: Int): E = entries[index]
}
