/*
 * Extends the full-screen listener with reward and video-completion callbacks.
 */
package ads.adapter;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface RewardedAdListener extends FullScreenAdListener {
    /**
     * The reward map is nullable, so handlers must cope with null.
     */
    void onRewardEarned(@Nullable Map<Object, Object> map) throws JSONException;

    void onVideoPlayComplete() throws JSONException;
}
