/*
 * Receives sent, failed and received notifications for an event, each carrying a JSON object that
 * may be null.
 */
package app.callback;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventCallback {
    void onEventSent(@Nullable JSONObject object);
    void onEventFailed(@Nullable JSONObject object);
    void onEventReceived(@Nullable JSONObject object);
}
