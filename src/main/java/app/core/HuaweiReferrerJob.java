/*
 * Runs a retrying job that connects to the Huawei install-referrer service and, on success, stores
 * the referrer and records a completion event. startJob builds a new client under a shared lock,
 * hands it the listener made by createListener, and asks to be resumed after the configured
 * timeout. When the job resumes because that timeout ran out, it closes the old client and either
 * gives up or increments the retry counter. onComplete saves a successful result to the referrer
 * store and the session profile, and canRunNow checks the config and that store.
 */
package app.core;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;

import java.util.List;

@Keep
public final class HuaweiReferrerJob extends JobHostBase2<StateSource> {

    /**
     * Try counter starting at 1; startJob raises it on each timed-out resume and onStop puts it
     * back to 1.
     */
    public int retryCount = 1;
    public InstallReferrerClient referrerClient;
    /**
     * One lock for all instances, held while the client is built and connected and while it is
     * closed and cleared, so those steps cannot interleave on referrerClient.
     */
    public static final Object lock = new Object();

    static {
        // Loads ListHolder before the fields below are set
        List list = ListHolder.list;
    }

    public static final String TAG; // "JobHuaweiReferrer"

    public static final Logger logger;

    static {
        TAG = "JobHuaweiReferrer";
        DefaultLoggerFactory provider = LogUtil.getFactory();
        String name = StringDecoder.decode(-264616998807874L, StringTable2.table);
        logger = provider.create(name, "JobHuaweiReferrer");
    }

    public HuaweiReferrerJob(String name, List actions, JobScheduler handler, JobStore store, Logger logger) {
        super(name, actions, handler, store, logger);
    }

    public static InstallReferrerStateListener createListener(HuaweiReferrerJob job) {
        return new ReferrerListener(job);
    }

    @Override
    public final JobResult startJob(AttributionContext instance, ResumeReason resumeReason) {
        DisplayProvider samples = instance.state.getConfig().get().display;
        if(resumeReason == ResumeReason.ResumeAsyncTimeOut) {
            this.disconnectClient();
            // With retryLimit() returning 2, the first timeout raises retryCount from 1 to 2, the
            // second from 2 to 3, and the third finds 3 >= 3 and ends the job with a TimedOut
            // metric.
            if(this.retryCount >= samples.retryLimit() + 1) {
                return ResultFactory.success(MetricRecord.of(this.retryCount, this.getRunTime(), ErrorType.TimedOut));
            } else {
                ++this.retryCount;
            }
        }

        try {
            synchronized(lock) {
                // A new client is built on each start and stored before connecting, so
                // disconnectClient can always reach the latest one.
                InstallReferrerClient client = InstallReferrerClient.newBuilder(instance.host.context).build();
                this.referrerClient = client;
                client.startConnection(HuaweiReferrerJob.createListener(this));
            }
        } catch(Throwable throwable) {
            // Any throwable here, including the Huawei classes being absent at runtime, ends the
            // job with a MissingDependency metric instead of a retry.
            HuaweiReferrerJob.logger.log(StringTable2.decode(-264720078022978L) + throwable.getMessage());
            return ResultFactory.success(MetricRecord.of(this.retryCount, this.getRunTime(), ErrorType.MissingDependency));
        }

        // Returned while the listener waits for the connection callback; the configured timeout
        // bounds that wait.
        return ResultFactory.resumeAfter(samples.timeout());
    }

    /**
     * Closes the current client if any and always clears the field; an exception from
     * endConnection is logged and does not stop the clearing.
     */
    public final void disconnectClient() {
        synchronized(lock) {
            try {
                InstallReferrerClient client = this.referrerClient;
                if(client != null) {
                    client.endConnection();
                }
            } catch(Throwable throwable) {
                HuaweiReferrerJob.logger.log(StringTable2.decode(-264453790050626L) + throwable.getMessage());
            }

            this.referrerClient = null;
        }
    }

    @Override
    public final void onComplete(JobParameters2 instance, StateSource result, boolean success, boolean isLast) {
        AttributionContext context = (AttributionContext) instance;
        StateSource referrer = result;
        // A failed or null result leaves the store, profile and events untouched.
        if(success && referrer != null) {
            context.state.referrerStore().save(referrer);
            Session data = context.tracker;
            data.profile().setHuaweiReferrer(referrer);
            data.record(AnalyticsEvent.HuaweiReferrerCompleted);
        }
    }

    @Override
    public final DurationValue getBackoff(JobParameters2 instance) {
        // Returns an empty duration, so this job sets no backoff delay of its own.
        return DurationValue.empty();
    }

    @Override
    public final void onStop(JobParameters2 instance) {
        // Stopping resets the counter to 1, its starting value, so the next run counts its tries
        // from 1 as the first run does.
        this.retryCount = 1;
    }

    @Override
    public final boolean canRunNow(JobParameters2 instance) {
        boolean hasReferrer = false;
        AttributionContext context = (AttributionContext) instance;
        // If the feature is off in config or install tracking is off, the result is true without
        // reading the store; otherwise it is true only when a stored referrer exists and is valid.
        if(context.state.getConfig().get().display.enabled && context.tracker.isEnabled(ActionType.Install, StringDecoder.decode(-264651358546242L, StringTable2.table))) {
            StateSource referrerFromHuawei = context.state.referrerStore().load();
            if(referrerFromHuawei != null && referrerFromHuawei.isValid()) {
                hasReferrer = true;
            }
        } else {
            hasReferrer = true;
        }

        return hasReferrer;
    }
}
