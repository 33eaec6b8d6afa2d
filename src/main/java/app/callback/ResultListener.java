/*
 * Holds two callbacks, one receiving a nullable did string and the other nullable JSON data.
 */
package app.callback;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ResultListener {
    void onDeviceIdChanged(@Nullable String did);

    void onConfigLoaded(@Nullable JSONObject data);
}
