package app.core;

/**
 * Outcome of a smart-link resolution.
 */
@Keep
public interface SmartlinkResult {}
