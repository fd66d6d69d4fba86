package app.core

import java.util.concurrent.Callable
import kotlin.coroutines.Continuation

/**
 * A database that runs a body inside one transaction.
 */
interface DatabaseHost {
    fun <V> runInTransaction(body: Callable<V>): V
}

/**
 * The body of a callable flow: it emits the callable's result, computed in a transaction when
 * [inTransaction] is set. The table names and completion are kept to the caller's shape;
 * nothing watches the tables.
 */
class CallableFlowBlock<T>(
    private val inTransaction: Boolean,
    private val database: DatabaseHost,
    @JvmField val tableNames: Array<String>,
    private val callable: Callable<T>,
    @JvmField val completion: Continuation<Unit>?
) {
    suspend fun run(sink: ValueSink) {
        // The callable runs once per collection, inside a transaction when inTransaction is set.
        sink.emit(if (inTransaction) database.runInTransaction(callable) else callable.call())
    }
}

/**
 * A flow whose every collection runs [block] once.
 */
class BlockFlow<T>(private val block: CallableFlowBlock<T>) : FlowCollector<T> {
    /**
     * Each collect runs the block anew, so the callable is called again.
     */
    override suspend fun collect(collector: ValueSink) = block.run(collector)
}
