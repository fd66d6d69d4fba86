package app.core;

import java.lang.reflect.Proxy;

/**
 * Builds a proxy typed as an adapter interface: each call runs the target's public method of the
 * same name and parameter types.
 */
public final class ProxyFactory {

    private ProxyFactory() {}

    public static Object create(Object target, Class<?> type) {
        // getMethod finds only public methods, including inherited ones. A missing method reaches
        // the proxy's caller wrapped in UndeclaredThrowableException.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> ReflectionInvoker.invoke(target,
                        target.getClass().getMethod(method.getName(), method.getParameterTypes()), args));
    }
}
