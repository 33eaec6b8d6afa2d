package ad.video;

import ad.api.AdEventListener;
import ad.api.VisibilityListener;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import manager.AdCacheManager;

/**
 * Passes the events of one feed ad on to the app's listener and reports its show, click and close.
 * onAdInfoChanged is the show, onVisibilityChanged the click (true for a later click of the same
 * show, which is not reported again), onAdTouch a rendered ad and onAdClick a failed render.
 */
public class NativeExpressAdHandler implements AdEventListener, VisibilityListener {
    public AdEventListener listener;
    public AdModels2 adInfo;
    public long startTime;

    public NativeExpressAdHandler(AdEventListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdModels2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onAdInfoChanged(AdModels2 info) {
        adInfo = info;
        startTime = System.currentTimeMillis();
        long loadTime = AdBizStatManager2.getInstance().getInfoFlowLoadTime();
        AdBridge.reportBidResultDirect("nativeExpress", adInfo, "HZ_AD_STAT_NODE_SHOW", startTime - loadTime, loadTime, startTime);
        AdCacheManager.getInstance().flush();
        if (listener != null) {
            listener.onAdInfoChanged(info);
        }
    }

    @Override
    public void onVisibilityChanged(boolean repeat) {
        if (!repeat) {
            report("HZ_AD_STAT_NODE_CLICK");
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdClose() {
        report("HZ_AD_STAT_NODE_CLOSE");
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdTouch(float x, float y) {
        if (listener != null) {
            listener.onAdTouch(x, y);
        }
    }

    @Override
    public void onAdClick(AdError2 error) {
        if (listener != null) {
            listener.onAdClick(error);
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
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
