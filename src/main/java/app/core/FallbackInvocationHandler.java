/*
 * Forwards each reflective call through ReflectionInvoker. If anything is thrown, it swallows the
 * error and returns the fixed fallbackValue, so callers get a value instead of an exception.
 */
package app.core;

import java.lang.reflect.Method;

public class FallbackInvocationHandler extends BaseHandler {
    public final Integer fallbackValue;
    public final String name;

    public FallbackInvocationHandler(String _name, Integer _fallbackValue) {
        super();

        name = _name;
        fallbackValue = _fallbackValue;
    }

    @Override
    public final Object handleInvoke(Object who, Method method, Object[] args) {
        try {
            return ReflectionInvoker.invoke(who, method, args);
        }
        catch(Throwable ignored) {
            DescriptorKeys.lookup(-254579803878960L);

            // A null fallbackValue means failed calls return null.
            return fallbackValue;
        }
    }

    @Override
    public final String getName() {
        return name;
    }
}
