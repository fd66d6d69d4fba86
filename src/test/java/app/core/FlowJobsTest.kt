package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** Thread context, distinct-by channels, callable flows, cancel handlers, semaphore segments, indexed flows. */
class FlowJobsTest {

    private class Context(vararg val elements: TaskContext.Element) : TaskContext {
        /**
         * Folding in order makes the elements visit in declaration order.
         */
        override fun <R> fold(initial: R, operation: (R, TaskContext.Element) -> R): R = elements.fold(initial, operation)
    }

    /** Sets its value to [next] while the context is current; restores are logged by id. */
    private class Local(val id: Int, val next: Int, val restored: MutableList<Int>) : ContextElement<Int> {
        var value = -id
        override fun updateState(context: TaskContext): Int = value.also { value = next }
        override fun restoreState(oldState: Int) {
            value = oldState
            restored += id
        }
    }

    @Test
    fun threadContext() {
        val none = Context(object : TaskContext.Element {})
        // A context with no ContextElement gives the NO_THREAD_ELEMENTS marker, and restoring with
        // it changes nothing.
        assertSame(ThreadContext.NO_THREAD_ELEMENTS, ThreadContext.updateThreadContext(none, null))
        ThreadContext.restoreThreadContext(none, ThreadContext.NO_THREAD_ELEMENTS)

        val restored = ArrayList<Int>()
        val one = Local(1, 10, restored)
        // With one element, the state is that element's previous value itself (-1).
        val state = ThreadContext.updateThreadContext(one, null)
        assertEquals(-1, state)
        assertEquals(10, one.value)
        ThreadContext.restoreThreadContext(one, state)
        assertEquals(-1, one.value)

        restored.clear()
        val all = listOf(Local(1, 10, restored), Local(2, 20, restored), Local(3, 30, restored))
        val context = Context(all[0], object : TaskContext.Element {}, all[1], all[2])
        // Elements that are not ContextElement are skipped, and the three locals are updated in
        // order.
        val saved = ThreadContext.updateThreadContext(context, null)
        assertEquals(listOf(10, 20, 30), all.map { it.value })
        ThreadContext.restoreThreadContext(context, saved)
        // Restores run in the reverse order of the updates: 3, 2, 1.
        assertEquals(listOf(3, 2, 1), restored)
        assertEquals(listOf(-1, -2, -3), all.map { it.value })
    }

