package app.core;

/**
 * Marks a Binder interface type; nothing reads it at run time.
 */
public @interface BinderApi {
}
