package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tracker start runs the smart-link, Huawei referrer and link jobs through its runner. */
@RunWith(RobolectricTestRunner.class)
public class AttributionJobsTest {

    private HttpServer server;
    private String base;
    /** Paths the local server was asked for, in order. */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    /**
     * Results come from callback threads. add throws if all four places are taken.
     */
    private final BlockingQueue<InstallIdStore> results = new ArrayBlockingQueue<>(4);
    private final RemoteConfig config = new RemoteConfig();

    /** The token a hidden key stands for (the string stand-in's). */
    private static String key(long id) {
        return StringDecoder.decode(id, StringPool.TABLE);
    }

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ActionType.setUrl(ActionType.Smartlink, base + "/click");
        // Turns the Huawei referrer job off; the tests that need it turn it back on before start.
        config.display.enabled = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The referrer is static, so it is reset so the next test does not see it.
        InstallReferrerClient.setServiceReferrer(null);
    }

    private void answer(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        hits.add(path + (exchange.getRequestURI().getQuery() != null ? "?" + exchange.getRequestURI().getQuery() : ""));
        String body = "";
        int status = 200;
        if (path.equals("/a")) {
            // A relative target, resolved against /a.
            exchange.getResponseHeaders().add("Location", "/b");
            status = 302;
        } else if (path.equals("/b")) {
            exchange.getResponseHeaders().add("Location", base + "/landing");
            status = 301;
        } else if (path.equals("/loop")) {
            // Redirects to itself forever, so only the hop limit ends it.
            exchange.getResponseHeaders().add("Location", "/loop");
            status = 302;
        } else if (path.equals("/broken")) {
            status = 500;
        } else if (path.equals("/click")) {
            body = "{\"" + key(-184962535336258L) + "\":{\"" + key(-182505814042946L) + "\":\"" + base + "/clicked\"},"
                    + "\"" + key(-185001190041922L) + "\":{\"campaign\":\"spring\"}}";
        }
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private AttributionTracker start() {
        final AttributionTracker tracker = AttributionTracker.start(RuntimeEnvironment.getApplication(), 7L, config);
        tracker.context.registry.domains.put("127.0.0.1", true);
        return tracker;
    }

    private InstallIdStore resolve(AttributionTracker tracker, String link) throws InterruptedException {
        tracker.processDeeplink(link, (result, message) -> results.add((InstallIdStore) result));
        // Waits up to 20 s; null means no callback came.
        final InstallIdStore result = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no result reached the caller", result != null);
        return result;
    }

    @Test
    public void smartLinkFollowedClickReportedAndClickQueued() throws Exception {
        final AttributionTracker tracker = start();
        final InstallIdStore result = resolve(tracker, base + "/a");

        assertEquals(base + "/landing", result.destination);
        assertEquals("spring", result.event.getString("campaign", null));
        // Hops are requested in order, and the click report comes last.
        assertEquals("/a", hits.get(0));
        assertEquals("/b", hits.get(1));
        assertEquals("/landing", hits.get(2));
        assertTrue(hits.get(3), hits.get(3).startsWith("/click?") && hits.get(3).contains("landing"));
        final List<ResourceProvider> queued = tracker.context.state.tracker().pending;
        assertEquals(1, queued.size());
        final TrackingRequest click = (TrackingRequest) queued.get(0);
        assertEquals(ActionType.Click, click.params.eventType);
        assertEquals(base + "/clicked", click.url.toString());
    }

    @Test
    public void hopsStopAtFiveAndAtAFailedHop() throws Exception {
        final AttributionTracker tracker = start();
        assertEquals(base + "/loop", resolve(tracker, base + "/loop").destination);
        // The hop limit is five requests.
        assertEquals(5, hits.stream().filter("/loop"::equals).count());

        hits.clear();
        tracker.context.state.attributed = true;
        // A failed hop leaves the link itself as the destination; the click is still reported.
        assertEquals(base + "/broken", resolve(tracker, base + "/broken").destination);
        assertEquals("/broken", hits.get(0));
        assertTrue(hits.get(1).startsWith("/click?"));
        // attributed: nothing more is queued
        assertEquals(1, tracker.context.state.tracker().pending.size());
    }

    @Test
    public void trackingDisabledOrRegistryOffGiveAnEmptyResultWithoutRequests() throws Exception {
        final AttributionTracker tracker = start();
        config.tracking.disabled = true;
        assertNull(resolve(tracker, base + "/a").destination);

        config.tracking.disabled = false;
        tracker.context.registry.disabled.add(ActionType.Smartlink);
        assertNull(resolve(tracker, base + "/a").destination);
        // Neither case sends a request.
        assertTrue(hits.toString(), hits.isEmpty());
    }

    @Test
    public void huaweiReferrerReadStoredAndRecorded() {
        config.display.enabled = true;
        InstallReferrerClient.setServiceReferrer(new ReferrerDetails("utm_source=gallery", 11L, 22L));
        final AttributionTracker tracker = start();
        assertTrue(tracker.runner.awaitIdle(20_000));

        final MetricRecord record = (MetricRecord) tracker.context.state.referrerStore().load();
        assertEquals(ErrorType.Ok, record.status);
        assertEquals("utm_source=gallery", record.referrer);
        // The third constructor argument, 22, becomes the install begin time.
        assertEquals(22L, record.installBeginTimeMillis);
        // Answered at the first try
        assertEquals(1, record.attempts);
        assertEquals(record, tracker.context.state.huaweiReferrer);
        assertTrue(tracker.recorded.contains(AnalyticsEvent.HuaweiReferrerCompleted));
    }

    @Test
    public void huaweiReferrerWithoutAnswerRetriedThenTimedOut() {
        config.display.enabled = true;
        // No service referrer is set in this test, so every try runs into the 50 ms timeout.
        config.display.retries = 1;
        config.display.timeoutMillis = 50L;
        final int connectionsBefore = InstallReferrerClient.connections();
        final AttributionTracker tracker = start();
        assertTrue(tracker.runner.awaitIdle(20_000));

        final MetricRecord record = (MetricRecord) tracker.context.state.referrerStore().load();
        assertEquals(ErrorType.TimedOut, record.status);
        // The first try and one retry
        assertEquals(2, InstallReferrerClient.connections() - connectionsBefore);
        assertEquals(2, record.attempts);
    }

    @Test
    public void linkJobRunByTheRunnerWhileTheDisabledReferrerJobIsSkipped() {
        final AttributionTracker tracker = start();
        assertTrue(tracker.runner.awaitIdle(20_000));

        assertEquals(Long.MAX_VALUE, tracker.runner.cached.get(LinkJob.TAG).millis);
        // The referrer job is off from setUp, so nothing is stored or recorded.
        assertNull(tracker.context.state.referrerStore().load());
        assertTrue(tracker.recorded.isEmpty());
    }
}
