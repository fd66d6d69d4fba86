package app.core;

/**
 * Answer to an HTTP request: the parsed body and the redirect target, if any.
 */
@Keep
public final class Response extends BaseResponse {
    public final int statusCode;
    /** The body: a JSON object when it parses as one, else the text. */
    public final Session3 result;
    /** The redirect target (empty for none), under the key SmartlinkResolver reads. */
    public final ConfigReader payload;

    public Response(int statusCode, Session3 result, ConfigReader payload) {
        this.statusCode = statusCode;
        this.result = result;
        this.payload = payload;
    }

    public Session3 getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Gives the status and body, e.g. "200 " followed by the body.
        return statusCode + " " + result;
    }
}
