/*
 * Job whose hooks do no work. Stopping yields an unlimited cache duration, delayTask always
 * returns an enabled flag, and completion is ignored. The logger is created once per class from
 * the link job tag.
 */
package app.core;

@Keep
public final class LinkJob extends SimpleJobBase {
    public static final String TAG = Defaults.LINK_JOB_TAG;
    public static final Logger logger = LogUtil.getFactory().create(StringDecoder.decode(-176222276888898L, StringPool.TABLE), TAG);

    public LinkJob(String _id, Logger _context) {
        super(_id, _context);
    }

    @Override
    public final CacheDuration onStop(JobParameters2 jobContext) {
        return CacheDuration.unlimited();
    }

    @Override
    public final EnabledFlag delayTask(JobParameters2 jobContext) {
        return EnabledFlag.createEnabled();
    }

    @Override
    public final void onComplete(JobParameters2 jobContext, boolean runDelayed) {
    }
}
