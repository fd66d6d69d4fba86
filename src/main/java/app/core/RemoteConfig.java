package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings the server's init answer gives; every field may be changed before the jobs read it.
 */
@Keep
public final class RemoteConfig {
    public final Backoff backoff = new Backoff();
    public final Tracking tracking = new Tracking();
    public final Links links = new Links();
    /** The Huawei install-referrer section. */
    public final DisplayProvider display = new DisplayProvider();
    /** Data points the server turned off. */
    public final Set<String> deniedDataPoints = ConcurrentHashMap.newKeySet();
    public volatile boolean consentRequired;

    @Keep
    public static final class Backoff {
        /** Seconds. */
        public volatile double minDelay;
        public volatile double maxDelay;
    }

    @Keep
    public static final class Tracking {
        public volatile boolean disabled;
    }

    @Keep
    public static final class Links {
        /** Waits in milliseconds between tries of a link request. */
        public volatile long[] waits = {};

        public long[] current() {
            // This returns the array itself. Replace the whole array to change it: volatile covers
            // the reference, not the elements.
            return waits;
        }
    }
}
