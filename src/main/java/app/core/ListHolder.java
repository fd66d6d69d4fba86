package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ids of the jobs registered with a runner, in the order registered.
 */
@Keep
public final class ListHolder {
    public static final List<String> list = new CopyOnWriteArrayList<>();

    private ListHolder() {}
}
