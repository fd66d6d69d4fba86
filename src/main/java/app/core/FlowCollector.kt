package app.core

import java.util.concurrent.CancellationException

/**
 * A cold flow: each [collect] sends its values to the collector.
 */
interface FlowCollector<out T> {
    /**
     * Cold: every call sends the values again from the beginning.
     */
    suspend fun collect(collector: ValueSink)
}

/**
 * The receiving end of a [FlowCollector].
 */
interface ValueSink {
    suspend fun emit(value: Any?)
}

/**
 * Passes every value on to [sink]; its identity marks the aborts meant for one collection.
 */
class OwnedCollector(private val sink: ValueSink) : ValueSink {
    /**
     * Adds nothing to sink; aborts are matched by this object's identity.
     */
    override suspend fun emit(value: Any?) = sink.emit(value)
}

/**
 * Stops a collection early; only the collection whose collector is [owner] swallows it.
 */
class CollectorAbortException(@JvmField val owner: Any) : CancellationException()

class Holders {
    /**
     * A mutable value kept for the length of one collection.
     */
    class ValueHolder {
        /**
         * Starts at 0 in each new holder; one holder serves one collection.
         */
        @JvmField
        var value = 0
    }
}
