package app.core;

/**
 * What a payload is and when it was made; stored with the payload and read back by
 * TrackingRequest.fromStorage under the same keys.
 */
@Keep
public final class RequestParams {
    public final ActionType eventType;
    public final HttpMethod method;
    public final long creationStartTimeMs;
    public final long creationStartCount;
    public final long creationTimeMs;
    public final long uptimeMs;
    public final boolean stateActive;
    public final int stateActiveCount;

    public RequestParams(ActionType eventType, HttpMethod method, long creationStartTimeMs,
            long creationStartCount, long creationTimeMs, long uptimeMs, boolean stateActive,
            int stateActiveCount) {
        this.eventType = eventType;
        this.method = method;
        this.creationStartTimeMs = creationStartTimeMs;
        this.creationStartCount = creationStartCount;
        this.creationTimeMs = creationTimeMs;
        this.uptimeMs = uptimeMs;
        this.stateActive = stateActive;
        this.stateActiveCount = stateActiveCount;
    }

    public JsonObject toJson() {
        final JsonObject json = JsonObject.create();
        // Keys must match TrackingRequest.fromStorage. Enums are stored by name, so renaming a
        // constant changes what is stored.
        json.putString(StringDecoder.decode(-218510524885314L, StringKeys.keys), eventType.name());
        json.putString(StringDecoder.decode(-218570654427458L, StringKeys.keys), method.name());
        json.putLong(StringDecoder.decode(-218639373904194L, StringKeys.keys), creationStartTimeMs);
        json.putLong(StringDecoder.decode(-218755338021186L, StringKeys.keys), creationStartCount);
        json.putLong(StringDecoder.decode(-218845532334402L, StringKeys.keys), creationTimeMs);
        json.putLong(StringDecoder.decode(-218935726647618L, StringKeys.keys), uptimeMs);
        json.putBoolean(StringDecoder.decode(-218995856189762L, StringKeys.keys), stateActive);
        // putInt takes the value before the key.
        json.putInt(stateActiveCount, StringDecoder.decode(-219051690764610L, StringKeys.keys));
        return json;
    }
}
