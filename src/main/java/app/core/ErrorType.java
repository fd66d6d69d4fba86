package app.core;

/**
 * How a referrer read ended.
 */
@Keep
public enum ErrorType {
    /**
     * Ok is the only outcome that is not a failure.
     */
    Ok,
    TimedOut,
    MissingDependency,
    FeatureNotSupported,
    DeveloperError,
    OtherError
}
