package app.core;

/**
 * The account request a sign-in request carries (ParcelableResult field 2).
 */
public final class ResultDetails extends SafeParcelObject {
    /**
     * Parcelable needs a static field named CREATOR to rebuild instances.
     */
    public static final Creator<ResultDetails> CREATOR = creator(ResultDetails::new, ResultDetails[]::new);
}
