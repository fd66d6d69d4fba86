/*
 * Filter that TrackingRequest.canHandle checks a request's type, event name and identity against.
 */
package app.core;

@Keep
public interface RequestFilter extends Session {
    boolean matchesType(ActionType type);

    boolean matchesName(String eventName);

    boolean matchesIdentity(String identity);
}
