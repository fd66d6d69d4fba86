package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Function;

/**
 * Runs a built call on a client and completes its source; a failed remote call fails the source
 * with the exception the mapper gives for an internal-error status (8).
 */
final class OperationGroupResult {
    final BuiltApiCall call;
    final TaskCompletionSource source;
    final Function<Status, Exception> exceptionMapper;

    OperationGroupResult(BuiltApiCall call, TaskCompletionSource source, Function<Status, Exception> exceptionMapper) {
        this.call = call;
        this.source = source;
        this.exceptionMapper = exceptionMapper;
    }

    void run(ApiClient.Client client) {
        try {
            call.execute.run(client, source);
        } catch (RemoteException e) {
            source.setException(exceptionMapper.apply(new Status(8)));
        }
    }
}
