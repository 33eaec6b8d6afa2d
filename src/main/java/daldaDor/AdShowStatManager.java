/*
 * Keeps ad show events as a JSON array string in CacheManager under cacheKey and uploads the whole
 * array with AdShowStatRequest. recordAdShow builds an event object and appends it to the cached
 * array. If no request is in flight, it then sets isRequesting and calls uploadAdShowList.
 * uploadAdShowList sends on a TaskExecutor thread; on success it trims the sent events from the
 * front of the cached array, and both success and a thrown error clear isRequesting.
 * uploadCachedAdShows sends whatever array is currently cached.
 */
package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import ad.model.AdBriefInfo;
import ad.report.AdShowStatRequest;
import app.device.info.Logger2;
import app.device.info.CacheManager;
import app.http.BaseRequest;
import app.http.ResultCallback;
import app.task.Task;
import app.task.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdShowStatManager {

    public static AdShowStatManager instance;
    /**
     * Set by recordAdShow before sending and cleared when the request ends; while it is true, new
     * events are only cached.
     */
    public boolean isRequesting;
    /**
     * CacheManager key for the pending events; its value is the string form of a JSON array of
     * event objects.
     */
    public String cacheKey = "adshowstat";

    public static synchronized AdShowStatManager getInstance() {
        if (instance == null) {
            synchronized (AdShowStatManager.class) {
                instance = new AdShowStatManager();
            }
        }
        return instance;
    }

    /**
     * The array passed in is the snapshot being sent, and its length later tells the success
     * callback how many leading cached entries to drop.
     */
    public void uploadAdShowList(final JSONArray adShowList) {
        Logger2.logDebug("AdShow", " AdShow upload");
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void run(Object... args) {
                BaseRequest request = new AdShowStatRequest(adShowList);
                try {
                    request.send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(String json) throws Throwable {
                            //处理结果
                            Logger2.logDebug("AdShow", " response, success: " + json);
                            // Success drops the sent events from the cached array; events cached
                            // while the request was in flight are kept.
                            String cached = CacheManager.getInstance().getString(cacheKey, "");
                            JSONArray remaining = new JSONArray();
                            if (cached != null && !cached.isEmpty()) {
                                JSONArray all = new JSONArray(cached);
                                // Relies on new events being appended at the end. With 3 events
                                // sent and 5 now cached, entries 3 and 4 are kept and entries 0 to
                                // 2 are dropped.
                                for (int i = adShowList.length(); i < all.length(); i++) {
                                    remaining.put(all.get(i));
                                }
                            }
                            if (remaining.length() == 0) {
                                // An empty remainder removes the key rather than storing an empty
                                // array, so the next recordAdShow starts a fresh array.
                                CacheManager.getInstance().clearByKey(cacheKey);
                            } else {
                                CacheManager.getInstance().putString(cacheKey, remaining.toString());
                            }
                            isRequesting = false;
                        }
                    });
                } catch (Throwable tr) {
                    //处理异常
                    Logger2.logDebug("AdShow", "[aderror] ad error response, success: " + tr);
                    // The cache is untouched on failure, so these events are sent again with the
                    // next upload of the cached array.
                    isRequesting = false;
                    tr.printStackTrace();
                }
            }
        });
    }

    /**
     * Neither checks nor sets isRequesting; a cached string that fails to parse is logged and
     * nothing is sent.
     */
    public void uploadCachedAdShows() {
        //检查缓存中是否存在未上传的adshow
        String adShowList = CacheManager.getInstance().getString(cacheKey, "");
        if (adShowList == null || adShowList.isEmpty()) {
            Logger2.logDebug("AdShow", "adShowList is empty");
            return;
        }
        try {
            JSONArray jsonarray = new JSONArray(adShowList);
            Logger2.logDebug("AdShow", "jsonarray:" + jsonarray.toString());

            uploadAdShowList(jsonarray);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.logError("AdShow", "parse AdShowlist error");
        }
    }


    public void recordAdShow(AdBriefInfo adShowStat) {
        if (adShowStat == null) {
            return;
        }
        Logger2.logDebug("AdShow", "isRequesting:" + isRequesting);
        //检查缓存中是否存在未上传的adshow
        String adShowList = CacheManager.getInstance().getString(cacheKey, "");
        JSONArray jsonarray;
        try {
            // Only these seven fields of the brief info are recorded per event.
            JSONObject eventJson = new JSONObject();
            eventJson.put("createType", adShowStat.createType);
            eventJson.put("appId", adShowStat.appId);
            eventJson.put("adProviderKey", adShowStat.adProviderKey);
            eventJson.put("adp", adShowStat.adp);
            eventJson.put("placeId", adShowStat.placeId);
            eventJson.put("adType", adShowStat.adType);
            eventJson.put("ecpm", adShowStat.ecpm);
            if (adShowList == null || adShowList.isEmpty()) {
                jsonarray = new JSONArray();
                jsonarray.put(eventJson);
                Logger2.logDebug("AdShow", "jsonarray:" + jsonarray.toString());
            } else {
                jsonarray = new JSONArray(adShowList);
                jsonarray.put(eventJson);
                Logger2.logDebug("AdShow", "jsonarray:" + jsonarray.toString());
            }
            // The event is cached before any upload attempt, so it survives a failed or skipped
            // request.
            CacheManager.getInstance().putString(cacheKey, jsonarray.toString());


        } catch (JSONException e) {
            // A JSON error, such as an unparsable cached string, leaves the cache unchanged and
            // starts no upload.
            e.printStackTrace();
            Logger2.logError("AdShow", "parse eventlist error");
            return;
        }
        //并发控制
        if (isRequesting) {
            return;
        }
        // Cleared below when nothing is sent, and by uploadAdShowList when the request ends.
        isRequesting = true;
        if (jsonarray.length() > 0) {
            // Sends the full cached array including the new event, not just the event itself.
            uploadAdShowList(jsonarray);
        } else {
            isRequesting = false;
        }


    }
}
