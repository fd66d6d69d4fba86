package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.UninitializedPropertyAccessException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking requests, session-window state, the referrer record and the key-value storage. */
@RunWith(RobolectricTestRunner.class)
public class AttributionDataTest {

    private HttpServer server;
    private String base;
    /** Requests the local server got: method, path and body. */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The token a hidden key stands for (the string stand-in's). */
    private static String key(long id) {
        return StringDecoder.decode(id, StringKeys.keys);
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ActionType.setUrl(ActionType.Install, base + "/install");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        hits.add(exchange.getRequestMethod() + " " + path + " " + body);
        int status = 200;
        String answer = "";
        // JUnit makes a new instance for each test, so hits.size() == 1 means this is the first
        // request of the current test.
        if (path.equals("/install")) {
            // The first answer is empty, so the payload is sent again; the second accepts it.
            answer = hits.size() == 1 ? "{}" : "{\"" + key(-217522682407234L) + "\":true}";
        } else if (path.equals("/attribution")) {
            // The first answer asks for another try after 5 ms.
            answer = "{\"" + key(-217522682407234L) + "\":true"
                    + (hits.size() == 1 ? ",\"" + key(-217557042145602L) + "\":{\"" + key(-217578516982082L) + "\":5}}" : "}");
        } else if (path.equals("/broken")) {
            status = 500;
        }
        final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer there is no body; 0 would mean chunked.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void postConfiguredThroughTheSessionSentWithRetryAndRestoredFromStorage() {
        final RemoteConfig config = new RemoteConfig();
        config.consentRequired = true;
        // The send date's format pattern is a hidden string no formatter can take, so the config turns it off.
        config.deniedDataPoints.add(key(-217114660514114L));
        final AttributionTracker tracker = AttributionTracker.start(app, 7L, config);
        // Consent is set before configure, which reads it.
        tracker.context.state.consent = new AttributionInfo(true, AttributionStatus.Granted, 123L);

        final TrackingRequest request = TrackingRequest.createPostRequest(ActionType.Install, 1000L, 1L, 2000L, 3L, true, 4);
        request.configure(app, tracker);
        assertTrue(tracker.recorded.contains(AnalyticsEvent.InstallReady));
        assertEquals(tracker.getSessionId(), request.eventParams.getString(key(-217312229009730L), null));

        // Two waits allow three tries; the second answer accepts, so only two requests are sent.
        final Response response = (Response) request.resolve(app, 0, new long[] {1, 1});
        assertTrue(response.succeeded);
        assertEquals(2, hits.size());
        // Strips the method and path to leave the JSON body of the accepted second request.
        final JsonObject sent = JsonObject.parse(hits.get(1).substring("POST /install ".length()));
        assertEquals(tracker.getSessionId(), sent.getObject(key(-216083868363074L), false).getString(key(-217312229009730L), null));
        // The denied data point is left out of the sent payload.
        assertFalse(sent.containsKey(key(-216328681498946L)));
        assertTrue(sent.getObject(key(-216165472741698L), false).getBoolean(key(-217630056589634L), false));

        final JsonObject stored = request.createRequest();
        final TrackingRequest restored = TrackingRequest.fromStorage(JsonObject.parse(stored.toString()));
        // Restoring from storage and writing again must give identical JSON.
        assertEquals(stored.toString(), restored.createRequest().toString());
        assertEquals(ActionType.Install, restored.params.eventType);
        assertEquals(HttpMethod.Post, restored.params.method);
        assertEquals(2000L, restored.params.creationTimeMs);
        assertEquals(AttributionStatus.Granted, ((AttributionInfo) restored.referrer).status);
        assertTrue(restored.processed);
        assertEquals(1, restored.requestCount);
    }

    @Test
    public void failedGetRetriedUntilTheClickLimit() {
        final TrackingRequest click = TrackingRequest.createGetRequest(ActionType.Click, 1L, 2L, 3L, Uri.parse(base + "/broken"));
        // The click limit, not the four waits, ends the sending after three tries.
        final Response response = (Response) click.resolve(app, 1, new long[] {1, 1, 1, 1});

        assertFalse(response.succeeded);
        // attempts 1 and 2 are retried, the third ends the send
        assertEquals(3, hits.size());
        assertTrue(hits.get(0), hits.get(0).startsWith("GET /broken"));
        // The target address survives the storage round trip.
        assertEquals(base + "/broken", TrackingRequest.fromStorage(click.createRequest()).url.toString());
    }

    @Test
    public void attributionSentAgainAfterTheDelayTheServerAsksFor() {
        ActionType.setUrl(ActionType.GetAttribution, base + "/attribution");
        final TrackingRequest request = TrackingRequest.createPostRequest(ActionType.GetAttribution, 1L, 2L, 3L, 4L, true, 0);
        request.sendTimestamp = false;
        // The 60 s wait would make the test slow; the 5 ms delay the server asks for replaces it.
        final Response response = (Response) request.resolve(app, 0, new long[] {60_000L});

        assertTrue(response.succeeded);
        assertEquals(2, hits.size());
    }

    @Test
    public void sessionWindowStateWrittenThroughTheStoreComesBackOnLoad() {
        final CachedPrefs prefs = new CachedPrefs(StorageCache.invoke());
        final TrackingRequest pause = TrackingRequest.createGetRequest(ActionType.Click, 1L, 2L, 3L, Uri.parse(base + "/c"));
        prefs.setPendingToken(pause);
        prefs.setLastSyncTime(4L);
        prefs.setSizeBytes(5L);
        prefs.setEnabled(true);
        prefs.setTimeoutMillis(6L);
        prefs.setRetryCount(7);

        // A second instance over the same store, so load reads only what was written above.
        final CachedPrefs loaded = new CachedPrefs(StorageCache.invoke());
        loaded.load();
        assertEquals(pause.createRequest().toString(), loaded.getPendingToken().createRequest().toString());
        assertEquals(4L, loaded.getLastSyncTime());
        assertEquals(5L, loaded.getSizeBytes());
        assertTrue(loaded.enabled);
        assertEquals(6L, loaded.getTimeoutMillis());
        assertEquals(7, loaded.getRetryCount());
    }

    @Test
    public void missingOrRemovedStoreValuesLoadAsDefaults() {
        // Its own store id keeps values written by other tests out.
        final CachedPrefs empty = new CachedPrefs(new PreferenceStore(MMKV.mmkvWithID("attribution-data-test", null)));
        empty.load();
        assertNull(empty.getPendingToken());
        assertEquals(0L, empty.getLastSyncTime());
        assertFalse(empty.enabled);
        assertEquals(0, empty.getRetryCount());

        empty.setPendingToken(TrackingRequest.createGetRequest(ActionType.Click, 1L, 2L, 3L, Uri.EMPTY));
        // Setting null removes the stored request, so the load below gives null.
        empty.setPendingToken(null);
        empty.setLastSyncTime(9L);
        empty.load();
        assertNull(empty.getPendingToken());
        assertEquals(9L, empty.getLastSyncTime());
    }

    @Test
    public void referrerRecordSurvivesTheBundleAndIsReadFromASource() {
        // Arguments in order: source, medium, campaign, term, content, timestamp, flag, sequence.
        final ReferrerData record = new ReferrerData("gallery", "cpc", "spring", "shoes", "banner", 1700000000L, true, 5L);
        final ReferrerData back = ReferrerData.fromBundle(record.toBundle());
        assertEquals("gallery", back.source);
        assertEquals("cpc", back.medium);
        assertEquals("spring", back.campaign);
        assertEquals("shoes", back.term);
        assertEquals("banner", back.content);
        assertEquals(Long.valueOf(1700000000L), back.timestamp);
        assertEquals(Boolean.TRUE, back.flag);
        assertEquals(5L, back.sequence);

        // Unset optional fields stay null through the bundle.
        final ReferrerData none = ReferrerData.fromBundle(new ReferrerData().toBundle());
        assertNull(none.source);
        assertNull(none.timestamp);
        assertNull(none.flag);

        final JsonObject primary = JsonObject.create();
        primary.putString(key(-202722225105218L), "gallery");
        primary.putString(key(-202863959025986L), "spring");
        final JsonObject secondary = JsonObject.create();
        secondary.putString(key(-202967038241090L), "banner");
        final ReferrerData read = ReferrerData.fromSource(new Source() {
            @Override
            public ConfigReader primary() {
                return primary;
            }

            @Override
            public ConfigReader secondary() {
                return secondary;
            }
        }, 9L, false);
        assertEquals("gallery", read.source);
        // Medium is in neither source, so it stays null.
        assertNull(read.medium);
        assertEquals("spring", read.campaign);
        assertEquals("banner", read.content);
        assertNull(read.flag);
        assertEquals(9L, read.sequence);
        // No timestamp is passed, so fromSource supplies one; here it is only checked to be later
        // than 1700000000.
        assertTrue(read.timestamp > 1700000000L);
    }

    @Test
    public void storageFilesDirNeedsTheContextInitProviderKeepsAndOneStorePerProcess() {
        // Cleared so that getFilesDir fails until InitProvider has run.
        ContextHolder.appContext = null;
        try {
            StorageCache.INSTANCE.getFilesDir();
            fail("filesDir before the context was set");
        } catch (UninitializedPropertyAccessException expected) {
            // the context is not there yet
        }
        Robolectric.buildContentProvider(InitProvider.class).create();
        final File dir = StorageCache.INSTANCE.getFilesDir();
        assertTrue(dir.isDirectory());
        assertEquals(app.getFilesDir(), dir);

        assertSame(StorageCache.invoke(), StorageCache.invoke());
        // Repeated calls share one store per process.
        assertEquals(1, StorageCache.instances.size());
    }
}
