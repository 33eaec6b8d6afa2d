/*
 * Receives a no-argument start signal, nullable page JSON and a long duration; AppLogManager
 * registers it for an int stage.
 */
package app.callback;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface SessionCallback {
    void onSessionStart();
    void onPageData(@Nullable JSONObject object);
    void onDurationChanged(long duration);
}
