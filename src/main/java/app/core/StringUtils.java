package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

@Keep
public final class StringUtils {
    private StringUtils() {}

    /** The charset of payloads and checksums: UTF-8. */
    public static Charset preferredCharset() {
        // A fixed charset rather than the device default, so the same text gives the same bytes
        // everywhere.
        return StandardCharsets.UTF_8;
    }
}
