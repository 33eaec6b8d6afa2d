package ad.video;

import android.util.Log;

import com.hz.ad.sdk.type.HZAdType;

import adlisten.AdCallback;
import adlisten.AdEventListener;
import admodel.AdError;
import admodel.AdInfo;
import adstat.AdBizStatManager;
import daldaDor.AdBridge;
import adstat.AdErrorCache;
import eventcallback.EventCallback;
import eventstat.EventApi;

/**
 * Forwards every event to the wrapped listener, if any, and reports interstitial stats. startTime
 * marks the last show and is the base for close, click, skip and play-end durations.
 */
public class InterstitialAdTracker implements AdEventListener, AdCallback {

    public AdEventListener listener;

    public AdInfo adInfo;
    public long startTime;
    public String lastClickId;
    public long loadDuration;
    public long timestamp;

    public InterstitialAdTracker(AdEventListener l) {
        this.listener = l;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
        // 单位：毫秒
        timestamp = System.currentTimeMillis();
        // Time from the load request to now in ms, e.g. 1500 ms. It is used by the show report,
        // which sends 0 values if no load came first.
        loadDuration = timestamp - AdBizStatManager.getInstance().getInterstitialLoadTime();

    }

    @Override
    public void onAdFailed(AdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }

        // Set after the listener is called, so the listener sees the original error type. error
        // must not be null.
        error.setErrorType(4);
        //上报请求错误
        String networkPlacementId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String adSourceId = adInfo != null ? adInfo.getAdSourceId() : "";
        String hzPlaceId = adInfo != null ? adInfo.getHzPlaceId() : "";
        String networkType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        AdBridge.reportRequestErrorWithKey("interstitial", networkPlacementId, adSourceId, hzPlaceId, networkType, error);
    }

    @Override
    public void onAdClosed() {
        // With no show recorded, startTime becomes now, so the reported duration is 0.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("interstitial", adInfo, "HZ_AD_STAT_NODE_CLOSE", endTime - startTime, startTime, endTime);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdClicked(boolean auto) {
        if (!auto) {
            // Only the first manual click per ad uuid is reported. adInfo must be set before a
            // manual click, as it is not null-checked here.
            if (!adInfo.getUuid().equals(lastClickId)){
                lastClickId = adInfo.getUuid();
                if (startTime <= 0) {
                    startTime = System.currentTimeMillis();
                }
                long endTime = System.currentTimeMillis();
                AdBridge.reportBidResultDirect("interstitial",adInfo, "HZ_AD_STAT_NODE_CLICK", endTime - startTime, startTime, endTime);

            }
        }
        // Runs on every click, auto or repeated, so it is not deduplicated like the click report.
        reportAdEvent();
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        // The shown ad replaces adInfo, so later close, click and skip reports use it.
        this.adInfo = adInfo;
        startTime = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("interstitial", this.adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration,
                AdBizStatManager.getInstance().getInterstitialLoadTime(), timestamp);
        AdBridge.ignoredLoadEvent(HZAdType.INTERSTITIAL.indexOf(), this.adInfo);
        AdErrorCache.getInstance().flush();
        if (adInfo.isSelfRender()) {
            AdBridge.reportImpression("interstitial", this.adInfo);
        }

        if (listener != null) {
            listener.onAdShown(adInfo);
        }
    }

    @Override
    public void reportAdEvent() {
        EventApi.uploadEventWithCallback(6,"6",new EventCallback(){
            @Override
            public void onSuccess(String string) {
                Log.d("插屏", "event success ===>" + string);
            }

            @Override
            public void onFail(String err) {
                Log.d("插屏", "event fail ===>" + err);
            }
        });
        if (listener != null) {
            listener.reportAdEvent();
        }
    }

    @Override
    public void onSkip() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("interstitial", adInfo, "HZ_AD_STAT_NODE_SKIP", endTime - startTime, startTime, endTime);

        if (listener != null) {
            listener.onSkip();
        }
    }

    @Override
    public void onPlayEnd() {
        if (listener != null) {
            listener.onPlayEnd();
        }

        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }

        long endTime = System.currentTimeMillis();

        AdBridge.reportBidResultDirect("interstitial", adInfo, "HZ_AD_STAT_NODE_PLAY_END", endTime - startTime, startTime, endTime);

    }

    @Override
    public void onShowError(AdError error) {
        if (listener != null) {
            listener.onShowError(error);
        }

        String networkPlacementId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String networkType = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String hzPlaceId = adInfo != null ? adInfo.getHzPlaceId() : "";
        AdBridge.reportRequestError("interstitial", networkPlacementId, networkType, hzPlaceId, error);
        AdErrorCache.getInstance().flush();
    }
}
