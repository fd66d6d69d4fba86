package app.core;

/**
 * Builds its instance with create() on the first get() and hands out that one afterwards.
 */
public abstract class LazySingleton implements ServiceSingleton {

    private Object instance;

    public abstract Object create();

    @Override
    public final synchronized Object get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
