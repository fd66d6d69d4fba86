package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset cache key strings are encoded in.
 */
public final class CacheKeys {
    /**
     * Fixed to UTF-8 so key bytes do not depend on the device charset.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CacheKeys() {}
}
