package app.core

/**
 * Gives access to a java.util.Random through [impl].
 */
abstract class RandomWrapper {
    abstract val impl: java.util.Random
}

/**
 * One java.util.Random per thread, made on the thread's first get.
 */
class RandomThreadLocal : ThreadLocal<java.util.Random>() {
    /**
     * Each thread gets its own Random, so threads never contend on one seed.
     */
    override fun initialValue(): java.util.Random = java.util.Random()
}
