package app.core;

/**
 * Job context of the tracker: its profile and state, the tracker, the link registry and the host.
 */
@Keep
public final class AttributionContext implements JobParameters2 {
    public final Profile state;
    /**
     * AttributionTracker passes itself as the Session the payloads ask.
     */
    public final Session tracker;
    public final LinkRegistry registry;
    public final AppContext host;

    public AttributionContext(Profile state, Session tracker, LinkRegistry registry, AppContext host) {
        this.state = state;
        this.tracker = tracker;
        this.registry = registry;
        this.host = host;
    }
}
