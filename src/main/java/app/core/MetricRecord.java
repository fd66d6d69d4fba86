package app.core;

/**
 * A Huawei install-referrer answer: the tries it took, seconds spent, how it ended and, when
 * read, the referrer with its click and install-begin times (ms).
 */
@Keep
public final class MetricRecord implements StateSource {
    public final int attempts;
    public final double durationSeconds;
    public final ErrorType status;
    public final String referrer;
    public final long clickTimeMillis;
    public final long installBeginTimeMillis;

    public MetricRecord(int attempts, double durationSeconds, ErrorType status, String referrer,
            long clickTimeMillis, long installBeginTimeMillis) {
        this.attempts = attempts;
        this.durationSeconds = durationSeconds;
        this.status = status;
        this.referrer = referrer;
        this.clickTimeMillis = clickTimeMillis;
        this.installBeginTimeMillis = installBeginTimeMillis;
    }

    public static MetricRecord of(int attempts, double durationSeconds, ErrorType status) {
        return new MetricRecord(attempts, durationSeconds, status, null, 0L, 0L);
    }

    @Override
    public boolean isValid() {
        return status != null;
    }
}
