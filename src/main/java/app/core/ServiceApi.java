package app.core;

import java.util.Set;

/**
 * The client side of a service API: its connection and what it needs from the service.
 */
public final class ServiceApi {
    /**
     * The private constructor stops instances. The class only groups the Client interface.
     */
    private ServiceApi() {}

    public interface Client {
        boolean isAccountRequired();

        void setTag(String tag);

        boolean isConnecting();

        boolean isConnected();

        boolean isSignInSupported();

        void disconnect();

        int getMinVersion();

        String getEndpointPackage();

        String getLastMessage();

        ApiFeature[] getFeatures();

        Set getScopes();

        /**
         * Gives the client the remote service to use, along with the scopes it needs.
         */
        void useRemoteService(RemoteService remoteService, Set scopes);

        void connect(ServiceClient.ConnectionProgressCallbacks callbacks);

        void addListener(ServiceClient.Task listener);
    }
}
