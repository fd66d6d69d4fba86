package app.core;

import java.util.Set;

/**
 * A data point: its id and the payload types it goes into.
 */
@Keep
public abstract class DataPointBase {
    public final String key;
    /**
     * AttributionTracker.apply adds the point only to payloads of these types.
     */
    public final Set<ActionType> types;

    protected DataPointBase(String key, Set<ActionType> types) {
        this.key = key;
        this.types = types;
    }
}
