package app.core;

import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Integration with PackageManager.
 */
public class PackageManagerClient {
    /**
     * Single shared instance, created after the descriptor lookups in the static block.
     */
    public static final PackageManagerClient INSTANCE;

    public RemotePackageManager service;

    static {
        DescriptorKeys.lookup(-268589987198512L);
        DescriptorKeys.lookup(-268624346936880L);
        DescriptorKeys.lookup(-268675886544432L);
        DescriptorKeys.lookup(-268710246282800L);

        INSTANCE = new PackageManagerClient();
    }

    /**
     * Builds an argument bundle holding the given string and a false flag.
     */
    public static Bundle createArgs(String arg) {
        Bundle result = new Bundle();

        result.putString(StringDecoder.decode(-268486907983408L, DescriptorKeys.TABLE), arg);
        result.putBoolean(StringDecoder.decode(-268521267721776L, DescriptorKeys.TABLE), false);

        return result;
    }

    public final RemotePackageManager getService() {
        // The service is fetched again only when the cached binder is not alive; the lock keeps
        // two threads from building it at once.
        if(!BinderUtils.isAlive(service)) {
            synchronized(PackageManagerClient.class) {
                final IBinder _binder = ServiceLookup.getService(StringDecoder.decode(-268555627460144L, DescriptorKeys.TABLE));

                final RemotePackageManager _service;

                // With no system binder the cached service becomes null, and the calls below then
                // fail.
                if(_binder == null) {
                    _service = null;
                }
                else {
                    final IInterface _local = _binder.queryLocalInterface(StringDecoder.decode(-437296302585392L, DescriptorKeys.TABLE));

                    // A local interface in the same process is used directly; otherwise a proxy
                    // wraps the remote binder.
                    if(_local instanceof RemotePackageManager) {
                        _service = (RemotePackageManager) _local;
                    }
                    else {
                        final RemotePackageManager.Stub.Proxy _proxy = new RemotePackageManager.Stub.Proxy();

                        _service = _proxy;
                        _proxy.remote = _binder;
                    }
                }

                service = _service;
            }
        }
        return service;
    }

    public final PermissionInfo getPermissionInfo(int flags, String permName) {
        try {
            return getService().getPermissionInfo(flags, permName);
        }
        catch(RemoteException e) {
            // Rethrows the remote exception wrapped; the throw after it only ends the method for
            // the compiler.
            AndroidUtils.throwWrapped(e);

            throw null;
        }
    }

    public final ProviderInfo getProviderInfo(int flags, String authority, int uid) {
        try {
            return getService().getProviderInfo(flags, authority, uid);
        }
        catch(RemoteException e) {
            AndroidUtils.throwWrapped(e);

            throw null;
        }
    }

    public final List queryBroadcasts(int flags, int uid, Intent intent, String resolvedType) {
        try {
            return getService().queryBroadcasts(flags, uid, intent, resolvedType);
        }
        catch(RemoteException e) {
            AndroidUtils.throwWrapped(e);

            throw null;
        }
    }
}
