package app.core;

/**
 * A marker interface with no members; implementing it adds no behaviour.
 */
@Keep
public interface Annotated {}
