// Stand-in for the Cloooud (OpenAD) SDK's AdConfigManager: per-placement request settings.
package com.open.ad.polyunion;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class AdConfigManager {
    /** Banner size weights per placement: {"width":..,"height":..}. */
    public static final Map<String, JSONObject> adSizeConfigs = new HashMap<>();
    public static final Map<String, Integer> adCapacities = new HashMap<>();
    public static final Map<String, Integer> adTypes = new HashMap<>();

    private AdConfigManager() {
    }

    public static void setAdCapacity(String adId, int value) {
        adCapacities.put(adId, value);
    }

    public static void setAdSize(String adId, int width, int height) throws JSONException {
        adSizeConfigs.put(adId, new JSONObject().put("width", width).put("height", height));
    }

    public static void setAdType(String adId, int networkIndex) {
        adTypes.put(adId, networkIndex);
    }
}
