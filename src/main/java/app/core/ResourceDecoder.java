package app.core;

/**
 * Decodes data of type T into a resource of type Z.
 */
public interface ResourceDecoder<T, Z> {
    /** Whether this decoder can decode the data. */
    boolean handles(Object model, DecodeOptions options);

    /** Decodes the data; null when it cannot. */
    ValueSource decode(Object model, int width, int height, DecodeOptions options);
}
