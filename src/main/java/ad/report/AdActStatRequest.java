package ad.report;

import android.location.Location;
import android.text.TextUtils;

import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import ad.model.AdBizInfo;
import daldaDor.AdBizStatManager2;
import app.context.AppContextHolder;
import app.device.info.LocationHelper;
import app.token.DeviceInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

//使用v2接口
public class AdActStatRequest extends AbstractAdStatRequest {

    public AdActStatRequest(JSet<AdBizInfo> cacheSet) {
        super(cacheSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/v2/ad-act-stat";
    }

    @Override
    public JSONArray buildStatArray(JSet<AdBizInfo> infoSet) throws Throwable {
        // Records sharing adId, placeId, node and timestamp are merged into one entry. Descriptive
        // fields come from the first record of each group, and later ones only raise the node
        // counter.
        JSONArray jArr = new JSONArray();
        if (infoSet != null) {

            HashMap<String, JSONObject> params = new HashMap<>();

            for (AdBizInfo record : infoSet) {
                // Parts are concatenated without a separator, and a null part appears as "null".
                // For example, "a1", "p2", "HZ_AD_STAT_NODE_SHOW" and 100 give
                // "a1p2HZ_AD_STAT_NODE_SHOW100".
                String adId = record.adId + record.placeId + record.node + record.timestamp;
                if (params.containsKey(adId)) {
                    JSONObject jsonObject = params.get(adId);
                    if (jsonObject == null) continue;
                    // Because the node is part of the key, a merged record always has the same
                    // node as the first. Every node except show blanks ecpm here, so ecpm survives
                    // merging only on show entries.
                    switch (record.node) {
                        case "HZ_AD_STAT_NODE_REQUEST":
                            jsonObject.put("requestNum ",
                                    jsonObject.optInt("requestNum ", 0) + 1);
                            jsonObject.put("ecpm","");

                            break;
                        case "HZ_AD_STAT_NODE_SHOW":
                            jsonObject.put("showNum",
                                    jsonObject.optInt("showNum", 0) + 1);

                            break;
                        case "HZ_AD_STAT_NODE_CLICK":
                            jsonObject.put("clickNum",
                                    jsonObject.optInt("clickNum", 0) + 1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_END":
                            jsonObject.put("finishPlayNum",
                                    jsonObject.optInt("finishPlayNum", 0) + 1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            jsonObject.put("rewardPlayNum",
                                    jsonObject.optInt("rewardPlayNum", 0) + 1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_CLOSE":
                            jsonObject.put("closeNum",
                                    jsonObject.optInt("closeNum", 0) + 1);
                            jsonObject.put("ecpm","");
                            break;
                    }
                } else {

                    // Only the first record of a key reaches this branch. limitCfgId, the Wi-Fi
                    // values and location are read at report time, not from the record.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("adType", convertAdType(record.adType));
                    jsonObject.put("adp", record.adId);
                    jsonObject.put("adpId",
                            TextUtils.isEmpty(record.adpId) ? "" : record.adpId);
                    jsonObject.put("placeId",
                            TextUtils.isEmpty(record.placeId) ? "" : record.placeId);
                    jsonObject.put("capSign", record.capSign);
                    jsonObject.put("uuid", record.uuid);
                    jsonObject.put("triggerTime", record.timestamp);
                    jsonObject.put("loadTime", record.loadTime);
                    jsonObject.put("startStamp", record.startStamp);
                    jsonObject.put("endStamp", record.endStamp);
                    jsonObject.put("adSourceId", record.adSourceId);
                    jsonObject.put("requestId", record.requestId);
                    jsonObject.put("segmentId", record.segmentId);
                    Integer currentLimitConfig = AdBizStatManager2.getInstance().getLimitConfig(convertAdType(record.adType));
                    if (currentLimitConfig != null) {
                        jsonObject.put("limitCfgId", currentLimitConfig);
                    }

                    jsonObject.put("expireTimestamp", record.expireTimestamp);
                    jsonObject.put("showId", record.showId);
                    jsonObject.put("segmentName", record.segmentName);
                    jsonObject.put("wifiBssid", DeviceInfoUtils.getWifiBssid(AppContextHolder.getContext()));
                    jsonObject.put("wifiName", DeviceInfoUtils.getWifiSsid(AppContextHolder.getContext()));

                    // transId is taken from customJson. A parse error is printed and the entry is
                    // still sent without it.
                    final String extraJsonStr = record.customJson;
                    try {
                        if (!TextUtils.isEmpty(extraJsonStr)) {
                            JSONObject extraJson = new JSONObject(extraJsonStr);
                            if (extraJson.has("transId")) {
                                jsonObject.put("transId", extraJson.getString("transId"));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Location location = LocationHelper.getLocation(AppContextHolder.getContext());
                    // Without a location fix, both coordinates are sent as 0.
                    if (location == null) {
                        jsonObject.put("longitude", 0);
                        jsonObject.put("latitude", 0);
                    } else {
                        jsonObject.put("longitude", location.getLongitude());
                        jsonObject.put("latitude", location.getLatitude());
                    }
                    jsonObject.put("adProviderKey", record.adProviderKey);
                    jsonObject.put("ecpm", record.ecpm);
                    jsonObject.put("createType", record.createType);
                    jsonObject.put("appId", record.appId);

                    // Starts the counter for this node at 1. Show keeps the record's ecpm and adds
                    // encEcpmInfo and secretId. Click, play end, reward, close and skip overwrite
                    // ecpm with "". Any other node gets no counter.
                    switch (record.node) {
                        case "HZ_AD_STAT_NODE_SHOW":
                            jsonObject.put("showNum", 1);
                            jsonObject.put("ecpm", record.ecpm);
                            jsonObject.put("encEcpmInfo", record.encEcpmInfo);
                            jsonObject.put("secretId", record.secretId);

                            break;
                        case "HZ_AD_STAT_NODE_CLICK":
                            jsonObject.put("clickNum",
                                    1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_END":
                            jsonObject.put("finishPlayNum",
                                    1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            jsonObject.put("rewardPlayNum",
                                    1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_CLOSE":
                            jsonObject.put("closeNum",
                                    1);
                            jsonObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_SKIP":
                            jsonObject.put("skipNum",
                                    1);
                            jsonObject.put("ecpm","");
                            break;
                    }
                    params.put(adId, jsonObject);
                }
            }
            // Entries come out in HashMap order, not in record order.
            for (Map.Entry<String, JSONObject> entry :
                    params.entrySet()) {
                JSONObject value = entry.getValue();
                jArr.put(value);
            }
        }
        return jArr;
    }

}
