package app.core;

import android.net.Uri;

/**
 * Parsing helpers for links and flags.
 */
@Keep
public final class Hashing {
    private Hashing() {}

    /** The URI of an absolute link, or null for a blank or relative one. */
    public static Uri parseUri(String link) {
        if (TextHelper.isBlank(link)) {
            return null;
        }
        // The link is trimmed first so that surrounding whitespace does not end up in the scheme
        // or the path.
        final Uri uri = Uri.parse(link.trim());
        // A link with no scheme, such as "/path" or "example", counts as relative and gives null.
        return uri.getScheme() != null ? uri : null;
    }

    /** True for a URI with a scheme and a host. */
    public static boolean isValid(Uri uri) {
        return uri != null && uri.getScheme() != null && !TextHelper.isBlank(uri.getHost());
    }

    /** TRUE or FALSE for the words true and false in any case, null for anything else. */
    public static Boolean toBoolean(String value) {
        if ("true".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        }
        return "false".equalsIgnoreCase(value) ? Boolean.FALSE : null;
    }

    /** The two values one after the other, a null one left out. */
    public static String join(String first, String second) {
        // Two nulls give an empty string, never the text "null".
        return (first != null ? first : "") + (second != null ? second : "");
    }
}
