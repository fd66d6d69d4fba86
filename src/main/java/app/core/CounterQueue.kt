package app.core

@HookTarget
class CounterQueue(source: BufferPolicy) : BufferedFlow<Int>(source), ValueFlow<Int> {
    init {
        // Seeded with 0, so the first addToLast finds a last value.
        tryEmit(0)
    }

    fun addToLast(add: Int) {
        synchronized(this) {
            val buffer = this.buffer
            // position of the most recent value in the ring buffer
            val index = (replayIndex + (head() + bufferSize - replayIndex).toInt() - 1L).toInt()
            // Masking needs a power-of-two buffer size, e.g. head 4, bufferSize 3 and size 8 give
            // slot 6.
            this.tryEmit((buffer[index and (buffer.size - 1)] as Number).toInt() + add)
        }
    }
}
