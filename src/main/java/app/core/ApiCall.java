package app.core;

/**
 * The parts of an API call before it is built: the features it needs, whether it resolves
 * failures itself, and the step it runs.
 */
public final class ApiCall {
    private ApiCall() {}

    public static final class Builder<A, R> {
        public ApiFeature[] features;
        /**
         * Defaults to true, so a builder resolves failures itself unless this is cleared.
         */
        public boolean autoResolve = true;
        public Wrapper execute;
    }
}
