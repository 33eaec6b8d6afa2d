/*
 * Carries the state of one ad: the placement and ad type it was built with, display text, price
 * strings, test segment data, ad source position and bidding flags. It is a plain mutable holder:
 * every field is public and also reachable through getters and setters, which copy values in and
 * out with no checks. The one linked behaviour is the uuid, which the constructor creates and
 * setEcpm creates again.
 */
package app.adsdk;

import com.hz.ad.sdk.type.NetworkType;

import java.util.UUID;

public class AdModels2 {
    public String title;
    public String desc;
    public String actionText;
    public String iconUrl;
    /**
     * A type from the ad SDK; null until setNetworkType is called.
     */
    public NetworkType networkType;
    public String requestId;

    //ecpm信息
    public String ecpm;
    /**
     * Like ecpm, stored as a String exactly as passed in; nothing here parses or validates it, so
     * an empty or non-numeric value is kept unchanged.
     */
    public String icpm;

    public int adType;
    /**
     * Not final: the constructor, setEcpm and setUuid all overwrite it, so a value read earlier
     * can stop matching this object.
     */
    public String uuid;
    public String encEcpmInfo;
    public String hzPlaceId;
    public int interactionType;

    //ABTEST信息
    public int abTestId;
    public String segmentId;
    public String segmentName;
    public int secretId;
    public String transId;
    public String placeId;

    public String showId;
    public boolean selfRender;
    public boolean bidding;

    /**
     * Primitive ints default to 0, so an unset step or source index reads as 0 and cannot be told
     * apart from a real 0.
     */
    public int stepNum;
    public String networkPlacementId;
    public String adSourceId;
    public int adSourceIndex;


    /**
     * Stays 0 until setExpireTimestamp is called; nothing in this class compares it to the clock.
     */
    public long expireTimestamp;


    public String appSixInfo;

    /**
     * Every other field starts at its Java default (null, 0 or false) until a setter runs.
     */
    public AdModels2(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        // Takes the 32 hex digits of a random UUID with its dashes removed and appends the current
        // epoch milliseconds in decimal, so the id is hex characters followed by the millisecond
        // count.
        this.uuid  = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis() ;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getAppSixInfo() {
        return appSixInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public String getIcpm() {
        return icpm;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the generated id; a later setEcpm replaces it again.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    public int getSecretId() {
        return secretId;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setAppSixInfo(String appSixInfo) {
        this.appSixInfo = appSixInfo;
    }

    public String getEncEcpmInfo() {
        return encEcpmInfo;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    // Setting a new ecpm also generates a fresh uuid
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        // Uses the same recipe as the constructor; an id set through setUuid is discarded here, so
        // call setUuid after setEcpm if a specific id must be kept.
        this.uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTransId() {
        return transId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public String getActionText() {
        return actionText;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setSecretId(int secretId) {
        this.secretId = secretId;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setEncEcpmInfo(String encEcpmInfo) {
        this.encEcpmInfo = encEcpmInfo;
    }

    /**
     * Null until setShowId is called; unlike uuid, nothing here generates it.
     */
    public String getShowId() {
        return showId;
    }

    public String getSegmentId() {
        return segmentId;
    }
}
