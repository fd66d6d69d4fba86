package app.core;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * A data point row with two flags.
 */
@Keep
public final class DataRow extends DataPointBase {
    public final boolean first;
    public final boolean second;

    private DataRow(String key, boolean first, boolean second, ActionType[] types) {
        // EnumSet.copyOf throws on an empty collection, so no types gives noneOf.
        super(key, types.length == 0 ? EnumSet.noneOf(ActionType.class) : EnumSet.copyOf(Arrays.asList(types)));
        this.first = first;
        this.second = second;
    }

    /**
     * Repeated types collapse into one entry of the set.
     */
    public static DataRow create(String key, boolean first, boolean second, ActionType... types) {
        return new DataRow(key, first, second, types);
    }
}
