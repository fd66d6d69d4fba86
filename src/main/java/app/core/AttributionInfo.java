package app.core;

/**
 * Consent record: whether consent applies, the user's answer and when it was given.
 */
@Keep
public final class AttributionInfo implements Referrer {
    public static final Logger logger = LogUtil.getFactory().create(
            StringDecoder.decode(-216393106008386L, StringKeys.keys), AttributionInfo.class.getSimpleName());

    public final boolean applies;
    public final AttributionStatus status;
    public final long stateTimeMillis;

    public AttributionInfo(boolean applies, AttributionStatus status, long stateTimeMillis) {
        this.applies = applies;
        this.status = status;
        this.stateTimeMillis = stateTimeMillis;
    }

    @Override
    public boolean isValid() {
        // Valid when consent does not apply or was granted; if it applies, Declined and
        // NotAnswered are invalid.
        return !applies || status == AttributionStatus.Granted;
    }

    @Override
    public boolean isComplete() {
        // Complete once answered, either Granted or Declined.
        return status != AttributionStatus.NotAnswered;
    }

    /** A record with no state time has lapsed. */
    @Override
    public boolean isExpired() {
        // A zero or negative time counts as no state time.
        return stateTimeMillis <= 0;
    }

    @Override
    public JsonObject toJson() {
        final JsonObject json = JsonObject.create();
        json.putBoolean(StringDecoder.decode(-217630056589634L, StringKeys.keys), applies);
        json.putString(StringDecoder.decode(-217664416328002L, StringKeys.keys), status.name());
        json.putLong(StringDecoder.decode(-217694481099074L, StringKeys.keys), stateTimeMillis);
        return json;
    }

    @Override
    public JsonObject toParams() {
        // Params are the same JSON that toJson builds.
        return toJson();
    }
}
