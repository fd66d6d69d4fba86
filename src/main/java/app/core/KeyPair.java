package app.core;

/**
 * A key and its value.
 */
public class KeyPair {

    /**
     * Neither part is checked, so both may be null.
     */
    public final Object key;
    public final Object value;

    public KeyPair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
