package app.core;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

/**
 * Hears the referrer service for one HuaweiReferrerJob and ends the job's run with the answer.
 * An unavailable or lost service is no answer: the job's timeout retries.
 */
@Keep
public final class ReferrerListener implements InstallReferrerStateListener {
    public final HuaweiReferrerJob job;

    public ReferrerListener(HuaweiReferrerJob job) {
        this.job = job;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        MetricRecord record;
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                // No answer yet: the client stays connected and the job is not completed, so its
                // timeout handles the retry.
                return;
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    final ReferrerDetails details;
                    // Serialised with any other code holding HuaweiReferrerJob.lock.
                    synchronized (HuaweiReferrerJob.lock) {
                        details = job.referrerClient.getInstallReferrer();
                    }
                    record = new MetricRecord(job.retryCount, job.getRunTime(), ErrorType.Ok, details.getInstallReferrer(),
                            details.getReferrerClickTimestampMillisecond(), details.getInstallBeginTimestampMillisecond());
                } catch (Throwable throwable) {
                    // Any failure, including a null details object, is recorded as OtherError.
                    record = MetricRecord.of(job.retryCount, job.getRunTime(), ErrorType.OtherError);
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                record = MetricRecord.of(job.retryCount, job.getRunTime(), ErrorType.FeatureNotSupported);
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                record = MetricRecord.of(job.retryCount, job.getRunTime(), ErrorType.DeveloperError);
                break;
            default:
                record = MetricRecord.of(job.retryCount, job.getRunTime(), ErrorType.OtherError);
                break;
        }
        // Each answered outcome releases the client before the record is handed to the job.
        job.disconnectClient();
        job.complete(record);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {}
}
