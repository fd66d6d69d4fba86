package app.core;

/**
 * Keeps the Huawei install referrer gathered in this process.
 */
@Keep
public final class ReferrerStore {
    private StateSource saved;

    /**
     * Synchronised, so a load on another thread sees the last save.
     */
    public synchronized void save(StateSource referrer) {
        saved = referrer;
    }

    public synchronized StateSource load() {
        return saved;
    }
}
