/*
 * Stand-in for the HMS Ads install-referrer SDK client (com.huawei.hms.ads.installreferrer.api),
 * a device service: a connection answers SERVICE_UNAVAILABLE until the device side has been given
 * a referrer (setServiceReferrer, the stand-in's own call), then OK, and serves that referrer.
 * connections() tells how many connections the service has been asked for.
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {}
    }

    private static volatile ReferrerDetails serviceReferrer;
    private static final AtomicInteger connections = new AtomicInteger();

    /** Device side: the referrer the service holds from now on (null: none). */
    public static void setServiceReferrer(ReferrerDetails referrer) {
        serviceReferrer = referrer;
    }

    /** Device side: the connections asked for so far. */
    public static int connections() {
        return connections.get();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            return new Connection();
        }
    }

    private static final class Connection extends InstallReferrerClient {
        private ReferrerDetails connected;

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            final ReferrerDetails referrer = serviceReferrer;
            connections.incrementAndGet();
            synchronized (this) {
                connected = referrer;
            }
            // Answers before startConnection returns, on the caller's thread; the HMS SDK calls
            // back later, once its service has bound.
            listener.onInstallReferrerSetupFinished(referrer != null
                    ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }

        @Override
        public synchronized void endConnection() {
            connected = null;
        }

        @Override
        public synchronized ReferrerDetails getInstallReferrer() throws RemoteException {
            if (connected == null) {
                throw new RemoteException("not connected");
            }
            return connected;
        }
    }
}
