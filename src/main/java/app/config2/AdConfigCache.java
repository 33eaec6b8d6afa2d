/*
 * Process-wide static store for ad settings. The app, channel, device, user and extra-info strings
 * start empty, and slotTimestamps maps each ad slot id to its last recorded time, with a repeat
 * call for a slot overwriting the earlier value.
 */
package app.config2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdConfigCache {
    public static final Map<String, Long> slotTimestamps = new HashMap();
    public static String appId = "";
    public static String channelId = "";
    public static String deviceId = "";
    public static String userId = "";
    public static String extraInfo = "";

    // A non-positive timestamp is replaced by the current time.
    public static final void recordTimestamp(String adSlotId, long timestamp) {
        // A null or empty slot id is ignored, so nothing is stored for it.
        if (!TextUtils.isEmpty(adSlotId)) {
            if (timestamp <= 0) {
                timestamp = System.currentTimeMillis();
            }
            slotTimestamps.put(adSlotId, Long.valueOf(timestamp));
        }
    }
}
