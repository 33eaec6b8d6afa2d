// Stand-in for the TopOn (AnyThink) SDK's ATSDK: SDK-wide settings. It keeps the custom adapter
// configs given by class name, which StandInMediation loads by reflection at ad loads.
package com.anythink.core.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ATSDK {
    private static volatile boolean inited;
    private static volatile boolean networkLogDebug;
    private static volatile String channel;
    private static volatile String subChannel;
    private static String appId;
    private static final Map<String, ATCustomAdapterConfig> CUSTOM_CONFIGS = new LinkedHashMap<>();
    private static final Map<String, List<String>> FILTERED_FIRMS = new HashMap<>();
    private static final Map<String, Map<String, Object>> PLACEMENT_CUSTOM_MAPS = new HashMap<>();

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        inited = true;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    public static synchronized void setFilterNetworkFirmIdList(String placementId, List<String> networkFirmIds) {
        FILTERED_FIRMS.put(placementId, networkFirmIds == null ? new ArrayList<>() : new ArrayList<>(networkFirmIds));
    }

    public static synchronized void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
        PLACEMENT_CUSTOM_MAPS.put(placementId, customMap == null ? new HashMap<>() : new HashMap<>(customMap));
    }

    /** The firm that serves a load of the placement: the waterfall's first that is not filtered, else 0. */
    static synchronized int servingFirm(String placementId) {
        List<String> filtered = FILTERED_FIRMS.get(placementId);
        for (int firm : adstubs.AdStubSettings.networkFirms) {
            if (filtered == null || !filtered.contains(String.valueOf(firm))) {
                return firm;
            }
        }
        return 0;
    }

    /** Registers settings for a custom adapter, named by its fully qualified class name. */
    public static synchronized void addCustomAdapterConfig(String adapterClassName, ATCustomAdapterConfig config) {
        CUSTOM_CONFIGS.put(adapterClassName, config);
    }

    static synchronized Map<String, ATCustomAdapterConfig> customConfigsSnapshot() {
        return new LinkedHashMap<>(CUSTOM_CONFIGS);
    }

    static boolean isInited() {
        return inited;
    }
}
