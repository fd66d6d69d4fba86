package app.core;

import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

/**
 * Kind of a payload, and its endpoint. Every endpoint is a setting ({@link #setUrl}); one that
 * was never set is Uri.EMPTY.
 */
@Keep
public enum ActionType {
    Init,
    Install,
    Update,
    GetAttribution,
    IdentityLink,
    PushTokenAdd,
    PushTokenRemove,
    Event,
    SessionBegin,
    SessionEnd,
    Click,
    Smartlink;

    /**
     * Every read and write holds the class lock: setUrl is static synchronized, and getUrl locks
     * ActionType.class.
     */
    private static final Map<ActionType, Uri> urls = new EnumMap<>(ActionType.class);

    public static synchronized void setUrl(ActionType type, String url) {
        urls.put(type, Uri.parse(url));
    }

    public Uri getUrl() {
        synchronized (ActionType.class) {
            final Uri url = urls.get(this);
            // Never null: an endpoint that was never set is Uri.EMPTY.
            return url != null ? url : Uri.EMPTY;
        }
    }

    /** The endpoint of a named event: the Event endpoint, the name travels in the payload. */
    public Uri getUrl(String eventName) {
        // Every event name gives the same Event endpoint.
        return getUrl();
    }

    /** The type stored under the key (its name), or null. */
    public static ActionType fromKey(String key) {
        // A case-sensitive match on the constant name; an unknown or null key gives null.
        for (final ActionType type : values()) {
            if (type.name().equals(key)) {
                return type;
            }
        }
        return null;
    }
}
