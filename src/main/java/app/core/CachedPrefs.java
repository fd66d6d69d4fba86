/*
 * Holds six click-state values in synchronized fields that mirror a key-value store. load reads
 * every stored key into the fields once, each getter returns only the cached field, and each
 * setter updates the field and then writes the same key that load reads. Because getters never
 * consult the store, load must run first or they return the Java defaults (0, false, null). Every
 * method takes this object's lock, so a field update and its store write complete together with
 * respect to the other methods here.
 */
package app.core;

/**
 * Click state kept in memory and persisted in the backing store.
 */
@Keep
public final class CachedPrefs extends ForwardingBase implements ClickState {
    public long timeoutMillis;
    public long sizeBytes;
    public ResourceProvider pendingToken;
    public int retryCount;
    public long lastSyncTime;
    public boolean enabled;

    public CachedPrefs(PrefsStore _target) {
        super(_target);
    }

    public final synchronized long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final synchronized void load() {
        {
            final ConfigReader _pendingToken = target.getJson(StringDecoder.decode(-242777090107714L, StringPool.TABLE), false);

            // A missing JSON entry leaves the token null rather than building one from empty data.
            pendingToken = _pendingToken != null ? TrackingRequest.fromStorage(_pendingToken) : null;
        }

        // Absent long and boolean keys fall back to 0 and false.
        lastSyncTime = target.getLong(StringDecoder.decode(-242871579388226L, StringPool.TABLE), 0L);
        sizeBytes = target.getLong(StringDecoder.decode(-242927413963074L, StringPool.TABLE), 0L);

        enabled = target.getBoolean(StringDecoder.decode(-243069147883842L, StringPool.TABLE), false);

        timeoutMillis = target.getLong(StringDecoder.decode(-243180817033538L, StringPool.TABLE), 0L);

        retryCount = target.getInt(StringDecoder.decode(-243305371085122L, StringPool.TABLE));
    }

    public final synchronized void setEnabled(boolean enable) {
        enabled = enable;

        target.putBoolean2(StringDecoder.decode(-243069147883842L, StringPool.TABLE), enable);
    }

    public final synchronized ResourceProvider getPendingToken() {
        return pendingToken;
    }

    public final synchronized long getSizeBytes() {
        return sizeBytes;
    }

    public final synchronized void setPendingToken(ResourceProvider pendingToken) {
        this.pendingToken = pendingToken;

        if(pendingToken != null) {
            final JsonObject _packed = pendingToken.createRequest();

            target.putJson(StringDecoder.decode(-242777090107714L, StringPool.TABLE), _packed);
        }
        else {
            // A null token removes the key, so the next load also yields null instead of stale
            // JSON.
            target.remove2(StringDecoder.decode(-242777090107714L, StringPool.TABLE));
        }
    }

    public final synchronized void setRetryCount(int retryCount) {
        this.retryCount = retryCount;

        // Unlike the other setters, putInt2 takes the value before the key.
        target.putInt2(retryCount, StringDecoder.decode(-243305371085122L, StringPool.TABLE));
    }

    public final synchronized int getRetryCount() {
        return retryCount;
    }

    public final synchronized void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;

        target.putLong2(StringDecoder.decode(-242871579388226L, StringPool.TABLE), lastSyncTime);
    }

    public final synchronized void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;

        target.putLong2(StringDecoder.decode(-243180817033538L, StringPool.TABLE), timeoutMillis);
    }

    public final synchronized void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;

        target.putLong2(StringDecoder.decode(-242927413963074L, StringPool.TABLE), sizeBytes);
    }

    public final synchronized long getLastSyncTime() {
        return lastSyncTime;
    }
}
