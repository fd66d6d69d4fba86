package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method reflectively; what the method throws reaches the caller unwrapped.
 */
public final class ReflectionInvoker {

    private ReflectionInvoker() {}

    public static Object invoke(Object target, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the callee's own exception, checked ones included, so it is not wrapped in
            // InvocationTargetException.
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and any Throwable passes. The RuntimeException
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
