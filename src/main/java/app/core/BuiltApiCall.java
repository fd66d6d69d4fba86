package app.core;

/**
 * A call built from an ApiCall.Builder: the features it needs, whether it resolves failures
 * itself, and its step.
 */
final class BuiltApiCall {
    final ApiFeature[] features;
    final boolean autoResolve;
    final Wrapper execute;

    BuiltApiCall(ApiCall.Builder builder, ApiFeature[] features, boolean autoResolve) {
        this.features = features;
        this.autoResolve = autoResolve;
        // Only the step is read from the builder; features and autoResolve come as arguments.
        this.execute = builder.execute;
    }
}
