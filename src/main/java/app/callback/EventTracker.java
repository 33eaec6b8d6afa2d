/*
 * Has two event hooks: one mirrors AppLogManager.onEventV3, and the other carries type, label,
 * value, timestamp and a params string.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventTracker {
    void onEventV3(@NonNull String event, @Nullable JSONObject params);
    void onEventRecorded(@NonNull String event, @NonNull String type, String label, long value, long timestamp, String params);
}
