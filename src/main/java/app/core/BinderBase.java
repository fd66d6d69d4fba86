package app.core;

/**
 * Factory of a Binder service: each createValue call builds a new instance.
 */
public abstract class BinderBase {

    /**
     * Must return a new instance on each call, not a shared one.
     */
    public abstract Object createValue();
}
