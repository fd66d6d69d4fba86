package app.core;

import android.content.Context;

/**
 * The host app: its context and the client id it tracks under.
 */
@Keep
public final class AppContext {
    public final Context context;
    /**
     * Kept as passed in; AttributionTracker hands in the value given to its start call.
     */
    public final long clientId;

    public AppContext(Context context, long clientId) {
        this.context = context;
        this.clientId = clientId;
    }
}
