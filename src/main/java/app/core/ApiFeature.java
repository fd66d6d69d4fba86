package app.core;

/**
 * A feature an API call needs from its service.
 */
public final class ApiFeature {
}
