/*
 * Models one queued tracking request: its parameters, two JSON parameter maps, an optional URL,
 * four send flags, a referrer and counters. New requests come from createPostRequest or
 * createGetRequest. Stored requests are rebuilt by fromStorage, which reads the same top-level
 * keys that createRequest writes. configure fills flags and parameter maps from a Session and then
 * marks the request processed. canHandle decides whether a RequestFilter accepts the request.
 * resolve performs one GET or POST attempt, counting it, and retryDecision turns the response into
 * a FlagHolder telling whether to succeed, retry or stop.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * canHandle, createRequest and configure are synchronized on this instance; resolve and
 * retryDecision are not, and resolve only locks the fetcher it builds.
 */
@Keep
public final class TrackingRequest implements ResourceProvider, RetryPolicy {
    /**
     * Fixed descriptor for the request; its eventType and method drive nearly every branch below.
     */
    public final RequestParams params;
    /**
     * Starts false for new requests and is set to true at the end of configure. While it is false,
     * configure can add the session id to a POST Install request.
     */
    public boolean processed;
    /**
     * Raised by one at the start of every resolve call. It is saved by createRequest, so the count
     * survives a round trip through fromStorage.
     */
    public int requestCount;
    /**
     * Explicit endpoint. When Hashing.isValid rejects it (for example Uri.EMPTY from
     * createPostRequest), getEndpointUrl derives a URL from the event type instead.
     */
    public final Uri url;
    /**
     * For POST, userParams forms the body's top level and eventParams is placed under one key
     * inside it. Both are copied in resolve before per-send additions are made.
     */
    public final ConfigReader userParams, eventParams;
    /**
     * Refreshed by configure from session settings. sendTimestamp adds the checksummed timestamp,
     * and attribution adds the attempt number for GetAttribution. needsHeader set to false adds
     * one fixed header, and hasDeeplink lets the referrer be sent and affects canHandle.
     */
    public boolean sendTimestamp, attribution, needsHeader, hasDeeplink;
    /**
     * May be null. configure may replace it with the session's referrer, and resolve sends it only
     * for deeplink requests.
     */
    public Referrer referrer;
    /**
     * Shared by all instances; resolve logs each response result through it.
     */
    public static final Logger logger = LogUtil.getFactory().create(
            StringDecoder.decode(-216393106008386L, StringKeys.keys),
            StringDecoder.decode(-216427465746754L, StringKeys.keys));

    /**
     * Stores every argument as given, without checks. Passing an AttributionInfo for the Referrer
     * field requires AttributionInfo to be assignable to Referrer.
     */
    public TrackingRequest(
            final RequestParams params,
            final ConfigReader userParams,
            final ConfigReader eventParams,
            final Uri url,
            final int requestCount,
            final boolean sendTimestamp,
            final boolean attribution,
            final boolean needsHeader,
            final boolean hasDeeplink,
            final AttributionInfo referrer,
            final boolean processed) {
        this.params = params;
        this.userParams = userParams;
        this.eventParams = eventParams;
        this.url = url;
        this.requestCount = requestCount;
        this.sendTimestamp = sendTimestamp;
        this.attribution = attribution;
        this.needsHeader = needsHeader;
        this.hasDeeplink = hasDeeplink;
        this.referrer = referrer;
        this.processed = processed;
    }

    /**
     * Null values add nothing. Other values go through StringBuilder.append(Object), so a Long 42
     * adds the two characters 4 and 2.
     */
    public static void appendIfNotNull(final Object s, final StringBuilder sb) {
        if (s == null) return;
        sb.append(s);
    }

    /**
     * Fresh POST request with empty maps, Uri.EMPTY (so getEndpointUrl falls back to the event
     * type), count 0, all three send flags on, no deeplink, no referrer and not processed. The
     * sendTimestamp argument only reaches RequestParams; the request's own flag starts true
     * regardless.
     */
    public static TrackingRequest createPostRequest(
            final ActionType eventType,
            final long installTime,
            final long version,
            final long startCount,
            final long startTimeInSeconds,
            final boolean sendTimestamp,
            final int linkResolves) {
        return new TrackingRequest(
                new RequestParams(
                        eventType,
                        HttpMethod.Post,
                        installTime,
                        version,
                        startCount,
                        startTimeInSeconds,
                        sendTimestamp,
                        linkResolves),
                JsonObject.create(),
                JsonObject.create(),
                Uri.EMPTY,
                0,
                true,
                true,
                true,
                false,
                null,
                false);
    }

