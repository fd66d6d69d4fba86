package app.core;

@Keep
public enum AttributionStatus {
    NotAnswered,
    Granted,
    Declined;

    /** The status stored under the key (its name); anything else is NotAnswered. */
    public static AttributionStatus fromKey(String key) {
        // A null or unknown key matches no name and falls through to NotAnswered.
        for (final AttributionStatus status : values()) {
            if (status.name().equals(key)) {
                return status;
            }
        }
        return NotAnswered;
    }
}
