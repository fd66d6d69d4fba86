package app.core;

import android.content.Context;

/**
 * The tracker as payloads see it: data-point permissions, consent, data and milestones.
 */
@Keep
public interface Session {
    /** True when the data point under the key may go into payloads of the type. */
    boolean isEnabled(ActionType type, String key);

    /** True when consent rules apply. */
    boolean hasDeeplink();

    /** The consent record, or null. */
    Referrer getReferrer();

    /** Fills a payload's envelope and data from the data points for its type. */
    void apply(Context context, RequestParams params, boolean processed, ConfigReader envelope, ConfigReader data);

    /**
     * Hands an event to the tracker.
     */
    void record(AnalyticsEvent event);

    /**
     * The id of the current session.
     */
    String getSessionId();

    Profile profile();
}
