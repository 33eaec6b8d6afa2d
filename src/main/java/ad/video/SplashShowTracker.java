/*
 * Sits between splash ad callbacks and a wrapped SplashAdListener2, forwards each callback to it
 * when one is set, and reports show, click, skip, close and error stats through AdBridge.
 * onAdTimeout records lastEventTime and loadDuration against the splash load time. onAdShow then
 * reports those values, stores adInfo and sets startTime, which close, click and skip measure
 * their durations from. Close and load errors also flush AdCacheManager. onAdClick uses lastAdId
 * to report each ad uuid only once.
 */
package ad.video;

import android.util.Log;

import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import manager.AdCacheManager;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.eventstat.EventTimer;
import app.callback.Callback;
import splashad.SplashAdCallback;
import splashad.SplashAdListener2;

public class SplashShowTracker implements SplashAdListener2, SplashAdCallback {
    public String lastAdId;
    public long startTime;
    public SplashAdListener2 listener;
    public AdModels2 adInfo;
    public long loadDuration;
    public long lastEventTime;

    public SplashShowTracker(SplashAdListener2 listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdModels2 hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    @Override
    public void onAdClose() {
        // If onAdShow never ran, startTime is 0; it is set to now so the duration is reported as
        // 0.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        // The duration runs from show to close, so shown at 5000 and closed at 8000 gives 3000.
        AdBridge.reportBidResultDirect("splash", adInfo, "HZ_AD_STAT_NODE_CLOSE", now - startTime,
                startTime, now);
        // The flush happens after the close report and before the listener is told.
        AdCacheManager.getInstance().flush();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdEvent() {
        // The upload result is only logged, and the listener is notified without waiting for it.
        EventTimer.uploadEventWithCallback(6, "4", new Callback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("huwei", "event fail ===>" + errMsg);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("huwei", "event success ===>" + response);
            }
        });
        if (listener != null) {
            listener.onAdEvent();
        }
    }

    @Override
    public void onAdClick(boolean isByActive) {
        // report the click only once per ad
        if (!isByActive && !adInfo.getUuid().equals(lastAdId)) {
            lastAdId = adInfo.getUuid();
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            AdBridge.reportBidResultDirect("splash", adInfo, "HZ_AD_STAT_NODE_CLICK", now - startTime,
                    startTime, now);
        }
        // Each click, reported or not, goes through onAdEvent, which uploads the event and
        // forwards onAdEvent to the listener.
        onAdEvent();
    }

    @Override
    public void onAdError(AdError2 error) {
        if (listener != null) {
            listener.onAdError(error);
        }
        // The error type is changed only after the listener has seen the error, so only the report
        // carries type 4.
        error.setErrorType(4);
        AdBridge.reportRequestErrorWithKey("splash", adInfo != null ? adInfo.getNetworkPlacementId() : "",
                adInfo != null ? adInfo.getAdSourceId() : "", adInfo != null ? adInfo.getHzPlaceId() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "", error);
    }

    @Override
    public void onAdTimeout(boolean isTimeout) {
        if (listener != null) {
            listener.onAdTimeout(isTimeout);
        }
        // time elapsed since the stat start time
        lastEventTime = System.currentTimeMillis();
        loadDuration = lastEventTime - AdBizStatManager2.getInstance().getSplashLoadTime();
    }

    @Override
    public void onLoadError(AdError2 error) {
        if (listener != null) {
            listener.onLoadError(error);
        }
        // Unlike onAdError, the network type name comes before the place id here, and no ad source
        // id is sent.
        AdBridge.reportRequestError("splash", adInfo != null ? adInfo.getNetworkPlacementId() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "", adInfo != null ? adInfo.getHzPlaceId() : "",
                error);
        AdCacheManager.getInstance().flush();
    }

    @Override
    public void onAdSkip() {
        if (listener != null) {
            listener.onAdSkip();
        }
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("splash", adInfo, "HZ_AD_STAT_NODE_SKIP", now - startTime,
                startTime, now);
    }

    @Override
    public void onAdShow(AdModels2 hzAdInfo) {
        this.adInfo = hzAdInfo;
        this.startTime = System.currentTimeMillis();
        // If onAdTimeout has not run yet, loadDuration and lastEventTime are reported as 0.
        AdBridge.reportBidResultDirect("splash",adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration,AdBizStatManager2.getInstance().getSplashLoadTime(),lastEventTime);
        if (listener != null) {
            listener.onAdShow(hzAdInfo);
        }
    }
}
