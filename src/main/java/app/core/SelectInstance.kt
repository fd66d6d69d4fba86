package app.core

/**
 * The lock a select holds: [release] frees what [owner] holds.
 */
fun interface SelectInstance {
    /**
     * Frees what owner holds. Owner may be null.
     */
    fun release(owner: Any?)
}
