/*
 * StubServiceConnection is a minimal service client that is also the Android ServiceConnection, so
 * its state comes from binding callbacks. connect only raises the connecting flag.
 * onServiceConnected records the component and binder and lowers that flag, and isConnected
 * reports whether a binder is held. disconnect, and setTag through it, clear both the binder and
 * the flag, while onServiceDisconnected drops only the binder. The remaining client methods return
 * fixed empty values or do nothing.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;

@Keep
public final class StubServiceConnection implements ServiceApi.Client, ServiceConnection {
    /**
     * Set only in onServiceConnected and never cleared, so getEndpointPackage still answers after
     * a disconnect.
     */
    private ComponentName component;
    private IBinder service;
    /**
     * True from connect until onServiceConnected or disconnect.
     */
    private boolean connecting;

    @Override
    public final boolean isAccountRequired() { return false; }

    @Override
    public final void setTag(String s) {
        // Ends the connection; the tag names why.
        disconnect();
    }

    @Override
    public final boolean isConnecting() {
        return connecting;
    }

    @Override
    public final boolean isConnected() {
        return service != null;
    }

    @Override
    public final boolean isSignInSupported() { return false; }

    @Override
    public final void disconnect() {
        connecting = false;
        service = null;
    }

    @Override
    public final int getMinVersion() { return 0; }

    /**
     * The package of the connected service; the not-null check fails before a service connects.
     */
    @Override public final String getEndpointPackage() { return Checks.notNull(component).getPackageName(); }
    @Override public final String getLastMessage() { return null; }
    /**
     * Builds a new empty array on every call.
     */
    @Override public final ApiFeature[] getFeatures() { return new ApiFeature[0]; }
    @Override public final Set getScopes() { return Collections.emptySet(); }

    @Override
    public final void useRemoteService(RemoteService remoteService, Set scopes) {
        // (no-op)
    }

    // From ServiceConnection
    @Override public final void onServiceConnected(ComponentName name, IBinder service) { component = name; this.service = service; connecting = false; }
    /**
     * Only the binder is dropped, so isConnected turns false while component stays set.
     */
    @Override public final void onServiceDisconnected(ComponentName name) { service = null; }

    @Override
    public final void connect(ServiceClient.ConnectionProgressCallbacks callbacks) {
        // Connected once the service is bound and onServiceConnected is called.
        connecting = true;
    }

    @Override
    public final void addListener(ServiceClient.Task listener) {
        // (no-op)
    }
}
