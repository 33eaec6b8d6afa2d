/*
 * Deprecated single-method callback that receives a non-null JSON object; AppLogManager stores one
 * through setHeaderListener.
 */
package app.callback;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface HeaderListener {
    void onHeaderUpdated(@NonNull JSONObject data);
}
