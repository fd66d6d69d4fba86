package app.core;

/**
 * Milestones the tracker records.
 */
@Keep
public enum AnalyticsEvent {
    /**
     * Declaration order sets the ordinals, 0 then 1; reordering changes them.
     */
    InstallReady,
    HuaweiReferrerCompleted
}
