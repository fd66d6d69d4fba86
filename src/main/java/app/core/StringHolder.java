package app.core;

/**
 * Holds a one-element array with the empty string.
 */
public class StringHolder {
    public static final String emptyValues[] = new String[1];
    static {
        emptyValues[0] = "";
    }

}
