/*
 * Immutable holder of two booleans and a long, each set once in the constructor.
 */
package app.core;

@Keep
public final class FlagHolder implements Annotated {
    public final boolean first;
    public final boolean second;
    public final long value;

    public FlagHolder(boolean _first, boolean _second, long _value) {
        super();

        first = _first;
        second = _second;
        value = _value;
    }
}
