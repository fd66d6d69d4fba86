package app.core;

/**
 * Campaign values: the primary and the secondary set.
 */
@Keep
public interface Source {
    ConfigReader primary();

    /**
     * The second set of values, kept apart from primary.
     */
    ConfigReader secondary();
}
