package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;

@Preserved
public final class StubServiceConnection implements ServiceApi.Client, ServiceConnection {
    @Override
    public final boolean isAccountRequired() { return false; }

    @Override
    public final void setTag(String s) {
        Thread.currentThread();
        // throw null raises a NullPointerException, so any caller of this method fails.
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isSignInSupported() { return false; }

    @Override
    public final void disconnect() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final int getMinVersion() { return 0; }

    /**
     * Passing null to the not-null check fails before the throw is reached.
     */
    @Override public final String getEndpointPackage() { Checks.notNull(null); throw null; }
    @Override public final String getLastMessage() { return null; }
    @Override public final Feature[] getFeatures() { return new Feature[0]; }
    @Override public final Set getScopes() { return java.util.Collections.emptySet(); }

    @Override
    public final void useRemoteService(RemoteService remoteService, Set scopes) {
        // (no-op)
    }

    // From ServiceConnection
    @Override public final void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) { throw null; }
    @Override public final void onServiceDisconnected(android.content.ComponentName name) { throw null; }

    @Override
    public final void connect(ServiceClient.ConnectionProgressCallbacks callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void addListener(ServiceClient.Task listener) {
        // (no-op)
    }
}
