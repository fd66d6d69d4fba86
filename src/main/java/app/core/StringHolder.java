package app.core;

/**
 * Store string values<br>
 */
public class StringHolder {
    public static final String emptyValues[] = new String[1];
    static {
        emptyValues[0] = "";
    }

}
