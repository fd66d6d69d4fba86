/*
 * LoggingClient is a stand-in for Play services' remote telemetry service: it keeps the data
 * logged through it.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the telemetry API's client, which keeps the data logged through it.
 */
final class TelemetryClientBuilder extends ApiClient.Builder<TelemetryClientBuilder.LoggingClient, ClientOptions> {
    @Override
    public LoggingClient buildClient(Context context, ClientOptions options) {
        // The options are not used, and every call gives a new client with an empty log.
        return new LoggingClient();
    }

    static final class LoggingClient implements ApiClient.Client {
        /**
         * Unsynchronized. It grows with every log call and nothing here clears it.
         */
        final List<ItemListParcel> logged = new ArrayList<>();

        void log(ItemListParcel data) throws RemoteException {
            logged.add(data);
        }
    }
}
