package app.core;

import java.lang.reflect.Method;

/**
 * A method hook. The hook framework registers it by getName() and hands each hooked call to
 * handleInvoke, which by default runs invoke, the call itself.
 */
public abstract class BaseHandler {

    public abstract String getName();

    /**
     * Override to change the call; by default it runs unchanged.
     */
    public Object handleInvoke(Object who, Method method, Object[] args) {
        return invoke(who, method, args);
    }

    /** The original call on the hooked object. */
    public Object invoke(Object who, Method method, Object[] args) {
        // Passes the same receiver and arguments through to ReflectionInvoker.
        return ReflectionInvoker.invoke(who, method, args);
    }
}
