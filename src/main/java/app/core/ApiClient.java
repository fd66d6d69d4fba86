package app.core;

import android.content.Context;

/**
 * An API: its name, the builder of its client and the key its clients are known by.
 */
public final class ApiClient<O> {
    final String name;
    /**
     * The wildcard lets a builder of any Client subtype take options of type O.
     */
    final Builder<? extends Client, O> builder;
    final ClientKey<?> key;

    public ApiClient(String name, Builder<? extends Client, O> builder, ClientKey<?> key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    /** The client an API builds, which talks to the API's service. */
    public interface Client {
    }

    public abstract static class Builder<C extends Client, O> {
        public abstract C buildClient(Context context, O options);
    }

    /**
     * Declares no equals, so two keys match only when they are the same instance.
     */
    public static final class ClientKey<C extends Client> {
    }
}
