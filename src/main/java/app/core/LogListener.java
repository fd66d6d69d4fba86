package app.core;

import org.json.JSONObject;

@Keep
public interface LogListener {
    void onEvent(String event, JSONObject params);
}
