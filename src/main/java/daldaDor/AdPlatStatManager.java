/*
 * Queues ad fill records and uploads them in batches. addBizInfo checks an AdBizInfo, turns it
 * into a JSON string and stores it with saveRecord, then starts reportStat unless an upload is
 * already running. reportStat works on a background task: it reads the stored JSON strings back,
 * turns them into AdBizInfo objects and sends them in one AdFillStatRequest. The busy flag is
 * shared by the entry method, the task and the response callback, and it keeps a second upload
 * from starting. On success, the number of records sent is removed from storage and the fill time
 * is noted.
 */
package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import android.text.TextUtils;

import ad.model.AdBizInfo;
import ad.report.AdFillStatRequest;
import app.device.info.Logger2;
import app.http.ResultCallback;
import app.storage.StoragePaths;

import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.json.JSet;

import java.io.File;
import java.util.List;

import json.JsonUtils;
import app.task.Task;

public class AdPlatStatManager extends BaseAnalysisManager{
    public static AdPlatStatManager instance;

    /**
     * Creates the shared instance on first use; the method itself is synchronized, so concurrent
     * first calls get the same object.
     */
    public static synchronized AdPlatStatManager getInstance(){
        if(instance==null){
            synchronized (AdPlatStatManager.class){
                instance=new AdPlatStatManager();
            }
        }
        return instance;
    }

    @Override
    public int getStatType() {
        // Both stat managers in this package return type 1.
        return 1;
    }

    @Override
    public void reportStat() {
        // 放入子线程运行
        runAsync(new Task() {
            @Override
            public void run(Object... args) {
                // Set again here because reportStat can also be called directly, without going
                // through addBizInfo.
                busy = true; // 标注正在请求
                if(!canReport()){
                    busy = false; // 当前不可上报
                    return;
                }
                List<String> ids = readRecords();
                if(ids.isEmpty()){
                    busy = false; // 没有数据
                    return;
                }
                // Kept in a field because the success callback runs later and passes this count to
                // removeRecords.
                adCount = ids.size();
                // 将JSON反序列化实体
                JSet<AdBizInfo> bizInfoList = new JSet<>();
                for(String obj : ids){
                    bizInfoList.add(JsonUtils
                            .fromJson(obj, AdBizInfo.class));
                }
                try {
                    AdFillStatRequest request = new AdFillStatRequest(bizInfoList);
                    request.send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(final String disResultJson) {
                            Logger2.logDebugDefault("[stat] ad plat fill response, success: " + disResultJson);
                            lastFillTime = System.currentTimeMillis();
                            removeRecords(adCount);
                            busy = false;
                        }
                    });
                }catch (Throwable e){
                    // A failure while building or sending the request clears busy so that a later
                    // addBizInfo can try again; nothing is removed, so the records stay stored.
                    Logger2.logErrorDefaultTag("[stat] ad plat fill request node fail",e);
                     busy=false;
                }
            }
        });
    }

    @Override
    public File getTmpFile() {
        return new File(StoragePaths.getBizAdDir(), "adPFStatStatTmp.bat");
    }

    /**
     * 广告数据统计入口
     */
    public synchronized void addBizInfo(AdBizInfo adBizInfo) {
        // Records that lack an ad id, ad type or node are dropped before anything is stored or
        // sent.
        if(adBizInfo==null||TextUtils.isEmpty(adBizInfo.adId)||TextUtils.isEmpty(adBizInfo.adType)||TextUtils.isEmpty(adBizInfo.node)){
            return;
        }
        if (!enabled) return; // 判断统计功能是否已经关闭，如果没有关闭才继续
        Object jsonObject= JsonUtils.toJson(adBizInfo);
        String adPlatFillJsonData = jsonObject.toString();
        if(TextUtils.isEmpty(adPlatFillJsonData))return; // 数据异常 停止请求
        // 保存本次数据到缓存文件中
        saveRecord(adPlatFillJsonData);
        if(busy) return; // 正在请求中 停止请求
        busy = true; // 标注正在请求
        reportStat();
    }

    @Override
    public File getFile() {
        return new File(StoragePaths.getBizAdDir(), "adPFStat.bat");
    }

}
