package app.core;

import android.content.Context;

/**
 * A payload that can be stored, configured through the session and sent.
 */
@Keep
public interface ResourceProvider {
    boolean canHandle(RequestFilter filter);

    /** The payload as stored. */
    JsonObject createRequest();

    /**
     * Called with the retry count and a list of waits in milliseconds.
     */
    FetchResult resolve(Context context, int retryCount, long[] durationsInMilliseconds);

    ConfigReader getPrimary();

    ConfigReader getFallback();

    void configure(Context context, Session session);
}
