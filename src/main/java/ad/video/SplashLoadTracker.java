/*
 * Wraps an AdListener, forwards each callback to it when one is set, and reports load, reward and
 * error events through AdBridge. onEcpmReceived stores lastEventTime and loadDuration.
 * onLoadSuccess then reports those two values, stores the ad info and sets startTime, which
 * onReward measures from. onReward writes to adInfo without a null check, so onLoadSuccess or
 * setAdInfo must run first.
 */
package ad.video;

import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import adprovider.AdListener;

public class SplashLoadTracker {
    public AdListener listener;
    public AdModels2 adInfo;
    public long startTime;
    public long loadDuration;
    public long lastEventTime;

    public SplashLoadTracker(AdListener listener) {
        this.listener = listener;
    }

    public void onShowError(AdError2 error) {
        if (listener != null) {
            listener.onShowError(error);
        }
        // The listener is notified before the report; with no adInfo yet, both place ids are sent
        // as empty strings.
        AdBridge.reportError("展示广告失败错误", adInfo != null ? adInfo.getPlaceId() : "",
                adInfo != null ? adInfo.getHzPlaceId() : "", error);
    }

    public void onLoadSuccess(AdModels2 hzAdInfo) {
        this.adInfo = hzAdInfo;
        this.startTime = System.currentTimeMillis();
        // If onEcpmReceived has not run yet, loadDuration and lastEventTime are still 0 here.
        AdBridge.reportAdAction(adInfo, "1", "",
                loadDuration,AdBizStatManager2.getInstance().getVoiceLoadTime(),lastEventTime);
        if (listener != null) {
            listener.onLoadSuccess(hzAdInfo);
        }
    }

    public void onReward(String requestId, String tagId, String rewardAmount) {
        adInfo.setRequestId(requestId);
        adInfo.setTransId(tagId);
        // The amount is scaled by 1000, so "2.5" becomes "2500.0"; a non-numeric amount throws
        // NumberFormatException and nothing is reported.
        adInfo.setEcpm(String.valueOf(Double.parseDouble(rewardAmount) * 1000));
        // Without an earlier onLoadSuccess, startTime is 0; resetting it to now reports a duration
        // of 0 instead of the whole epoch time.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdBridge.reportAdAction(adInfo, "4", tagId, now - startTime,
                startTime, now);
        if (listener != null) {
            listener.onReward(requestId, tagId, rewardAmount);
        }
    }

    public void onEcpmReceived(String eCPM) {
        if (listener != null) {
            listener.onEcpmReceived(eCPM);
        }
        // time elapsed since the load start time
        lastEventTime = System.currentTimeMillis();
        // For example, a voice load time of 1000 and a current time of 1800 give a loadDuration of
        // 800.
        loadDuration = lastEventTime - AdBizStatManager2.getInstance().getVoiceLoadTime();
    }

    public void setAdInfo(AdModels2 hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    public void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void onLoadError(AdError2 error) {
        if (listener != null) {
            listener.onLoadError(error);
        }
        AdBridge.reportError("加载广告错误", adInfo != null ? adInfo.getPlaceId() : "",
                adInfo != null ? adInfo.getHzPlaceId() : "", error);
    }
}
