package app.core

/**
 * A replaying flow buffer with no subscribers, so it keeps only the newest value. Its slots
 * run from [head] for [bufferSize] entries in a power-of-two ring.
 */
open class BufferedFlow<T>(policy: BufferPolicy) {
    protected var buffer: Array<Any?> = arrayOfNulls(2)
    protected var replayIndex = 0L
    protected var bufferSize = 0

    protected fun head(): Long = replayIndex

    fun tryEmit(value: T): Boolean {
        synchronized(this) {
            // A mask is valid only for a power-of-two size; the buffer has 2 slots.
            val mask = buffer.size - 1L
            // With 2 slots, stores go to slots 0, 1, 0 while head moves to 0, 1, 2.
            buffer[((head() + bufferSize) and mask).toInt()] = value
            // With nothing to replay to, the oldest value is dropped once a newer one is stored.
            if (bufferSize == 1) {
                buffer[(head() and mask).toInt()] = null
                replayIndex++
            } else {
                // The first value fills the one slot; later ones replace it.
                bufferSize = 1
            }
            return true
        }
    }
}
