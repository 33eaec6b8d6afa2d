package ad.video;

import adtypes.NativeAdLoadListener;
import app.adsdk.AdModels2;
import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import manager.AdCacheManager;

/**
 * Passes the events of one draw-video ad on to the app's listener and reports its show, click and
 * close. onVisibilityChanged is the click (true for a later click of the same show, which is not
 * reported again); onSizeChanged is the rendered ad.
 */
public class DrawVideoAd {
    public NativeAdLoadListener listener;
    public AdModels2 adInfo;
    public long startTime;

    public DrawVideoAd(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void bindAdInfo(AdModels2 adInfo) {
        this.adInfo = adInfo;
    }

    public void onAdShow(AdModels2 info) {
        adInfo = info;
        startTime = System.currentTimeMillis();
        long loadTime = AdBizStatManager2.getInstance().getDrawLoadTime();
        AdBridge.reportBidResultDirect("nativeExpress", adInfo, "HZ_AD_STAT_NODE_SHOW", startTime - loadTime, loadTime, startTime);
        AdCacheManager.getInstance().flush();
        if (listener != null) {
            listener.onAdLoaded(info);
        }
    }

    public void onVisibilityChanged(boolean repeat) {
        if (!repeat) {
            report("HZ_AD_STAT_NODE_CLICK");
        }
        if (listener != null) {
            listener.onRepeatClickClose();
        }
    }

    public void onClose() {
        report("HZ_AD_STAT_NODE_CLOSE");
        if (listener != null) {
            listener.onClickClose();
        }
    }

    public void onSizeChanged(float width, float height) {
        if (listener != null) {
            listener.onRenderSuccess(width, height);
        }
    }

    private void report(String node) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("nativeExpress", adInfo, node, now - startTime, startTime, now);
    }
}
