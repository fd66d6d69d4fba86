package app.core;

import android.content.Context;

import java.util.List;

/**
 * Source of data points: the points it offers and the value of each, by id.
 */
@Keep
public abstract class BaseDataProvider {
    public abstract DataPointBase[] buildDataPoints();

    /**
     * May throw; AttributionTracker.apply then leaves that point out.
     */
    public abstract Session3 getValue(Context context, PluginContext plugin, String id, List idArgs, List methodArgs)
            throws Exception;
}