    /**
     * Same defaults as createPostRequest but with GET and a caller-given URL. The start time and
     * link-resolve count are fixed at 0, and the RequestParams timestamp flag is fixed at true.
     */
    public static TrackingRequest createGetRequest(
            final ActionType eventType,
            final long installTime,
            final long version,
            final long startCount,
            final Uri url
    ) {
        return new TrackingRequest(
                new RequestParams(
                        eventType,
                        HttpMethod.Get,
                        installTime,
                        version,
                        startCount,
                        0,
                        true,
                        0),
                JsonObject.create(),
                JsonObject.create(),
                url,
                0,
                true,
                true,
                true,
                false,
                null,
                false);
    }

    /**
     * Every value falls back to a default when absent. A record with no keys gives count 0,
     * sendTimestamp, attribution and needsHeader true, hasDeeplink and processed false, and a null
     * referrer. The nested objects fetched with true are used without null checks.
     */
    public static TrackingRequest fromStorage(final ConfigReader data) {
        final ConfigReader paramsData = data.getObject(
                StringDecoder.decode(-215392378628418L, StringKeys.keys),
                true);
        final RequestParams params = new RequestParams(
                ActionType.fromKey(paramsData.getString(
                        StringDecoder.decode(-218510524885314L, StringKeys.keys),
                        StringDecoder.decode(-218566359460162L, StringKeys.keys))),
                HttpMethod.fromKey(paramsData.getString(
                        StringDecoder.decode(-218570654427458L, StringKeys.keys),
                        StringDecoder.decode(-218635078936898L, StringKeys.keys))),
                paramsData.getLong(
                        StringDecoder.decode(-218639373904194L, StringKeys.keys),
                        0L),
                paramsData.getLong(
                        StringDecoder.decode(-218755338021186L, StringKeys.keys),
                        0L),
                paramsData.getLong(
                        StringDecoder.decode(-218845532334402L, StringKeys.keys),
                        0L),
                paramsData.getLong(
                        StringDecoder.decode(-218935726647618L, StringKeys.keys),
                        0L),
                paramsData.getBoolean(
                        StringDecoder.decode(-218995856189762L, StringKeys.keys),
                        false),
                paramsData.getInt(
                        StringDecoder.decode(-219051690764610L, StringKeys.keys),
                        0));
        final ConfigReader userParams = data.getObject(
                StringDecoder.decode(-215431033334082L, StringKeys.keys),
                true);
        final ConfigReader eventParams = data.getObject(
                StringDecoder.decode(-215469688039746L, StringKeys.keys),
                true);
        // If parseUri returns null, Uri.EMPTY is used below, and getEndpointUrl then derives the
        // URL from the event type.
        final Uri parsedUrl = Hashing.parseUri(
                data.getString(
                        StringDecoder.decode(-215491162876226L, StringKeys.keys),
                        StringDecoder.decode(-215508342745410L, StringKeys.keys)));
        final int requestCount = data.getInt(
                StringDecoder.decode(-215512637712706L, StringKeys.keys),
                0);
        final boolean sendTimestamp = data.getBoolean(
                StringDecoder.decode(-215611421960514L, StringKeys.keys),
                true);
        final boolean attribution = data.getBoolean(
                StringDecoder.decode(-215688731371842L, StringKeys.keys),
                true);
        final boolean needsHeader = data.getBoolean(
                StringDecoder.decode(-215783220652354L, StringKeys.keys),
                true);
        final boolean hasDeeplink = data.getBoolean(
                StringDecoder.decode(-215864825030978L, StringKeys.keys),
                false);
        // Fetched with false and null-checked below; an absent entry leaves the rebuilt request
        // with no referrer.
        final ConfigReader referrerData = data.getObject(
                StringDecoder.decode(-215933544507714L, StringKeys.keys),
                false);

        return new TrackingRequest(
                params,
                userParams,
                eventParams,
                parsedUrl != null ? parsedUrl : Uri.EMPTY,
                requestCount,
                sendTimestamp,
                attribution,
                needsHeader,
                hasDeeplink,
                referrerData == null ? null : new AttributionInfo(
                        referrerData.getBoolean(
                                StringDecoder.decode(-217630056589634L, StringKeys.keys),
                                false),
                        AttributionStatus.fromKey(referrerData.getString(
                                StringDecoder.decode(-217664416328002L, StringKeys.keys),
                                StringDecoder.decode(-217690186131778L, StringKeys.keys))),
                        referrerData.getLong(
                                StringDecoder.decode(-217694481099074L, StringKeys.keys),
                                0L)),
                data.getBoolean(
                        StringDecoder.decode(-215967904246082L, StringKeys.keys),
                        false));
    }

