package app.core;

import static org.junit.Assert.assertEquals;

import kotlinx.coroutines.channels.BufferOverflow;
import org.junit.Test;

/** The buffer members are protected, so the test reads them from the package. */
public class CounterQueueTest {

    /**
     * Index of the newest element. The mask wraps head + size - 1 only if the buffer length is a
     * power of two.
     */
    private static int last(CounterQueue q) {
        final Object[] buffer = q.getBuffer();
        return (Integer) buffer[(int) ((q.head() + q.getBufferSize() - 1) & (buffer.length - 1))];
    }

    @Test
    public void addToLastGrowsTheLastValue() {
        final CounterQueue q = new CounterQueue(BufferOverflow.DROP_OLDEST);
        q.addToLast(3);
        assertEquals(3, last(q));
        q.tryEmit(5);
        q.addToLast(2);
        q.addToLast(-4);
        q.addToLast(10);
        // 13 = 5 + 2 - 4 + 10: the additions go into the value emitted last.
        assertEquals(13, last(q));
        assertEquals(1, q.getBufferSize());
    }
}