    private class Producer(val scope: ProducerScope<Any?>) :
        ReceiveChannel<Any?>, CoroutineScope by scope, SendChannel<Any?> by scope {
        override fun getChannel(): ElementSink<*> = scope.channel
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun distinctByChannel() = runBlocking {
        val source = produce<Any?> { for (i in 1..7) send(i) }
        // The keys are 1, 2, 0 for 1, 2, 3. Values 4 to 7 repeat a key and are dropped.
        val out = produce { Producer(this).distinctByCollector(source) { (it as Int) % 3 } }
        assertEquals(listOf(1, 2, 3), out.toList())
    }

    private class Sink : ValueSink {
        val values = ArrayList<Any?>()
        override suspend fun emit(value: Any?) {
            values += value
        }
    }

    @Test
    fun callableFlow() = runBlocking {
        var transactions = 0
        val db = object : DatabaseHost {
            // Counts each body that runs inside a transaction.
            override fun <V> runInTransaction(body: Callable<V>): V = body.call().also { transactions++ }
        }
        val sink = Sink()
        // With true the callable runs in a transaction; with false it is called directly, so the
        // count ends at 1.
        FlowBuilders.flowOf(db, true, arrayOf(), Callable { 42 }).collect(sink)
        FlowBuilders.flowOf(db, false, arrayOf(), Callable { 43 }).collect(sink)
        assertEquals(listOf(42, 43), sink.values)
        assertEquals(1, transactions)
    }

    @Test
    fun cancelHandler() {
        val lock = Mutex()
        val owner = Any()
        assertTrue(lock.tryLock(owner))
        // The select instance unlocks the mutex for the owner it is given.
        val factory = CancelHandlerFactory(SelectInstance { lock.unlock(it) })
        val clause = object : SelectClause<Unit> {}
        val handler = factory(clause, owner, null)
        // Each call builds a new handler.
        assertNotSame(handler, factory(clause, owner, null))
        // Running the handler with a cause releases the lock held by owner.
        handler(IllegalStateException())
        assertFalse(lock.isLocked)
    }

    @Test
    fun segmentsAndResumes() = runBlocking {
        val prev = SemaphoreNode(1, null, 2)
        // The creator links the new node to prev and starts it with no pointers.
        val node = SegmentCreator.INSTANCE.invoke(2L, prev) as SemaphoreNode
        assertEquals(2L, node.id)
        assertSame(prev, node.prev)
        assertEquals(0, node.pointers)

        // The command is sent once; the downstream suspends, so the resume re-enters emit.
        val sent = ArrayList<Any?>()
        val starts = LazyStart.Collector(object : ValueSink {
            override suspend fun emit(value: Any?) {
                yield()
                sent += value
            }
        }, "start")
        for (count in listOf(0, 1, 2)) {
            starts.emit(count)
        }
        // The counts themselves are never sent; only the command goes out, once.
        assertEquals(listOf("start"), sent)
        // A failed send reaches the caller only through the re-entered emit.
        var waiting: Continuation<Unit>? = null
        val failing = LazyStart.Collector(object : ValueSink {
            override suspend fun emit(value: Any?) = suspendCoroutine<Unit> { waiting = it }
        }, "start")
        val error = IllegalStateException()
        try {
            // Resumed from another coroutine while emit is suspended.
            launch { waiting!!.resumeWithException(error) }
            failing.emit(1)
            fail()
        } catch (e: IllegalStateException) {
            assertSame(error, e)
        }

        val select = SelectImplementation<Any?>()
        var got: Any? = null
        // UNDISPATCHED runs the waiter up to its suspension before select is called.
        val waiter = launch(start = CoroutineStart.UNDISPATCHED) {
            got = select.doSelectSuspend()
        }
        // Only the first select wins; later calls return false.
        assertTrue(select.select("a"))
        assertFalse(select.select("b"))
        waiter.join()
        assertEquals("a", got)
        val done = SelectImplementation<Any?>()
        done.select("c")
        // Once a value is selected, doSelectSuspend returns it without waiting.
        assertEquals("c", done.doSelectSuspend())
    }

    /** Emits [values], then aborts for [abortOwner] (its own collector when null) unless [abort] is false. */
    private class Source(val values: List<Any?>, val abort: Boolean = false, val abortOwner: Any? = null) : FlowCollector<Any?> {
        override suspend fun collect(collector: ValueSink) {
            values.forEach { collector.emit(it) }
            if (abort) throw CollectorAbortException(abortOwner ?: collector)
            collector.emit("after")
        }
    }

    @Test
    fun indexedAndAbortable() = runBlocking {
        for (values in listOf(emptyList(), listOf("x"), listOf("x", "y", "z"))) {
            val sink = Sink()
            EmptyFlow(Source(values)).collect(sink)
            // Each value is paired with its index, "after" included: x, y, z give (0, x) through
            // (3, after).
            assertEquals((values + "after").withIndex().toList(), sink.values)
        }
        val sink = Sink()
        // An abort owned by the collector ends only that collect, without "after"; the next
        // collect goes on.
        SafeCollector(Source(listOf(1, 2), abort = true)).collect(sink)
        SafeCollector(Source(listOf(3))).collect(sink)
        assertEquals(listOf(1, 2, 3, "after"), sink.values)
        val other = Any()
        try {
            // An abort owned by another object propagates to the caller.
            SafeCollector(Source(listOf(4), abort = true, abortOwner = other)).collect(sink)
            fail()
        } catch (e: CollectorAbortException) {
            assertSame(other, e.owner)
        }
    }
}
