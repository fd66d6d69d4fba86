package app.core;

/**
 * Argument and state checks shared by the Java and Kotlin code.
 */
public final class Checks {

    private Checks() {}

    /** Throws an IllegalArgumentException with the message when the condition is false. */
    public static void checkArgument(String message, boolean condition) {
        // The message is built by the caller even when the check passes.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Returns the value, or throws a NullPointerException when it is null. */
    public static <T> T notNull(T value) {
        if (value == null) {
            // Returns the value so the check can be used inline in expressions.
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** Reports the access of a property that was never set. */
    public static void throwUninitialized(String propertyName) {
        // Always throws, with the message Kotlin uses for an unset lateinit property.
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