    /**
     * Turns bytes into a String with whatever charset StringUtils.preferredCharset() returns, the
     * same one the checksum loop encodes with.
     */
    public static String decodeBytes(byte[] bytes) {
        return new String(bytes, StringUtils.preferredCharset());
    }

    /**
     * Produces one of these FlagHolder shapes: (true,false,0) on acceptance, (false,true,-1) or
     * (false,true,delay) to request another attempt, and (false,false,0) to stop.
     */
    @Override
    public FlagHolder retryDecision(
            final int retryCount,
            final boolean httpOk,
            final Session3 response) {
        // Click requests look only at httpOk. A failure retries for retryCount 0, 1 or 2 and stops
        // at 3 or more.
        if (params.eventType == ActionType.Click) {
            return httpOk ?
                    new FlagHolder(true, false,0) :
                    retryCount < 3 ?
                            new FlagHolder(false
                                , true,-1) :
                            new FlagHolder(false
                                , false,0);
        }

        // Smartlink requests never ask for a retry. Success needs both httpOk and a JSON object
        // body; anything else stops.
        if (params.eventType == ActionType.Smartlink)
            return !httpOk || response.getType() != BundleType.JsonObject
                    ? new FlagHolder(false
                    , false,0)
                    : new FlagHolder(true, false,0);

        // All other types ignore httpOk and judge the body alone. A non-object or an empty object
        // asks for a retry.
        if (response.getType() != BundleType.JsonObject
                || response.getJson().length() == 0) {
            return new FlagHolder(false, true, -1);
        }
        final ConfigReader json = response.getJson();
        // A body whose flag at this key is missing or false also asks for a retry.
        if (!json.getBoolean(StringDecoder.decode(-217522682407234L, StringKeys.keys), false)) {
            return new FlagHolder(false, true, -1);
        }
        if (params.eventType == ActionType.GetAttribution) {
            final ConfigReader attributionJson = json.getObject(
                    StringDecoder.decode(-217557042145602L, StringKeys.keys),
                    false);
            if (attributionJson != null
                    && attributionJson.containsKey(StringDecoder.decode(-217578516982082L, StringKeys.keys))) {
                // Server-requested delay before retrying the attribution request.
                final long delay = Urls.toLong(attributionJson.getDouble(
                        StringDecoder.decode(-217578516982082L, StringKeys.keys),
                        0.0d));
                // Only a positive converted value delays; zero, a negative or a missing value
                // falls through to success. For example, if Urls.toLong yields 5, the result is
                // (false,true,5).
                if (delay > 0) {
                    return new FlagHolder(false, true, Math.max(0, delay));
                }
            }
        }
        // Reached when the body's flag was true and no positive attribution delay applied.
        return new FlagHolder(true, false,0);
    }

