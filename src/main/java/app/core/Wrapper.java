package app.core;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The telemetry call's step: hands the data to the logging client, then completes the source.
 */
public final class Wrapper {
    final ItemListParcel data;

    public Wrapper(ItemListParcel data) {
        this.data = data;
    }

    /**
     * Any client that is not a LoggingClient fails the cast. The source is completed only after
     * log returns, and not at all if log throws.
     */
    void run(ApiClient.Client client, TaskCompletionSource source) throws RemoteException {
        ((TelemetryClientBuilder.LoggingClient) client).log(data);
        source.setResult(null);
    }
}
