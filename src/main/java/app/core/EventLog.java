package app.core;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Real-time event log: the events added, in order, also written to the platform log.
 */
@Keep
public final class EventLog {
    /**
     * Copy-on-write, so readers can iterate while events are added.
     */
    public static final List<String> entries = new CopyOnWriteArrayList<>();

    private EventLog() {}

    public static void addRealTimeLog(String event, JSONObject params, boolean urgent) {
        // A null params shows as "null" in the entry.
        final String entry = event + " " + params;
        entries.add(entry);
        // Urgent events log at WARN, the rest at INFO.
        Log.println(urgent ? Log.WARN : Log.INFO, EventLog.class.getSimpleName(), entry);
    }
}
