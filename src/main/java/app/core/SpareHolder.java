/*
 * Final class with no members; only the implicit default constructor exists.
 */
package app.core;

public final class SpareHolder {
}
