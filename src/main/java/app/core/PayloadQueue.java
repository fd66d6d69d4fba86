package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Payloads waiting to be sent, oldest first.
 */
@Keep
public final class PayloadQueue {
    /**
     * A copy-on-write list lets readers iterate a snapshot while enqueue appends.
     */
    public final List<ResourceProvider> pending = new CopyOnWriteArrayList<>();

    public void enqueue(TrackingRequest request) {
        pending.add(request);
    }
}
