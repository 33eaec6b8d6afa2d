/*
 * Adds video start, completion and error callbacks to the base listener.
 */
package ads.adapter;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface VideoAdListener extends AdListener2 {
    void onVideoCompleted() throws JSONException;

    /**
     * The error text may be null.
     */
    void onVideoError(@Nullable String str) throws JSONException;

    void onVideoStart() throws JSONException;
}