    /**
     * Because && binds tighter than ||, the event name is checked only for Event requests. For
     * example, an Install request only needs matchesType(Install) to pass this first test.
     */
    @Override
    public synchronized boolean canHandle(final RequestFilter session) {
        // Checks if all required session filters match the supplied session filter.
        if (!session.matchesType(params.eventType) || params.eventType == ActionType.Event
                && !session.matchesName(eventParams.getString(
                        StringDecoder.decode(-217359473649986L, StringKeys.keys),
                        StringDecoder.decode(-217406718290242L, StringKeys.keys)))) {
            return false;
        }
        // IdentityLink requests need a non-empty identity object. Its first item is cast to String
        // and must satisfy matchesIdentity, otherwise the request is held back.
        if (params.eventType == ActionType.IdentityLink) {
            final ConfigReader identityLink = eventParams.getObject(
                    StringDecoder.decode(-217411013257538L, StringKeys.keys),
                    true);
            if (identityLink.length() == 0 || !session.matchesIdentity((String) identityLink
                    .getItems()
                    .get(0))) {
                return false;
            }
        }
        // The request passes when there is no deeplink, no referrer, a valid referrer, or an Init
        // type. Only a deeplink request with a present but invalid referrer, of a type other than
        // Init, is refused.
        return !hasDeeplink
                || referrer == null
                || referrer.isValid()
                || params.eventType == ActionType.Init;
    }

    /**
     * Writes the full state under the keys fromStorage reads. The referrer key is left out when
     * referrer is null, and fromStorage reads that back as null.
     */
    @Override
    public synchronized JsonObject createRequest() {
        final JsonObject json = JsonObject.create();
        json.put(
                StringDecoder.decode(-215392378628418L, StringKeys.keys),
                params.toJson());
        json.put(
                StringDecoder.decode(-215431033334082L, StringKeys.keys),
                userParams);
        json.put(
                StringDecoder.decode(-215469688039746L, StringKeys.keys),
                eventParams);
        json.putString(
                StringDecoder.decode(-215491162876226L, StringKeys.keys),
                url.toString());
        // putInt takes the value before the key, unlike put, putString and putBoolean around it.
        json.putInt(
                requestCount,
                StringDecoder.decode(-215512637712706L, StringKeys.keys));
        json.putBoolean(
                StringDecoder.decode(-215611421960514L, StringKeys.keys),
                sendTimestamp);
        json.putBoolean(
                StringDecoder.decode(-215688731371842L, StringKeys.keys),
                attribution);
        json.putBoolean(
                StringDecoder.decode(-215783220652354L, StringKeys.keys),
                needsHeader);
        json.putBoolean(
                StringDecoder.decode(-215864825030978L, StringKeys.keys),
                hasDeeplink);
        if (referrer != null) {
            json.put(
                    StringDecoder.decode(-215933544507714L, StringKeys.keys),
                    referrer.toJson());
        }
        json.putBoolean(
                StringDecoder.decode(-215967904246082L, StringKeys.keys),
                processed);
        return json;
    }

    /**
     * Order of choice: the stored URL if Hashing.isValid accepts it, else for Event the type's URL
     * built from the event name in eventParams, else the type's default URL.
     */
    public Uri getEndpointUrl() {
        if (Hashing.isValid(url)) {
            return url;
        } else if (params.eventType == ActionType.Event) {
            return params.eventType.getUrl(eventParams.getString(
                    StringDecoder.decode(-217063120906562L, StringKeys.keys),
                    StringDecoder.decode(-217110365546818L, StringKeys.keys)));
        } else {
            return params.eventType.getUrl();
        }
    }

