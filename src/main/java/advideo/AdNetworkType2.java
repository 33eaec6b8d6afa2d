/*
 * Wraps a rewarded-video callback. Each lifecycle event is passed on to the wrapped listener when
 * there is one, and is also reported as a statistic through AdBridge with timing values.
 * onPlayStart records openTime and showDelay, which onShow then reports, so that order gives
 * meaningful show timing. onShow sets startTime, which the play-end, click, reward and close
 * reports use to measure elapsed time.
 */
package advideo;

import android.app.Activity;
import android.util.Log;

import adcallback.AdWrapperBase;
import callback.RewardAdCallback;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import manager.AdCacheManager;
import app.eventstat.EventTimer;
import app.callback.Callback;

public class AdNetworkType2 implements RewardAdCallback, AdWrapperBase {


    public Activity activity;

    public RewardAdCallback listener;
    /**
     * UUID of the last ad whose focus loss was reported as a click, so the same ad is counted only
     * once.
     */
    public String lastAdKey;
    public long startTime;
    /**
     * Becomes true only inside the upload's success callback, so after a failed upload the next
     * reportEvent call tries again.
     */
    public boolean eventReported;
    public AdModels2 adInfo;
    /**
     * Milliseconds from the recorded reward-video load time to play start. For example, a load at
     * 1000 and an open at 1800 give 800.
     */
    public long showDelay;
    public long openTime;

    public AdNetworkType2(Activity activity, RewardAdCallback back) {
        this.activity = activity;
        this.listener = back;
    }


    @Override
    public void onPlayEnd() {
        if (listener != null) {
            listener.onPlayEnd();
        }
        // If onShow has not set startTime yet, it falls back to now, so the reported duration is 0
        // rather than the whole epoch time.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END", currentTimeMillis - startTime, startTime, currentTimeMillis);

    }

    /**
     * 广告播放开始的回调函数。
     */
    @Override
    public void onPlayStart() {
        if (listener != null) {
            listener.onPlayStart();
        }
        openTime = System.currentTimeMillis();
        showDelay = openTime - AdBizStatManager2.getInstance().getRewardVideoLoadTime();
    }

    /**
     * 用于表示调用广告API过程中发生的错误。
     *
     * @param error 错误的信息。
     */
    @Override
    public void onError(AdError2 error) {
        if (listener != null) {
            listener.onError(error);
        }
        // The listener above has already received the error before its type is set to 4 for the
        // report.
        error.setErrorType(4);
        // When adInfo is null, empty strings are used, so the error report is still sent.
        String pid = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String adSourceId = adInfo != null ? adInfo.getAdSourceId() : "";
        String placeId = adInfo != null ? adInfo.getPlaceId() : "";
        String adType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        AdBridge.reportRequestErrorWithKey("rewardedVideo", pid, adSourceId, placeId, adType, error);

    }

    @Override
    public void onFocusChanged(boolean focused) {
        // 失去焦点且是新的广告时，按点击上报
        if (!focused) {
            // Repeated focus loss on the same ad skips the click report and only reaches
            // reportEvent.
            if (!adInfo.getUuid().equals(lastAdKey)) {
                lastAdKey = adInfo.getUuid();
                if (startTime <= 0) {
                    startTime = System.currentTimeMillis();
                }
                long currentTimeMillis = System.currentTimeMillis();
                AdBridge.reportBidResultDirect("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLICK", currentTimeMillis - startTime, startTime, currentTimeMillis);
            }
        }

        // Called on every focus change, whether focus is gained or lost.
        reportEvent();

    }

    public void setAdInfo(AdModels2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void reportEvent() {
        if (!eventReported) {
            // The upload is asynchronous, so each call made before a success response arrives
            // starts another upload.
            EventTimer.uploadEventWithCallback(6, "2", new Callback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("adtrace", "event success ===>" + response);
                    eventReported = true;

                }

                @Override
                public void onFail(String err) {
                    Log.d("adtrace", "event fail ===>" + err);

                }
            });

        }
        // The listener is notified on every call, whether or not the event was already uploaded.
        if (listener != null) {
            listener.reportEvent();
        }

    }


    @Override
    public void onShow(AdModels2 info) {
        adInfo = info;
        // Restarting startTime here makes later durations measure time since the ad was shown.
        startTime = System.currentTimeMillis();
        // The SHOW report uses the load time as its start, and the openTime and showDelay from
        // onPlayStart. Both stay 0 if onPlayStart never ran.
        AdBridge.reportBidResultDirect("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_SHOW", showDelay, AdBizStatManager2.getInstance().getRewardVideoLoadTime(), openTime);
        AdCacheManager.getInstance().flush();
        if (listener != null) {
            listener.onShow(info);
        }
    }

    @Override
    public void onClose(long duration) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE", currentTimeMillis - startTime, startTime, currentTimeMillis);
        if (listener != null) {
            // The listener gets the elapsed time computed here; the duration argument is ignored.
            listener.onClose(currentTimeMillis - startTime);
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            listener.onVideoError();
        }
        String pid = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String adType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String placeId = adInfo != null ? adInfo.getPlaceId() : "";
        // This callback carries no error object, so a fixed error with code "-1" is built for the
        // report.
        AdBridge.reportRequestError("rewardedVideo", pid, adType, placeId, new AdError2("-1", "穿山甲回调OnVideoError，视频播放异常", "-1", "OnVideoError"));

    }

    /**
     * 用于激励型广告，激励发放时回调。
     */
    @Override
    public void onReward(long duration) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            // As in onClose, the reward duration is measured from startTime, and the passed
            // duration is not used.
            listener.onReward(currentTimeMillis - startTime);
        }
        AdBridge.reportBidResultDirect("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", currentTimeMillis - startTime, startTime, currentTimeMillis);
    }

    @Override
    public void onShowError(AdError2 error) {
        if (listener != null) {
            listener.onShowError(error);
        }
        String pid = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String adType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String placeId = adInfo != null ? adInfo.getPlaceId() : "";
        AdBridge.reportRequestError("rewardedVideo", pid, adType, placeId, error);
        // The cache is flushed after a show error, the same as after a successful show.
        AdCacheManager.getInstance().flush();
    }

}
