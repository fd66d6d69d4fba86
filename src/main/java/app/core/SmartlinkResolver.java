/*
 * Resolves a link by walking its hops, reports a click for the final destination, and gives the
 * caller's listener a pair of smartlink data and a status message. startJob returns an empty
 * result early when tracking is disabled or the Smartlink action is off. Otherwise it walks up to
 * five hops, each validated either by a query flag or by a known-domain lookup. It then sends a
 * click request and, when the response carries an id and the session is not attributed, queues a
 * further click request. onComplete turns a null result into an empty one before calling the
 * listener.
 */
package app.core;

import android.net.Uri;
import android.util.Pair;

import java.util.Locale;

/**
 * Job that follows a smart link through its redirects and reports the click.
 */
@Keep
public final class SmartlinkResolver extends JobHostBase2<Pair<SmartlinkResult, String>> {
    public static final Logger logger = LogUtil.getFactory().create(StringDecoder.decode(-183248843385154L, StringPool.TABLE), Defaults.SMARTLINK_TAG);

    /**
     * The link to resolve, and the caller's handler of the outcome.
     */
    public final String link;
    public final SmartlinkListener resultHandler;

    public SmartlinkResolver(String link, SmartlinkListener resultHandler) {
        super(Defaults.SMARTLINK_TAG, null, null, null, logger);
        this.link = link;
        this.resultHandler = resultHandler;
    }

    @Override
    public final DurationValue getBackoff(JobParameters2 jobContext) {
        final Profile session = ((AttributionContext) jobContext).state;

        // Both bounds come from the session's current backoff config, converted to milliseconds.
        final long _min = Urls.toMillis(session.getConfig().get().backoff.minDelay);
        final long _max = Urls.toMillis(session.getConfig().get().backoff.maxDelay);

        // Raises the minimum to at least zero and caps it by the maximum. For example, min 2000
        // and max 60000 give 2000, and min -5 gives 0. A maximum below the minimum wins, so min
        // 5000 and max 3000 give 3000.
        final long _bound = Math.min(_max, Math.max(_min, 0));

        // Logged in seconds, for example 2500 ms logs 2.5.
        LogUtil.logDebug(StringDecoder.decode(-183283203123522L, StringPool.TABLE) + ((double) _bound / 1000.0) + StringDecoder.decode(-183497951488322L, StringPool.TABLE), logger);

        // A negative maximum leaves the bound negative (max -100 gives -100), so it is floored
        // again at 0.
        return new DurationValue(Math.max(0, _bound));
    }

    @Override
    public final boolean canRunNow(JobParameters2 jobContext) {
        // Always false, so the run is never skipped.
        return false;
    }