    /**
     * One send attempt: counts it, builds a fetcher for the method, attaches durations and the
     * optional header, loads under the fetcher's lock, logs and returns the response. requestCount
     * rises even when a later step throws.
     */
    @Override
    public FetchResult resolve(
            final Context context,
            final int retryCount,
            final long[] durationsInMilliseconds) {
        requestCount += 1;
        final UriFetcher resource;

        switch (params.method) {
            case Get:
                resource = new UriFetcher(
                        context,
                        getEndpointUrl(),
                        null);
                break;
            case Post:
                // Per-send additions below go into these copies rather than into the stored maps,
                // so createRequest and later retries start from the unchanged userParams and
                // eventParams.
                final JsonObject postBody = userParams.copy();
                final JsonObject request = eventParams.copy();

                postBody.put(
                        StringDecoder.decode(-216083868363074L, StringKeys.keys),
                        request);
                // The attempt number is added only for GetAttribution with attribution on. That
                // lets the body differ between retries of the same stored request.
                if (attribution && params.eventType == ActionType.GetAttribution) {
                    request.putInt(
                            retryCount,
                            StringDecoder.decode(-216105343199554L, StringKeys.keys));
                }
                // Referrer parameters are added only when hasDeeplink is set and a referrer
                // exists; configure may have just chosen that referrer.
                if (hasDeeplink && referrer != null) {
                    postBody.put(
                            StringDecoder.decode(-216165472741698L, StringKeys.keys),
                            referrer.toParams());
                }
                // Builds a timestamp value: the current time formatted with Locale.US in a fixed
                // time zone, plus a checksum of selected body fields. Only the byte sum is used,
                // so append order does not matter, but adding or dropping a field changes the
                // checksum.
                if (sendTimestamp) {
                    final DateFormat dateFormat = new SimpleDateFormat(
                            StringDecoder.decode(-216199832480066L, StringKeys.keys),
                            Locale.US);
                    dateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode(-216294321760578L, StringKeys.keys)));
                    final String now = dateFormat.format(new Date(System.currentTimeMillis()));
                    final StringBuilder toHash = new StringBuilder();

                    // Five top-level body fields come first, then the formatted time, then nine
                    // string fields and one int field from the event copy. Missing values
                    // contribute nothing.
                    appendIfNotNull(postBody.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(postBody.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(postBody.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(postBody.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(postBody.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(now, toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getString(
                            decodeBytes(new byte[]{}),
                            null), toHash);
                    appendIfNotNull(request.getInt(
                            decodeBytes(new byte[]{}),
                            null), toHash);

                    // Each nested object is optional, and an absent one adds nothing. This one
                    // contributes one string; the three after it contribute two strings and two
                    // longs each.
                    final ConfigReader deviceIds = request.getObject(
                            decodeBytes(new byte[]{}),
                            false);

                    if (deviceIds != null) {
                        appendIfNotNull(deviceIds.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                    }
                    final ConfigReader cpuInfo = request.getObject(
                            decodeBytes(new byte[]{}),
                            false);

                    if (cpuInfo != null) {
                        appendIfNotNull(cpuInfo.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(cpuInfo.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(cpuInfo.getLong(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(cpuInfo.getLong(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                    }
                    final ConfigReader storageInfo = request.getObject(
                            decodeBytes(new byte[]{}),
                            false);

                    if (storageInfo != null) {
                        appendIfNotNull(storageInfo.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(storageInfo.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(storageInfo.getLong(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(storageInfo.getLong(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                    }
                    final ConfigReader screenInfo = request.getObject(
                            decodeBytes(new byte[]{}),
                            false);

                    if (screenInfo != null) {
                        appendIfNotNull(screenInfo.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(screenInfo.getString(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(screenInfo.getLong(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                        appendIfNotNull(screenInfo.getLong(
                                decodeBytes(new byte[]{}),
                                null), toHash);
                    }

                    // Byte sum of the collected fields, appended to the timestamp as a checksum.
                    long sum = 0;

                    // The & 0xFF counts each byte as 0 to 255 rather than signed, so byte 0xC3
                    // adds 195 instead of -61.
                    for (final byte c : toHash.toString().getBytes(StringUtils.preferredCharset())) {
                        sum += c & 0xFF;
                    }
                    // Only sum % 1000 is formatted, so the checksum value lies in 0..999; a sum of
                    // 12345 gives 345.
                    final String checksum = String.format(
                            Locale.US,
                            StringDecoder.decode(-216371631171906L, StringKeys.keys),
                            sum % 1000);
                    // The stored value is the formatted time, a fixed separator, the checksum and
                    // a closing fixed string, in that order. It is written into the body copy
                    // only, not into userParams.
                    final String timestamp = ClassNameFormatter.newBuilder(now).append(StringDecoder.decode(-216311501629762L, StringKeys.keys)).append(checksum).append(StringDecoder.decode(-216320091564354L, StringKeys.keys)).toString();

                    postBody.putString(
                            StringDecoder.decode(-216328681498946L, StringKeys.keys),
                            timestamp);
                }
                // POST uses the same endpoint choice as GET and carries the assembled body wrapped
                // in FirstTag.
                resource = new UriFetcher(
                        context,
                        getEndpointUrl(),
                        new FirstTag(postBody));
                break;
            default:
                // A method other than Get or Post throws an unchecked exception, after
                // requestCount has already been raised.
                throw new RuntimeException(StringDecoder.decode(-215997969017154L, StringKeys.keys));
        }
        // The caller's durations array is attached to the fetcher itself, not a copy, before
        // loading.
        synchronized (resource) {
            resource.durations = durationsInMilliseconds;
        }

        // The fixed header is added only when needsHeader is false. The headers map is created on
        // first use so existing entries are kept.
        if (!needsHeader) {
            final String headerName = StringDecoder.decode(-217471142799682L, StringKeys.keys);
            final String headerValue = StringDecoder.decode(-217518387439938L, StringKeys.keys);
            synchronized (resource) {
                if (resource.headers == null) {
                    resource.headers = new HashMap<>();
                }
                resource.headers.put(headerName, headerValue);
            }
        }
        final Response response;

        synchronized (resource) {
            // The fetcher gets the attempt number and this request, the same retryCount that was
            // written into GetAttribution bodies above.
            response = resource.load(
                retryCount,
                this);
        }
        logger.logObject(response.result);
        return response;
    }

    @Override
    public ConfigReader getPrimary() {
        // Returns userParams.copy() instead of the stored map, which stays the source for
        // createRequest and resolve.
        return userParams.copy();
    }

    @Override
    public ConfigReader getFallback() {
        return eventParams.copy();
    }

    /**
     * Refreshes the three send flags and the deeplink flag from the session for this event type,
     * picks a referrer, and then for POST lets the session fill the parameter maps. Ending with
     * processed = true limits the Install block to the first configure of an unprocessed request.
     */
    @Override
    public synchronized void configure(
            final Context context,
            final Session session) {
        sendTimestamp = session.isEnabled(
                params.eventType,
                StringDecoder.decode(-217114660514114L, StringKeys.keys));
        attribution = session.isEnabled(
                params.eventType,
                StringDecoder.decode(-217157610187074L, StringKeys.keys));
        needsHeader = session.isEnabled(
                params.eventType,
                StringDecoder.decode(-217217739729218L, StringKeys.keys));
        hasDeeplink = session.hasDeeplink();

        // Take the session's referrer when none is known yet or it is more complete than the current one.
        Referrer current = referrer;
        final Referrer latest = session.getReferrer();
        if (latest != null) {
            final Logger referrerLogger = AttributionInfo.logger;
            if (current == null) {
                referrerLogger.debug(StringDecoder.decode(-217741725739330L, StringKeys.keys));
                current = latest;
            } else if (latest.isComplete() && !current.isComplete()) {
                referrerLogger.debug(StringDecoder.decode(-217883459660098L, StringKeys.keys));
                current = latest;
            } else if (current.isExpired() && !latest.isExpired() && !current.isComplete()) {
                referrerLogger.debug(StringDecoder.decode(-218059553319234L, StringKeys.keys));
                current = latest;
            }
        }
        referrer = current;

        // Read here and used only to gate the Install block below.
        final boolean adTrackingEnabled = session.isEnabled(
                params.eventType,
                StringDecoder.decode(-217264984369474L, StringKeys.keys));

        // GET requests skip session.apply, so their parameter maps stay as created or as loaded by
        // fromStorage.
        if (params.method == HttpMethod.Post) {
            session.apply(
                    context,
                    params,
                    processed,
                    userParams,
                    eventParams);

            // Runs only for an unprocessed POST Install request with this setting enabled. It
            // records InstallReady and stores the session id in eventParams, where createRequest
            // will persist it.
            if (adTrackingEnabled
                    && params.eventType == ActionType.Install
                    && !processed) {
                session.record(AnalyticsEvent.InstallReady);
                eventParams.putString(
                        StringDecoder.decode(-217312229009730L, StringKeys.keys),
                        session.getSessionId());
            }
        }
        // Set even for GET requests, so a stored request reloaded by fromStorage keeps processed
        // true and does not repeat the Install block.
        processed = true;
    }
}
