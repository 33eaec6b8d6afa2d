package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import android.text.TextUtils;

import ad.model.AdBizInfo;
import ad.report.VoiceAdStatRequest;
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
 * Keeps the user actions on ads that AdBridge.reportAdAction records (node = action type, with
 * tag id, icpm and load time) in its own stat file and uploads them in batches as ad action stats
 * (VoiceAdStatRequest), one upload at a time.
 */
public class AdRequester extends BaseAnalysisManager {

    public static AdRequester instance;

    public static synchronized AdRequester getInstance() {
        if (instance == null) {
            instance = new AdRequester();
        }
        return instance;
    }

    @Override
    public int getStatType() {
        return 1;
    }

    @Override
    public File getFile() {
        return new File(StoragePaths.getBizAdDir(), "adActionStat.bat");
    }

    @Override
    public File getTmpFile() {
        return new File(StoragePaths.getBizAdDir(), "adActionStatTmp.bat");
    }

    /**
     * Stores the action and starts an upload unless one is running.
     */
    public synchronized void send(AdBizInfo adBizInfo) {
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.node) || !enabled) {
            return;
        }
        saveRecord(JsonUtils.toJson(adBizInfo).toString());
        if (busy) {
            return;
        }
        upload();
    }

    @Override
    public synchronized void upload() {
        if (busy) {
            return;
        }
        busy = true;
        runAsync(new Task() {
            @Override
            public void execute(Object... args) {
                if (!canReport()) {
                    busy = false;
                    return;
                }
                List<String> records = readRecords();
                if (records.isEmpty()) {
                    busy = false;
                    return;
                }
                final int count = records.size();
                JSet<AdBizInfo> infos = new JSet<>();
                for (String record : records) {
                    AdBizInfo info = JsonUtils.fromJson(record, AdBizInfo.class);
                    if (info != null) {
                        infos.add(info);
                    }
                }
                try {
                    new VoiceAdStatRequest(infos).send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger2.logDebugDefault("[stat] ad action response, success: " + response);
                            lastUploadTime = System.currentTimeMillis();
                            removeRecords(count);
                            busy = false;
                        }
                    });
                } catch (Throwable e) {
                    // The records stay stored and go out with a later upload.
                    Logger2.logErrorDefaultTag("[stat] ad action request node fail", e);
                    busy = false;
                }
            }
        });
    }
}
