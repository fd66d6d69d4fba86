/*
 * Groups a job's config, host parameters and app context in one immutable value.
 */
package app.core;

@Keep
public final class JobHostParams<JobHostParametersType> {

    public final Config config;

    public final AppContext context;

    public final JobParameters2 host;

    public JobHostParams(Config config, JobParameters2 host, AppContext context) {
        super();
        this.config = config;
        this.host = host;
        this.context = context;
    }
}
