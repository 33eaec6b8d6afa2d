// Stand-in for the TopOn (AnyThink) SDK's ATAdInfo: the facts about one ad source that the SDK hands
// to every listener. The network is the one the stand-in's waterfall serves (ATSDK.servingFirm);
// the rest are neutral values (eCPM 0).
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    private final String networkPlacementId;
    private final int networkFirmId;
    private final String showId = UUID.randomUUID().toString();
    private final Map<String, Object> extInfoMap = new HashMap<>();

    /** Stand-in internal: built by the stand-in's ad objects for placement {@code placementId}. */
    public ATAdInfo(String placementId) {
        this.networkPlacementId = placementId == null ? "" : placementId;
        this.networkFirmId = ATSDK.servingFirm(networkPlacementId);
        extInfoMap.put("request_id", UUID.randomUUID().toString());
        extInfoMap.put("expireTimestamp", System.currentTimeMillis() + 30 * 60 * 1000L);
    }

    public double getEcpm() { return 0.0; }
    public String getEncEcpmInfo() { return ""; }
    public int getSecretId() { return 0; }
    public String getNetworkPlacementId() { return networkPlacementId; }
    /** 0: no known network firm (the stand-in serves its own plain ad). */
    public int getNetworkFirmId() { return networkFirmId; }
    public String getShowId() { return showId; }
    public String getAdsourceId() { return "0"; }
    public int getAdsourceIndex() { return 0; }
    public String getCustomRule() { return ""; }
    /** Kind of ad source: "Network" (an ad network; the stand-in's own ad counts as one). */
    public String getAdNetworkType() { return "Network"; }
    public Map<String, Object> getExtInfoMap() { return extInfoMap; }
    public int getSegmentId() { return 0; }
    public int getABTestId() { return 0; }
    /** 1 when the ad source took part in header bidding, else 0. */
    public int isHeaderBiddingAdsource() { return 0; }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + networkPlacementId + ", showId=" + showId + "}";
    }
}
