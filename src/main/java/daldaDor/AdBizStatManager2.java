/*
 * Keeps ad load timestamps and queues ad business records, then sends the queued records in
 * batches through AdActStatRequest. Records enter through cacheAdBizInfo, which only queues, or
 * reportAdBizInfo, which queues and then calls upload; reportWithCapSign sends the same queue
 * after giving a request id to records that lack one. Each send runs in a task given to runAsync
 * and is guarded by the inherited requesting flag and a one-second gap after the last successful
 * send. On success the batch goes to markUploaded; if building or sending throws, the batch goes
 * to retryUpload, which resends after a two-second pause for a limited number of attempts.
 */
package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import android.text.TextUtils;

import ad.model.AdBizInfo;
import app.http.ResultCallback;
import app.device.info.Logger2;
import app.token.HzParameter;
import manager.AdCacheManager;
import ad.report.AdActStatRequest;
import app.storage.StoragePaths;
import app.task.Task;

import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.json.JSet;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdBizStatManager2 extends BaseAnalysisManager {

    /**
     * Created lazily by getInstance; it is public, so callers can also read or replace it
     * directly.
     */
    public static AdBizStatManager2 instance;

    public long splashLoadTime; //开屏广告加载时间
    public long rewardVideoLoadTime; //激励视频广告加载时间
    public long fullVideoLoadTime; //全屏视频广告加载时间
    /**
     * Must hold a System.currentTimeMillis() value for computeDrawDuration to yield milliseconds;
     * if it is never set it stays 0, and the duration then equals the current epoch time.
     */
    public long drawLoadTime; //Draw视频广告加载时间
    public long drawDuration; //Draw视频广告时长
    public long drawEndTime; //Draw视频广告结束时间
    public long patchLoadTime; //拉片广告加载时间
    public long patchDuration; //拉片广告时长
    public long patchEndTime; //拉片广告结束时间
    public long infoFlowLoadTime; //信息流广告加载时间
    public long infoFlowDuration; //信息流广告时长
    public long infoFlowEndTime; //信息流广告结束时间
    public long bannerLoadTime; //Banner广告加载时间
    public long novelLoadTime; //小说广告加载时间
    public long interstitialLoadTime; //插屏广告加载时间
    public long voiceLoadTime; //语音广告加载时间
    public long reservedTime;

    /**
     * Maps an ad type to the count given to setLimitConfig; a type that was never set reads back
     * as null from getLimitConfig.
     */
    public Map<Integer, Integer> limitConfigs = new HashMap<>();
    /**
     * Counts failed resends made by retryUpload; it is reset to 0 only when retryUpload gives up
     * or a resend succeeds.
     */
    public int retryCount;

    public synchronized static AdBizStatManager2 getInstance() {
        if (instance == null) {
            synchronized (AdBizStatManager2.class) {
                instance = new AdBizStatManager2();
            }
        }
        return instance;
    }

    @Override
    public int getAnalysisType() {
        return 1;
    }

    @Override
    public File getStatFile() {
        // The stat and temp files sit in the same directory; a new File object is built on each
        // call.
        return new File(StoragePaths.getBizAdDir(), "adBizStat.bat");
    }

    @Override
    public File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "adBizStatTmp.bat");
    }


    public void setSplashLoadTime(long splashLoadTime) {
        this.splashLoadTime = splashLoadTime;
    }

    public void setRewardVideoLoadTime(long rewardVideoLoadTime) {
        this.rewardVideoLoadTime = rewardVideoLoadTime;
    }

    public void setFullVideoLoadTime(long fullVideoLoadTime) {
        this.fullVideoLoadTime = fullVideoLoadTime;
    }

    public void setDrawLoadTime(long drawLoadTime) {
        this.drawLoadTime = drawLoadTime;
    }

    public void setPatchLoadTime(long patchLoadTime) {
        this.patchLoadTime = patchLoadTime;
    }

    public void setInfoFlowLoadTime(long infoFlowLoadTime) {
        this.infoFlowLoadTime = infoFlowLoadTime;
    }

    public void setBannerLoadTime(long bannerLoadTime) {
        this.bannerLoadTime = bannerLoadTime;
    }

    public void setNovelLoadTime(long novelLoadTime) {
        this.novelLoadTime = novelLoadTime;
    }

    public void setInterstitialLoadTime(long interstitialLoadTime) {
        this.interstitialLoadTime = interstitialLoadTime;
    }

    public void setVoiceLoadTime(long voiceLoadTime) {
        this.voiceLoadTime = voiceLoadTime;
    }

    public long getSplashLoadTime() {
        return splashLoadTime;
    }

    public long getRewardVideoLoadTime() {
        return rewardVideoLoadTime;
    }

    public long getFullVideoLoadTime() {
        return fullVideoLoadTime;
    }

    public long getDrawLoadTime() {
        return drawLoadTime;
    }

    public long getDrawDuration() {
        return drawDuration;
    }

    public long getDrawEndTime() {
        return drawEndTime;
    }

    public long getPatchLoadTime() {
        return patchLoadTime;
    }

    public long getPatchDuration() {
        return patchDuration;
    }

    public long getPatchEndTime() {
        return patchEndTime;
    }

    public long getInfoFlowLoadTime() {
        return infoFlowLoadTime;
    }

    public long getInfoFlowDuration() {
        return infoFlowDuration;
    }

    public long getInfoFlowEndTime() {
        return infoFlowEndTime;
    }

    public long getBannerLoadTime() {
        return bannerLoadTime;
    }

    public long getNovelLoadTime() {
        return novelLoadTime;
    }

    public long getInterstitialLoadTime() {
        return interstitialLoadTime;
    }

    public long getVoiceLoadTime() {
        return voiceLoadTime;
    }

    //计算Draw视频开始时间和结束时间的差值
    public void computeDrawDuration() {
        // Example: with drawLoadTime 1000 and the clock at 4500, drawEndTime becomes 4500 and
        // drawDuration 3500 ms.
        drawEndTime = System.currentTimeMillis();
        drawDuration = drawEndTime - drawLoadTime;
    }

    //计算拉片开始时间和结束时间的差值
    public void computePatchDuration() {
        patchEndTime = System.currentTimeMillis();
        patchDuration = patchEndTime - patchLoadTime;
    }

    //计算信息流开始时间和结束时间的差值
    public void computeInfoFlowDuration() {
        infoFlowEndTime = System.currentTimeMillis();
        infoFlowDuration = infoFlowEndTime - infoFlowLoadTime;
    }

    public void setLimitConfig(int adType, int retryCount) {
        // The parameter shadows the retryCount field, so the field is not changed here; a repeated
        // adType overwrites the earlier value.
        limitConfigs.put(adType, retryCount);
    }

    public Integer getLimitConfig(int adType) {
        return limitConfigs.get(adType);
    }

    //存储到缓存本地
    public synchronized void cacheAdBizInfo(final AdBizInfo bizInfo) {
        // Records without an adId or node are dropped silently, before the enabled check.
        if (bizInfo == null
                || TextUtils.isEmpty(bizInfo.adId)
                || TextUtils.isEmpty(bizInfo.node)) {
            return;
        }
        if (!enabled) {
            return;
        }
        //缓存本地
        addPendingInfo(bizInfo);
    }

    //上报广告数据
    public synchronized void reportAdBizInfo(final AdBizInfo bizInfo) {
        // Runs before validation, so it happens on every call, even when bizInfo is null.
        AdCacheManager.getInstance().queueAdError(null);
        if (bizInfo == null
                || TextUtils.isEmpty(bizInfo.adId)
                || TextUtils.isEmpty(bizInfo.node)) {
            return;
        }
        if (!enabled) {
            return;
        }
        addPendingInfo(bizInfo);
        // While a send is in flight, the record stays queued and goes out with a later batch.
        if (requesting) {
            return;
        }
        upload();
    }

    @Override
    public void upload() {
        if (requesting) {
            return;
        }
        // 两次上报至少间隔一秒
        if (System.currentTimeMillis() - lastSendTime < 1000L) {
            return;
        }
        // Set before scheduling so that a second call returns at the check above, before the task
        // has even started.
        requesting = true;
        runAsync(new Task() {
            @Override
            public void execute(Object... datas) {
                // The flag is already set before the task is scheduled, so a second call cannot
                // schedule another task.
                requesting = true;

                // If isRequesting() reports false, the flag is cleared and nothing is sent.
                if (!isRequesting()) {
                    requesting = false;
                    return;
                }

                // The flag must be cleared on the empty path as well; otherwise every later upload
                // would return early.
                final List<AdBizInfo> readQL = loadPendingInfos();
                if (readQL.isEmpty()) {
                    requesting = false;
                    return;
                }
                // The records are copied into a JSet for the request; readQL is kept so that
                // markUploaded receives the list that was loaded.
                final JSet<AdBizInfo> ql = new JSet<>();
                for (AdBizInfo info : readQL) {
                    ql.add(info);
                }
                try {
                    new AdActStatRequest(ql)
                            .send(ConfigConstants.aesKey, new ResultCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    StringBuilder logInfo = new StringBuilder();
                                    logInfo.append("[stat] ad biz response, success: ").append(response);
                                    Logger2.logDebugDefault(logInfo.toString());
                                    // Only success is handled in this callback; the flag is
                                    // cleared here, and on the thrown-exception path it is left to
                                    // retryUpload.
                                    lastSendTime = System.currentTimeMillis();
                                    markUploaded(readQL);
                                    requesting = false;
                                }
                            });
                } catch (Throwable ex) {
                    Logger2.logErrorDefaultTag("[stat] ad biz request node fail", ex);
                    // Runs on the task thread, so the retry's two-second sleep blocks that thread
                    // and not the caller.
                    retryUpload(ql, readQL);
                }
            }
        });
    }


    /**
     * Follows the same gates as upload and also requires a non-empty token, but requesting is
     * raised only inside the task, not before it is scheduled.
     */
    public void reportWithCapSign(final String lastReqId) {
        if (requesting) {
            return;
        }
        // 两次上报至少间隔一秒
        if (System.currentTimeMillis() - lastSendTime < 1000L) {
            return;
        }
        if (TextUtils.isEmpty(HzParameter.getToken())) {
            return;
        }
        runAsync(new Task() {
            @Override
            public void execute(Object... datas) {
                requesting = true;

                if (!isRequesting()) {
                    requesting = false;
                    return;
                }

                final List<AdBizInfo> readQL = loadPendingInfos();
                if (readQL.isEmpty()) {
                    requesting = false;
                    return;
                }
                final JSet<AdBizInfo> ql = new JSet<>();
                for (AdBizInfo info : readQL) {
                    // Only records with an empty capSign take lastReqId; existing values are kept.
                    // The loaded objects are changed in place before they are sent.
                    if (TextUtils.isEmpty(info.capSign)) {
                        info.capSign = lastReqId;
                    }
                    ql.add(info);
                }
                try {
                    new AdActStatRequest(ql)
                            .send(ConfigConstants.aesKey, new ResultCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    StringBuilder logInfo = new StringBuilder();
                                    logInfo.append("[stat] ad biz response, success: ").append(response);
                                    Logger2.logDebugDefault(logInfo.toString());
                                    lastSendTime = System.currentTimeMillis();
                                    markUploaded(readQL);
                                    requesting = false;
                                }
                            });
                } catch (Throwable ex) {
                    Logger2.logErrorDefaultTag("[stat] ad biz request node fail", ex);
                    retryUpload(ql, readQL);
                }
            }
        });
    }

    public final void retryUpload(final JSet<AdBizInfo> ql, final List<AdBizInfo> allocatedInfos) {
        //上传重试次数
        retryCount++;
        // Example: the first failure raises the count to 1 and the second to 2, and each leads to
        // a resend; the third makes it 3, so the flag and the count are cleared and the batch is
        // not sent again here.
        if (retryCount >= 3) {
            requesting = false;
            retryCount = 0;
            return;
        }
        //延时两秒后重传
        try {
            // An interrupt only prints its stack trace, and the resend goes ahead.
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        try {
            new AdActStatRequest(ql)
                    .send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            StringBuilder logInfo = new StringBuilder();
                            logInfo.append("[stat] ad biz response, success: ").append(response);
                            Logger2.logDebugDefault(logInfo.toString());
                            lastSendTime = System.currentTimeMillis();
                            markUploaded(allocatedInfos);
                            retryCount = 0;
                            requesting = false;
                        }
                    });
        } catch (Throwable ex) {
            Logger2.logErrorDefaultTag("[stat] ad biz request node fail", ex);
            // Each further failure recurses with the same batch and list until the count reaches
            // 3.
            retryUpload(ql, allocatedInfos);
        }
    }


    public void cachePendingInfos() {
        // Copies each loaded record into pendingCache; an empty load leaves pendingCache
        // unchanged.
        List<AdBizInfo> infos = loadPendingInfos();
        if (infos.isEmpty()) {
            return;
        }
        for (AdBizInfo param : infos) {
            pendingCache.put(param);
        }
    }
}
