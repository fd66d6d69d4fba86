package app.core;

/**
 * State kept in memory and written through to a store.
 */
@Keep
public abstract class ForwardingBase {
    /**
     * The store that every change is written through to, set once at construction.
     */
    protected final PrefsStore target;

    protected ForwardingBase(PrefsStore target) {
        this.target = target;
    }
}
