/*
 * Collects an event name, optional session id and JSON properties through chained setters. build
 * packs them with the tracker's appId into an sVtPXou101sVtPXoube9u101_2, and track hands that
 * result to TrackerCore.trackEvent after logging. Properties stay null until the first
 * addProperty, so an event with none gets a null properties string.
 */
package event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdtracker.sVtPXou101sVtPXoube9u101_2;

import core.TrackerCore;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    public final TrackerCore tracker;
    public String eventName;
    public JSONObject properties;
    public String sessionId;

    public EventBuilder(@NonNull TrackerCore tracker) {
        this.tracker = tracker;
    }

    public void track() {
        sVtPXou101sVtPXoube9u101_2 event = build();
        tracker.logger.log(android.util.Log.INFO, "EventBuilder track: " + eventName);
        tracker.trackEvent(event);
    }

    public EventBuilder setEventName(@NonNull String name) {
        eventName = name;
        return this;
    }

    public EventBuilder setSessionId(@Nullable String id) {
        sessionId = id;
        return this;
    }

    public EventBuilder addProperty(@NonNull String key, @Nullable Object value) {
        if (properties == null) {
            properties = new JSONObject();
        }
        // A JSONException from put is only printed, so that property is dropped while chaining
        // continues.
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public sVtPXou101sVtPXoube9u101_2 build() {
        // Each call makes a new event from the current fields, and properties go in as a string,
        // so later addProperty calls leave an already built event unchanged.
        sVtPXou101sVtPXoube9u101_2 event = new sVtPXou101sVtPXoube9u101_2(tracker.appId, eventName, false,
                properties == null ? null : properties.toString(), 0);
        event.oU6O1ĢoU6O1ѴĢ = sessionId;

        tracker.logger.log(android.util.Log.INFO, "EventBuilder build: {}", event);

        return event;
    }
}
