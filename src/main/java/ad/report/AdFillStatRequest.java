package ad.report;

import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import ad.model.AdBizInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告填充统计
 */

public class AdFillStatRequest  extends AbstractAdStatRequest {

    public AdFillStatRequest(JSet<AdBizInfo> cacheSet) {
        super(cacheSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/fill-stat";
    }

    @Override
    public JSONArray buildStatArray(JSet<AdBizInfo> cacheSet) throws Throwable {
        // Aggregates load results per adId into one object per ad slot, holding loadAdSucNum and
        // loadAdFailNum. A null set yields an empty array.
        JSONArray jArr = new JSONArray();
        if (cacheSet == null) {
            return jArr;
        }
        Map<String,JSONObject> paramMap = new HashMap<>();


        for (AdBizInfo record : cacheSet) {
            String adId = record.adId;
            if (paramMap.containsKey(adId)) {
                JSONObject jsonObject = paramMap.get(adId);
                if (jsonObject == null) continue;
                // Nodes other than load success and failure change no counter. For example, 3
                // successes and 1 failure for the same adId give one entry with loadAdSucNum 3 and
                // loadAdFailNum 1.
                switch (record.node) {
                    case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
                        jsonObject.put("loadAdSucNum",
                                jsonObject.optInt("loadAdSucNum", 0) + 1);

                        break;
                    case "HZ_AD_STAT_NODE_LOAD_FAIL":
                        jsonObject.put("loadAdFailNum",
                                jsonObject.optInt("loadAdFailNum", 0) + 1);
                        break;
                }
            } else {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adType", convertAdType(record.adType));
                jsonObject.put("adp", record.adId);
                // A slot whose first record has some other node is still sent. If no later record
                // matches a case, the entry carries no counter keys.
                switch (record.node) {
                    case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
                        jsonObject.put("loadAdSucNum",
                                1);
                        break;
                    case "HZ_AD_STAT_NODE_LOAD_FAIL":
                        jsonObject.put("loadAdFailNum",
                                1);
                        break;
                }
                paramMap.put(adId, jsonObject);
            }
        }
        // Entries come out in HashMap order, not in record order.
        for (Map.Entry<String, JSONObject> entry :
        paramMap.entrySet()) {
            JSONObject value = entry.getValue();
            jArr.put(value);
        }
        return jArr;
    }
}
