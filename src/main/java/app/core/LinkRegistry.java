package app.core;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Link features the server turned off, and the smart-link domains (lower-case hosts); read and
 * changed under the registry's lock.
 */
@Keep
public final class LinkRegistry {
    /**
     * Hosts are stored lower-case, so a lookup must lower-case the host first.
     */
    public final Map<String, Boolean> domains = new HashMap<>();
    /**
     * An empty set means every feature is enabled.
     */
    public final Set<ActionType> disabled = EnumSet.noneOf(ActionType.class);

    public synchronized boolean isEnabled(ActionType type) {
        return !disabled.contains(type);
    }
}
