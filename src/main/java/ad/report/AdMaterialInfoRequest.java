package ad.report;

import android.location.Location;
import android.text.TextUtils;

import com.hz.sdk.core.json.JSet;

import java.util.HashMap;

import ad.model.AdResourceInfo;
import daldaDor.AdBizStatManager2;
import app.context.AppContextHolder;
import app.device.info.LocationHelper;
import app.token.DeviceInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告素材信息上报
 * ###v2
 */

public class AdMaterialInfoRequest extends AbstractFillStatRequest {


    public AdMaterialInfoRequest(JSet<AdResourceInfo> adResourceInfoSet) {
        super(adResourceInfoSet);
    }


    @Override
    public String getPath() {
        return "/ad/api/wz/pad/v2/ad-info-material";
    }

    @Override
    public JSONArray buildStatArray(JSet<AdResourceInfo> data) throws Throwable {
        // Builds one JSON object per record, with no merging. A null set yields an empty array.
        JSONArray jArr = new JSONArray();
        if (data != null) {

            HashMap<String, JSONObject> params = new HashMap<>();

            for (AdResourceInfo record : data) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adType", convertAdType(record.adType));
                jsonObject.put("adp", record.adId);
                // Empty or missing adpId and placeId are sent as "" so both keys are always
                // present. Other fields that are null are dropped by JSONObject.put.
                jsonObject.put("adpId", TextUtils.isEmpty(record.adpId) ? "" : record.adpId);
                jsonObject.put("placeId", TextUtils.isEmpty(record.placeId) ? "" : record.placeId);
                jsonObject.put("uuid", record.uuid);
                jsonObject.put("triggerTime", record.timestamp);
                jsonObject.put("adSourceId", record.adSourceId);
                jsonObject.put("adSourceIndex", record.adSourceIndex);
                jsonObject.put("requestId", record.requestId);
                jsonObject.put("segmentId", record.segmentId);
                // limitCfgId is looked up at report time for the converted ad type rather than
                // taken from the record. The key is omitted when no config exists.
                Integer currentLimitConfig = AdBizStatManager2.getInstance()
                        .getLimitConfig(convertAdType(record.adType));
                if (currentLimitConfig != null) {
                    jsonObject.put("limitCfgId", currentLimitConfig);
                }
                jsonObject.put("aBTestId", record.aBTestId);
                jsonObject.put("expireTimestamp", record.expireTimestamp);
                jsonObject.put("showId", record.adShowId);
                jsonObject.put("segmentName", record.segmentName);
                // Both Wi-Fi values are read from the device while the batch is built, so they
                // reflect the network at report time, not at trigger time.
                jsonObject.put("wifiBssid", DeviceInfoUtils.getWifiBssid(AppContextHolder.getContext()));
                jsonObject.put("wifiName", DeviceInfoUtils.getWifiSsid(AppContextHolder.getContext()));

                final String extraJsonStr = record.customJson;
                // Only transId is copied from extraJson. A malformed string is printed and skipped
                // so one record cannot abort the whole batch.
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
                // These fields are copied as they are. Null values simply leave their keys out.
                jsonObject.put("adProviderKey", record.adProviderKey);
                jsonObject.put("ecpm", record.ecpm);
                jsonObject.put("createType", record.createType);
                jsonObject.put("appId", record.appId);

                jsonObject.put("adExchangeType", record.interactionType);
                jsonObject.put("buttonClerk", record.actionText);
                jsonObject.put("title", record.title);
                jsonObject.put("describe", record.desc);
                jsonObject.put("adIcon", record.iconUrl);
                jsonObject.put("adSixElements", record.appSixInfo);

                jArr.put(jsonObject);
            }
        }
        return jArr;
    }

}
