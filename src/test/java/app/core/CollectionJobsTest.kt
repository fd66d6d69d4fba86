package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Collections
import kotlin.concurrent.thread

/** Sequences to lists, character comparison, enum entries, item constraints and per-thread random. */
class CollectionJobsTest {

    @Test
    fun sequenceToList() {
        // An empty sequence gives the shared EmptyItemList instance, not a new list.
        assertSame(EmptyItemList, ListBuilders.collectToList(emptySequence<Int>()))
        val one = ListBuilders.collectToList(sequenceOf(7))
        // One element comes back as the same class as Collections.singletonList.
        assertEquals(Collections.singletonList(7).javaClass, one.javaClass)
        assertEquals(listOf(7), one)
        assertEquals(listOf(1, 2, 3), ListBuilders.collectToList(sequenceOf(1, 2, 3)))
    }

    @Test
    fun charCompare() {
        assertTrue(CharComparator.equalsIgnoreCase('a', 'A', true))
        // With the flag false, case counts, so 'a' and 'A' differ.
        assertFalse(CharComparator.equalsIgnoreCase('a', 'A', false))
        assertTrue(CharComparator.equalsIgnoreCase('q', 'q', false))
        assertFalse(CharComparator.equalsIgnoreCase('a', 'b', true))
    }

    @Test
    fun enumEntries() {
        val view = EnumConverter.fromEnums(arrayOf(Thread.State.NEW, Thread.State.RUNNABLE))
        assertEquals(listOf(Thread.State.NEW, Thread.State.RUNNABLE), view)
        assertEquals(1, view.indexOf(Thread.State.RUNNABLE))
    }

    @Test
    fun itemConstraint() {
        val item = Item()
        item.equalsValue("a")
        val holder = item.condition!!
        val first = holder.constraint!!
        assertEquals("a", first.value)
        assertEquals(Comparison.Equals, first.comparison)
        item.equalsValue("b")
        // A second equalsValue keeps the condition holder and replaces only its constraint.
        assertSame(holder, item.condition)
        assertNotSame(first, holder.constraint)
        assertEquals("b", holder.constraint!!.value)
        val list = ItemList(listOf(item))
        assertTrue(list.contains(item))
        assertEquals(1, list.size)
    }

    @Test
    fun randomPerThread() {
        val provider = RandomProvider()
        val mine = provider.impl
        assertSame(mine, provider.impl)
        var other: java.util.Random? = null
        // join makes the other thread's write visible before the check.
        thread { other = provider.impl }.join()
        // Each thread gets its own Random.
        assertNotSame(mine, other)
    }
}
