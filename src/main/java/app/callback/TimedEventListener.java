/*
 * Carries a start time and a non-null event name in all three callbacks; update and end add
 * nullable JSON params, while start carries none.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface TimedEventListener {
    void onTimedEventUpdate(long startTime, @NonNull String eventName, @Nullable JSONObject params);
    void onTimedEventStart(long startTime, @NonNull String eventName);
    void onTimedEventEnd(long startTime, @NonNull String eventName, @Nullable JSONObject params);
}
