package app.core;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the host creates InitProvider, which keeps the application context. */
@RunWith(RobolectricTestRunner.class)
public class InitProviderTest {

    @Test
    public void hostCreatesProviderWhichKeepsApplicationContext() {
        // Creating the provider is enough: no other init call sets the context.
        Robolectric.buildContentProvider(InitProvider.class).create();

        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.appContext);
        // ProcessInfo's instance returns the same context that ContextHolder holds.
        assertSame(ContextHolder.appContext, ProcessInfo.getInstance().getContext());
    }
}