    @Override
    public final JobResult startJob(AttributionContext jobContext, ResumeReason runReason) {
        final AttributionContext context = (AttributionContext) jobContext;
        final Profile session = context.state;

        // Checked first, so a disabled config skips the Smartlink check and all network work.
        if(session.getConfig().get().tracking.disabled) {
            logger.recordValue(StringDecoder.decode(-183536606193986L, StringPool.TABLE));

            return ResultFactory.success(new Pair<>(InstallIdStore.create(null, null), StringDecoder.decode(-183635390441794L, StringPool.TABLE)));
        }

        if(context.registry.isEnabled(ActionType.Smartlink)) {
            String destination = link;

            // follow the link through at most five hops
            for(int level = 0; level < 5; level++) {
                // Each hop yields a pair of whether to continue and the next destination; false
                // ends the walk at the current destination.
                final Pair<Boolean, String> step;
                if(TextHelper.isBlank(destination)) {
                    logger.recordValue(StringDecoder.decode(-181251683592514L, StringPool.TABLE));

                    step = new Pair<>(false, destination);
                }
                else {
                    final Uri _uri = Uri.parse(destination);

                    // When this query flag yields null, the host is looked up in the registry's
                    // domain map instead.
                    final Boolean _validationNeeded = Hashing.toBoolean(_uri.getQueryParameter(StringDecoder.decode(-182029072673090L, StringPool.TABLE)));

                    final boolean _shouldValidate;
                    if(_validationNeeded != null) {
                        _shouldValidate = _validationNeeded;

                        logger.recordValue(StringDecoder.decode(-182076317313346L, StringPool.TABLE) + StringDecoder.decode(_shouldValidate ? -182149331757378L : -182183691495746L, StringPool.TABLE));
                    }
                    else {
                        final String _domain = _uri.getHost();

                        if(TextHelper.isBlank(_domain)) {
                            logger.recordValue(StringDecoder.decode(-182222346201410L, StringPool.TABLE));

                            _shouldValidate = false;
                        }
                        else {
                            final LinkRegistry _registry = context.registry;

                            synchronized(_registry) {
                                // Reads the domains under the registry's lock. The host is
                                // lowercased with Locale.US, so Example.COM matches example.com on
                                // any device locale.
                                _shouldValidate = _registry.domains.containsKey(_domain.toLowerCase(Locale.US));
                            }

                            logger.recordValue(StringDecoder.decode(-182368375089474L, StringPool.TABLE) + StringDecoder.decode(_shouldValidate ? -182432799598914L : -182467159337282L, StringPool.TABLE));
                        }
                    }

                    if(_shouldValidate) {
                        final UriFetcher _request = new UriFetcher(context.host.context, Uri.parse(destination), null);

                        synchronized(_request) {
                            // Automatic redirects are off, so the next hop comes from the response
                            // payload and each one passes through this loop.
                            _request.followRedirects = false;
                        }

                        final Response _response;

                        synchronized(_request) {
                            _response = _request.load(1, new InsetsAdapter(0));
                        }

                        logger.logObject(_response.result);

                        // A failed fetch ends the walk at the current destination instead of
                        // failing the job.
                        if(!_response.succeeded) {
                            logger.recordValue(StringDecoder.decode(-181337582938434L, StringPool.TABLE));
                            logger.logMessage(StringDecoder.decode(-181466431957314L, StringPool.TABLE) + destination + StringDecoder.decode(-181509381630274L, StringPool.TABLE));

                            step = new Pair<>(false, destination);
                        }
                        else {
                            if(!_response.succeeded) {
                                throw new IllegalStateException(StringDecoder.decode(-305165785049410L, StringPool.TABLE));
                            }

                            // The next destination is read from the payload with a default; a
                            // blank value ends the walk.
                            final String _resolved = _response.payload.getString(StringDecoder.decode(-181612460845378L, StringPool.TABLE), StringDecoder.decode(-181651115551042L, StringPool.TABLE));

                            if(TextHelper.isBlank(_resolved)) {
                                logger.recordValue(StringDecoder.decode(-181655410518338L, StringPool.TABLE));
                                logger.logMessage(StringDecoder.decode(-181883043785026L, StringPool.TABLE) + destination + StringDecoder.decode(-181925993457986L, StringPool.TABLE));

                                step = new Pair<>(false, destination);
                            }
                            else {
                                step = new Pair<>(true, _resolved);
                            }
                        }
                    }
                    else {
                        step = new Pair<>(false, destination);
                    }
                }

                // Checked after every hop, so a stopped job returns cancelled instead of doing
                // more network work.
                if(!isRunning()) {
                    return ResultFactory.cancelled();
                }
                if(step.first) {
                    logger.logMessage(StringDecoder.decode(-184077772073282L, StringPool.TABLE) + destination + StringDecoder.decode(-184120721746242L, StringPool.TABLE) + step.second);

                    // For example, A leading to B and B to C gives two true steps, and the third
                    // hop stops at C. A chain longer than five leaves the destination at the URL
                    // reached after five hops.
                    destination = step.second;
                }
                else {
                    break;
                }
            }

            logger.recordValue(StringDecoder.decode(-184240980830530L, StringPool.TABLE));

            final Uri.Builder _clickUri;

            {
                final ActionType _clickAction = ActionType.Smartlink;

                _clickUri = _clickAction.getUrl().buildUpon();

                // The final destination rides as a query parameter on the Smartlink action URL.
                _clickUri.appendQueryParameter(StringDecoder.decode(-182553058683202L, StringPool.TABLE), destination);
            }

            final TrackingRequest _clickRequest = TrackingRequest.createGetRequest(ActionType.Smartlink, context.host.clientId, session.identity().installId(), System.currentTimeMillis(), _clickUri.build());

            final FetchResult _response = _clickRequest.resolve(context.host.context, 1, session.getConfig().get().links.current());

            // Checked again after the click request, so a stop during the request still yields
            // cancelled.
            if(!isRunning()) {
                return ResultFactory.cancelled();
            }

            // A failed click request still completes the job successfully, with the destination
            // but no event data.
            if(!((BaseResponse) _response).succeeded) {
                logger.recordValue(StringDecoder.decode(-184382714751298L, StringPool.TABLE));

                return ResultFactory.success(new Pair<>(InstallIdStore.create(destination, null), StringDecoder.decode(-184670477560130L, StringPool.TABLE)));
            }

            final ConfigReader _body = ((Response) _response).getResult().getJson();

            _body.getObject(StringDecoder.decode(-184872341023042L, StringPool.TABLE), true).getString(StringDecoder.decode(-182505814042946L, StringPool.TABLE), StringDecoder.decode(-182548763715906L, StringPool.TABLE));

            final String _resolvedId = _body.getObject(StringDecoder.decode(-184962535336258L, StringPool.TABLE), true).getString(StringDecoder.decode(-182505814042946L, StringPool.TABLE), StringDecoder.decode(-182548763715906L, StringPool.TABLE));

            logger.recordValue(StringDecoder.decode(-182634663061826L, StringPool.TABLE));

            // An attributed session never queues the follow-up click, even when an id is present.
            if(session.isAttributed()) {
                logger.recordValue(StringDecoder.decode(-182729152342338L, StringPool.TABLE));
            }
            else if(_resolvedId.isEmpty()) {
                logger.recordValue(StringDecoder.decode(-182853706393922L, StringPool.TABLE));
            }
            else {
                final String _resolvedEndpoint;

                {
                    final String _device = Hashing.join(session.identity().deviceId(), session.identity().altId());

                    // Two placeholders in the returned id template are replaced, one with the
                    // joined device and alternate ids and the other with a fixed string.
                    _resolvedEndpoint = _resolvedId.replace(StringDecoder.decode(-182952490641730L, StringPool.TABLE), _device).replace(StringDecoder.decode(-183004030249282L, StringPool.TABLE), StringDecoder.decode(-183034095020354L, StringPool.TABLE));
                }

                final Uri _resolvedUri;

                {
                    final Uri _received = Hashing.parseUri(_resolvedEndpoint);

                    // An endpoint that cannot be parsed becomes Uri.EMPTY, so a click request is
                    // still queued.
                    _resolvedUri = _received != null ? _received : Uri.EMPTY;
                }

                final TrackingRequest _resolvedRequest = TrackingRequest.createGetRequest(ActionType.Click, context.host.clientId, session.identity().installId(), System.currentTimeMillis(), _resolvedUri);

                // Handed to the session tracker's queue rather than resolved here like the
                // Smartlink request.
                session.tracker().enqueue(_resolvedRequest);
            }

            // The event section of the response body goes into the result together with the
            // destination.
            final ConfigReader _event = _body.getObject(StringDecoder.decode(-185001190041922L, StringPool.TABLE), true);

            final InstallIdStore _rewritten = InstallIdStore.create(destination, _event);

            final Pair<SmartlinkResult, String> _resolve = new Pair<>(_rewritten, StringDecoder.decode(-185039844747586L, StringPool.TABLE));

            return ResultFactory.success(_resolve);
        }
        else {
            // The Smartlink action is off, so the result is empty with a status message and no
            // network call is made.
            logger.recordValue(StringDecoder.decode(-183790009264450L, StringPool.TABLE));

            return ResultFactory.success(new Pair<>(InstallIdStore.create(null, null), StringDecoder.decode(-183905973381442L, StringPool.TABLE)));
        }
    }

    @Override
    public final void onStop(JobParameters2 jobContext) {
    }

    @Override
    public final void onComplete(JobParameters2 jobContext, Pair<SmartlinkResult, String> executeResult, boolean success, boolean isLast) {
        final SmartlinkResult _smartlink;
        final String _message;

        // A null result becomes an empty smartlink with a fixed message, so the listener always
        // receives a value.
        if(executeResult != null) {
            _smartlink = executeResult.first;
            _message = executeResult.second;
        }
        else {
            _smartlink = InstallIdStore.create(null, null);
            _message = StringDecoder.decode(-185155808864578L, StringPool.TABLE);
        }

        // Only the final attempt adds this record; the listener below is called on every
        // completion, last or not.
        if(isLast) {
            logger.recordValue(StringDecoder.decode(-185160103831874L, StringPool.TABLE));

            StringDecoder.decode(-185319017621826L, StringPool.TABLE);
        }

        Urls.requireValue(resultHandler);

        // The outcome goes to the caller's handler.
        resultHandler.onSmartlink(_smartlink, _message);
    }
}
