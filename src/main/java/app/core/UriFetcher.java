package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request (GET, or POST of a JSON body), sent again while the retry policy asks for it,
 * waiting between tries as the policy or {@link #durations} say.
 */
@Keep
public final class UriFetcher {
    public final Context context;
    public final Uri uri;
    public final FirstTag body;
    /** Waits in milliseconds between tries; one try more than there are waits. */
    public long[] durations;
    public Map<String, String> headers;
    public boolean followRedirects = true;

    public UriFetcher(Context context, Uri uri, FirstTag body) {
        this.context = context;
        this.uri = uri;
        this.body = body;
    }

    /**
     * Tries once, then once more after each wait while the policy asks for a retry, so there are
     * at most waits.length + 1 tries. For example, durations {1, 1} allows three tries. The policy
     * gets retryCount + attempt so it sees every try made so far, and it counts only a status from
     * 1 to 399 as a success.
     */
    public Response load(int retryCount, RetryPolicy policy) {
        // With no durations set there is a single try.
        final long[] waits = durations != null ? durations : new long[0];
        for (int attempt = 0; ; attempt++) {
            final Response response = fetch();
            final FlagHolder decision = policy.retryDecision(
                    retryCount + attempt, response.statusCode > 0 && response.statusCode < 400, response.result);
            response.succeeded = decision.first;
            // Stops on success, when the policy declines another try, or once every wait has been
            // used.
            if (decision.first || !decision.second || attempt >= waits.length) {
                return response;
            }
            try {
                // A wait of 0 or more from the policy takes precedence over the configured one.
                Thread.sleep(decision.value >= 0 ? decision.value : waits[attempt]);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and returns the last response instead
                // of trying again.
                Thread.currentThread().interrupt();
                return response;
            }
        }
    }

    /** One exchange; status 0 when the server could not be reached. */
    private Response fetch() {
        final JsonObject payload = JsonObject.create();
        HttpURLConnection connection = null;
        try {
            // A malformed address throws MalformedURLException, an IOException, so it ends as
            // status 0.
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            if (headers != null) {
                for (final Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body makes the request a POST; without one the connection's default GET is sent.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StringUtils.preferredCharset()));
                }
            }
            final int status = connection.getResponseCode();
            // The redirect target, empty when there is none.
            final String location = connection.getHeaderField("Location");
            payload.putString(StringDecoder.decode(-181612460845378L, StringPool.TABLE),
                    location != null ? new URL(new URL(uri.toString()), location).toString() : "");
            // The error stream may be null, and read turns that into "".
            final String text = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            final JsonObject json = JsonObject.parse(text);
            // A body that does not parse as JSON is kept as plain text.
            return new Response(status, json != null ? json.build() : new FirstTag(text), payload);
        } catch (IOException | RuntimeException e) {
            // The location is kept if it was already stored when the failure happened.
            return new Response(0, FirstTag.empty(), payload);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; it returns 0 only for an empty buffer,
            // which this one never is.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StringUtils.preferredCharset());
        }
    }
}
