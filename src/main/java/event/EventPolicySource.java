/*
 * Reports an int type and picks an EventPolicy from a tracker int, an event name and properties.
 */
package event;

import androidx.annotation.NonNull;

import com.bytedance.applog.event.EventPolicy;

import org.json.JSONObject;

public interface EventPolicySource {

    int getType();

    EventPolicy resolvePolicy(int tracker, @NonNull String eventName, @NonNull JSONObject properties);
}
