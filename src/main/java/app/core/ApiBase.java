package app.core;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.GoogleApiManager;

import java.util.function.Function;

/**
 * Base of the API clients: the manager that runs their calls, the client the API builds, and
 * how a failure status becomes the exception a task fails with.
 */
public class ApiBase {
    protected final GoogleApiManager manager;
    protected final Function<Status, Exception> exceptionMapper;
    final ApiClient.Client client;

    public ApiBase(Context context, ApiClient api, ClientOptions options, Settings settings) {
        manager = GoogleApiManager.getInstance();
        // settings must not be null, since its mapper is read at once.
        exceptionMapper = settings.exceptionMapper;
        // The client is built once, here, by the API's builder with the given options, and is
        // never rebuilt.
        client = api.builder.buildClient(context, options);
    }

    public static class Settings {
        final Function<Status, Exception> exceptionMapper;

        public Settings(Function<Status, Exception> exceptionMapper) {
            this.exceptionMapper = exceptionMapper;
        }
    }
}
