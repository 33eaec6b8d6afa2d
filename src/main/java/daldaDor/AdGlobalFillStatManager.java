/*
 * Stores global fill statistics as JSON lines through the base analysis manager and uploads them
 * in one batch per request. addBizInfo validates a record, serializes it, appends it as a line and
 * starts upload unless one is in flight. upload reads the lines on a background task, parses each
 * back into an AdBizInfo and sends the set. On success it records the upload time and removes as
 * many lines as were sent. On a thrown send error it clears isRequesting and keeps the lines for a
 * later upload.
 */
package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import android.text.TextUtils;

import ad.model.AdBizInfo;
import ad.report.GlobalFillStatRequest;
import app.device.info.Logger2;
import app.http.ResultCallback;
import app.storage.StoragePaths;
import app.task.Task;
import json.JsonUtils;

import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.json.JSet;

import java.io.File;
import java.util.List;

/**
 * 全局填充入库管理
 */
public class AdGlobalFillStatManager extends BaseAnalysisManager {

    public static AdGlobalFillStatManager instance;

    public static synchronized AdGlobalFillStatManager getInstance() {
        if (instance == null) {
            synchronized (AdGlobalFillStatManager.class) {
                instance = new AdGlobalFillStatManager();
            }
        }
        return instance;
    }

    @Override
    public int getStatType() {
        return 1;
    }

    @Override
    public void upload() {
        // There is no 1 s throttle or token check here, so the caller's isRequesting check is the
        // only gate; the flag is set before the task is queued.
        isRequesting = true;
        runTask(new Task() {
            @Override
            public void run(Object... vals) {
                isRequesting = true;
                // Both checks end the task with the flag cleared, so a later addBizInfo can start
                // a new upload.
                if (!hasPendingData()) {
                    isRequesting = false;
                    return;
                }
                List<String> list = readLines();
                if (list.isEmpty()) {
                    isRequesting = false;
                    return;
                }

                //入参
                uploadCount = list.size();
                JSet<AdBizInfo> jsonArray = new JSet<AdBizInfo>();
                for (String item : list) {
                    AdBizInfo bizInfo = JsonUtils.fromJson(item, AdBizInfo.class);
                    jsonArray.add(bizInfo);
                }
                try {
                    GlobalFillStatRequest request = new GlobalFillStatRequest(jsonArray);
                    request.send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger2.logDebugDefault("[stat] ad global fill response, success: " + response);
                            lastUploadTime = System.currentTimeMillis();
                            removeLines(uploadCount);
                            isRequesting = false;
                        }
                    });
                } catch (Throwable tr) {
                    Logger2.logErrorDefaultTag("[stat] ad global fill request node fail", tr);
                    // There is no retry here, unlike the business report manager; the lines stay
                    // stored and go out with the next upload.
                    isRequesting = false;
                }
            }
        });

    }

    @Override
    public File getDataFile() {
        return new File(StoragePaths.getBizAdDir(), "adGFStat.bat");
    }

    @Override
    public File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "adGFStatStatTmp.bat");
    }


    public synchronized void addBizInfo(final AdBizInfo bizInfo) {
        // Records without an ad type or node, and any record while disabled, are dropped without
        // being stored.
        if (bizInfo == null || TextUtils.isEmpty(bizInfo.adType) || TextUtils.isEmpty(bizInfo.node)) {
            return;
        }
        if (!enabled) {
            return;
        }
        String jsonString = JsonUtils.toJson(bizInfo).toString();
        // An empty serialization is not stored, which keeps empty lines out of the store from this
        // path.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        addLine(jsonString);
        if (isRequesting) {
            return;
        }
        upload();
    }


}
