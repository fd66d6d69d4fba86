/*
 * Proxy handler that passes every invoked method, with its proxy and arguments, to
 * ReflectionInvoker.invoke and reports a decoded name.
 */
package app.core;

import java.lang.reflect.Method;

public class ReflectiveProxyHandler extends BaseHandler {
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return ReflectionInvoker.invoke(proxy, method, args);
    }

    @Override
    public final String getName() {
        return StringDecoder.decode(-174229555705392L, DescriptorKeys.key);
    }
}
