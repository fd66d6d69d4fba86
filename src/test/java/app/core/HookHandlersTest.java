package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.DropBoxManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Method-hook handlers and reflective wrappers. */
@RunWith(RobolectricTestRunner.class)
public class HookHandlersTest {

    @Test
    public void fallbackHandlerPassesCallsAndReturnsFallbackOnFailure() throws Exception {
        final Method parse = Integer.class.getMethod("parseInt", String.class);
        final FallbackInvocationHandler handler = new FallbackInvocationHandler("parse", -1);

        assertEquals(42, handler.handleInvoke(null, parse, new Object[] {"42"}));
        // "x" makes parseInt throw, and the handler returns the fallback -1 instead.
        assertEquals(-1, handler.handleInvoke(null, parse, new Object[] {"x"}));
        assertEquals("parse", handler.getName());
    }

    @Test
    public void reflectiveHandlerPassesCallAndItsExceptionThrough() throws Exception {
        final ReflectiveProxyHandler handler = new ReflectiveProxyHandler();

        // The method runs on the given receiver; null args are accepted for a method without
        // parameters.
        assertEquals(3, handler.handleInvoke("abc", String.class.getMethod("length"), null));
        try {
            // The method is static, so the first argument is null.
            handler.invoke(null, Integer.class.getMethod("parseInt", String.class), new Object[] {"x"});
            throw new AssertionError("no exception");
        } catch (NumberFormatException expected) {
            // the method's own exception, not wrapped
        }
    }

    @Test
    public void dropBoxWrapIsTypedProxyOverManager() {
        final DropBoxManager manager = (DropBoxManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DROPBOX_SERVICE);

        final DropBoxAdapter adapter = DropBoxAdapter.wrap(manager);

        // The wrapper implements ServiceInterface.
        assertTrue(adapter instanceof ServiceInterface);
        // Calls run on the manager
        assertEquals(manager.toString(), adapter.toString());
    }

    @Test
    public void keyPairHoldsFieldValueAndSecondValue() {
        final FieldPairProvider provider = new FieldPairProvider();
        provider.target = new Object();
        provider.secondValue = "second";

        final KeyPair pair = provider.getKeyPair();

        // The hidden field name is not a field of the target
        assertNull(pair.key);
        // The second value is passed through as the same instance.
        assertSame("second", pair.value);
    }
}
