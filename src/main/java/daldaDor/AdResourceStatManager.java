/*
 * Collects ad resource records and uploads them, retrying when a send fails. addResourceInfo
 * stores each AdResourceInfo that has a non-empty adId with saveObject and then calls reportStat.
 * reportStat skips the upload while one is busy, within 1000 ms of the last success, or when no
 * device token is set. The background task reads the stored objects, sends them in one
 * AdMaterialInfoRequest and, on success, removes exactly the list it sent. If building or sending
 * throws, doRetryFetch waits 2000 ms and resends the same batch, up to a fixed number of attempts.
 */
package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import android.text.TextUtils;

import ad.model.AdResourceInfo;
import ad.report.AdMaterialInfoRequest;
import app.device.info.Logger2;
import app.http.ResultCallback;
import app.storage.StoragePaths;
import app.token.DeviceInfoUtils;

import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.json.JSet;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.task.Task;

public class AdResourceStatManager extends BaseAnalysisManager{
    public static AdResourceStatManager instance;
    /**
     * Time of the last successful upload. reportStat will not start a new upload within 1000 ms of
     * it.
     */
    public long lastRequestTime;
    public Map<Integer,Integer> countById=new HashMap<>();
    /**
     * Counts failed sends of the current batch; it is reset to 0 on a successful retry and when
     * retrying stops.
     */
    public int retryCount;

    public static synchronized AdResourceStatManager getInstance(){
        if(instance==null){
            synchronized (AdResourceStatManager.class){
                instance=new AdResourceStatManager();
            }
        }
        return instance;
    }

    @Override
    public int getStatType() {
        return 1;
    }

    @Override
    public void reportStat() {
        // For example, a success at t=5000 ms makes every call return here until t=6000 ms.
        if(busy || System.currentTimeMillis() - lastRequestTime < 1000) return;
        if(TextUtils.isEmpty(DeviceInfoUtils.HzParameter.getToken()))return;
        // 放入子线程运行
        busy = true;
        runAsync(new Task() {
            @Override
            public void run(Object... args) {
                busy = true; // 标注正在请求
                List<AdResourceInfo> list=readObjects();
                if(list.isEmpty()){
                    busy=false; // 没有数据
                    return;
                }
                JSet<AdResourceInfo> bizInfoList = new JSet<>();
                for(AdResourceInfo obj : list){
                    bizInfoList.add(obj);
                }
                try {
                    AdMaterialInfoRequest request = new AdMaterialInfoRequest(bizInfoList);
                    request.send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(final String s) {
                            Logger2.logDebugDefault("[stat] ad resource response, success: " + s);
                            lastRequestTime = System.currentTimeMillis();
                            // Passes the exact list that was sent, so objects saved while the
                            // request ran are left for the next upload.
                            removeObjects(list);
                            busy = false;
                        }
                    });
                }catch (Throwable e){
                    Logger2.logErrorDefaultTag("[stat] ad resource request node fail",e);
                    doRetryFetch(bizInfoList,list);
                }
            }
        });
    }

    private void doRetryFetch(final JSet<AdResourceInfo> bizInfoList, final List<AdResourceInfo> list) {
        // Pre-increment: the first retry runs with retryCount 1 and the second with 2. A third
        // failure makes it 3 and ends retrying, so a batch is sent at most three times in all.
        if (++retryCount < 3) {
            try {
                // Runs on the background task's thread, pausing this upload for 2000 ms before the
                // resend.
                Thread.sleep(2000);
            } catch (InterruptedException e){
                e.printStackTrace();
            }
            try {
                AdMaterialInfoRequest request = new AdMaterialInfoRequest(bizInfoList);
                request.send(ConfigConstants.aesKey, new ResultCallback() {
                    @Override
                    public void onSuccess(final String disResultJson) {
                        Logger2.logDebugDefault("[stat] ad resource response, success: " + disResultJson);
                        lastRequestTime = System.currentTimeMillis();
                        retryCount = 0;
                        removeObjects(list);
                        busy = false;
                    }
                });
            }catch (Throwable e){
                Logger2.logErrorDefaultTag("[stat] ad resource request node fail",e);
                // Recursion carries the same batch and list forward; the retry depth is limited by
                // retryCount.
                doRetryFetch(bizInfoList,list);
            }
        } else {
            // Giving up clears busy and the counter without removing the objects, so a later
            // reportStat can send them again.
            busy = false; // 已最大次数 停止请求
            retryCount = 0;
        }
    }

    @Override
    public File getTmpFile() {
        return new File(StoragePaths.getBizAdDir(), "adBizStatTmp.bat");
    }

    /**
     * 广告数据统计入口
     */
    public synchronized void addResourceInfo(AdResourceInfo info) {
        // Records without an adId are dropped; everything else is stored.
        if(info==null||TextUtils.isEmpty(info.adId)){
            return;
        }
        saveObject(info);
        // While an upload runs, the object only waits in storage until a later reportStat picks it
        // up.
        if(busy) return; // 正在请求中 停止请求
        reportStat();
    }

    @Override
    public File getFile() {
        return new File(StoragePaths.getBizAdDir(), "adBizStat.bat");
    }

}
