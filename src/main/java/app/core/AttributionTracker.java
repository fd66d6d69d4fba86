package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracker start: builds the job context (config, profile and state, stores, link registry,
 * host) and the job runner, registers the Huawei referrer and link jobs and runs them. As the
 * {@link Session} of payloads it answers data-point permissions, consent and data.
 */
@Keep
public final class AttributionTracker implements Session {
    public final AttributionContext context;
    public final JobScheduler runner;
    /** Milestones recorded, in order. */
    public final List<AnalyticsEvent> recorded = new CopyOnWriteArrayList<>();
    /**
     * The only data provider; apply reads every point it offers.
     */
    private final List<BaseDataProvider> providers = Collections.singletonList(new DeviceInfo3());
    /**
     * Random once per tracker and unchanged for its lifetime.
     */
    private final String sessionId = UUID.randomUUID().toString();

    private AttributionTracker(Context appContext, long clientId, RemoteConfig settings) {
        // The profile is built first because both the job context and the runner take it.
        final Profile profile = new Profile(new Config(settings),
                new Identity(System.currentTimeMillis(), UUID.randomUUID().toString(), null),
                new ReferrerStore(), new PayloadQueue());
        context = new AttributionContext(profile, this, new LinkRegistry(), new AppContext(appContext, clientId));
        // The runner takes the finished context, so it is made after it.
        runner = new JobScheduler(new JobHostParams<>(profile.getConfig(), context, context.host));
    }

    public static AttributionTracker start(Context context, long clientId, RemoteConfig settings) {
        // Uses the application context so the tracker holds no shorter-lived context.
        final AttributionTracker tracker = new AttributionTracker(context.getApplicationContext(), clientId, settings);
        // Both jobs are registered before start, so the first run includes them.
        tracker.runner.register(new HuaweiReferrerJob(HuaweiReferrerJob.TAG, null, tracker.runner, null, HuaweiReferrerJob.logger));
        tracker.runner.register(new LinkJob(LinkJob.TAG, LinkJob.logger));
        tracker.runner.start();
        return tracker;
    }

    /** Resolves a smart link through the runner; the outcome goes to the listener. */
    public void processDeeplink(String link, SmartlinkListener listener) {
        // Each call registers a new resolver for this link before starting the runner.
        runner.register(new SmartlinkResolver(link, listener));
        runner.start();
    }

    private RemoteConfig config() {
        return context.state.getConfig().get();
    }

    @Override
    public boolean isEnabled(ActionType type, String key) {
        // The action type is not consulted; only the config's denied keys decide.
        return !config().deniedDataPoints.contains(key);
    }

    @Override
    public boolean hasDeeplink() {
        // Answers with the config's consentRequired flag.
        return config().consentRequired;
    }

    @Override
    public Referrer getReferrer() {
        return context.state.consent;
    }

    /** Puts each allowed data point of the payload's type into its data; a point that cannot be read is left out. */
    @Override
    public void apply(Context context, RequestParams params, boolean processed, ConfigReader envelope, ConfigReader data) {
        for (final BaseDataProvider provider : providers) {
            for (final DataPointBase point : provider.buildDataPoints()) {
                // Skips points not meant for this payload type and points the config denies.
                if (!point.types.contains(params.eventType) || !isEnabled(params.eventType, point.key)) {
                    continue;
                }
                try {
                    // Values are read with no plugin and no arguments.
                    final Session3 value = provider.getValue(context, null, point.key, null, null);
                    // A FirstTag gives its raw value; any other value goes in as JSON.
                    data.put(point.key, value instanceof FirstTag ? ((FirstTag) value).value : value.getJson());
                } catch (Exception e) {
                    // not available on this device
                }
            }
        }
    }

    @Override
    public void record(AnalyticsEvent event) {
        // The list is copy-on-write, so readers can iterate while events are added.
        recorded.add(event);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public Profile profile() {
        return context.state;
    }
}
