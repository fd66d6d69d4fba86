package app.core;

/**
 * Job tags.
 */
@Keep
public final class Defaults {
    /**
     * Plain literals; each one names one kind of job.
     */
    public static final String SMARTLINK_TAG = "JobSmartlink";
    public static final String LINK_JOB_TAG = "JobLink";

    private Defaults() {}
}
