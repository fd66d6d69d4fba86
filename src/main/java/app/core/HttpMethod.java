package app.core;

@Keep
public enum HttpMethod {
    Get,
    Post;

    /** The method stored under the key (its name), or null. */
    public static HttpMethod fromKey(String key) {
        for (final HttpMethod method : values()) {
            // The match is exact and case-sensitive, so "get" or "GET" gives null.
            if (method.name().equals(key)) {
                return method;
            }
        }
        return null;
    }
}
