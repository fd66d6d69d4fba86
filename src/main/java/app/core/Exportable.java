package app.core;

/**
 * A record that can be written out as a bundle.
 */
@Keep
public interface Exportable {}
