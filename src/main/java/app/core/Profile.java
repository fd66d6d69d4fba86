package app.core;

/**
 * The tracker's profile and state: config, identity, stores and the payload queue.
 */
@Keep
public final class Profile {
    private final Config config;
    private final Identity identity;
    private final ReferrerStore referrerStore;
    private final PayloadQueue queue;
    /**
     * The volatile fields are written and read on different threads; each read sees the latest
     * write.
     */
    public volatile boolean attributed;
    public volatile Referrer consent;
    /** The Huawei install referrer, as the Huawei referrer job sets it. */
    public volatile StateSource huaweiReferrer;

    public Profile(Config config, Identity identity, ReferrerStore referrerStore, PayloadQueue queue) {
        this.config = config;
        this.identity = identity;
        this.referrerStore = referrerStore;
        this.queue = queue;
    }

    public Config getConfig() {
        return config;
    }

    public Identity identity() {
        return identity;
    }

    public boolean isAttributed() {
        return attributed;
    }

    public PayloadQueue tracker() {
        return queue;
    }

    public ReferrerStore referrerStore() {
        return referrerStore;
    }

    /**
     * This sets only the field, not referrerStore.
     */
    public void setHuaweiReferrer(StateSource referrer) {
        huaweiReferrer = referrer;
    }
}
