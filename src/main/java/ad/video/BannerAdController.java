package ad.video;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.bridge.BannerListener;
import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import manager.AdCacheManager;

/**
 * Passes a banner adapter's events on to the app's BannerListener and reports the banner's show,
 * click and close. onBidResult is a click (true for a later click of the same show, which is not
 * reported again); onBannerExposed is the close.
 */
public class BannerAdController {
    public BannerListener listener;
    public AdModels2 adInfo;
    public long startTime;

    public BannerAdController(BannerListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdModels2 adInfo) {
        this.adInfo = adInfo;
    }

    public void onBannerLoaded() {
        if (listener != null) {
            listener.onBannerLoaded();
        }
    }

    public void onBannerLoadError(AdError2 error) {
        if (listener != null) {
            listener.onBannerLoadFailed(error);
        }
        AdCacheManager.getInstance().flush();
    }

    public void onBannerShown(AdModels2 info) {
        adInfo = info;
        startTime = System.currentTimeMillis();
        long loadTime = AdBizStatManager2.getInstance().getBannerLoadTime();
        AdBridge.reportBidResultDirect("banner", adInfo, "HZ_AD_STAT_NODE_SHOW", startTime - loadTime, loadTime, startTime);
        AdCacheManager.getInstance().flush();
        if (listener != null) {
            listener.onBannerShown(info);
        }
    }

    public void onBidResult(boolean repeat) {
        if (!repeat) {
            report("HZ_AD_STAT_NODE_CLICK");
        }
        onBannerClicked();
    }

    public void onBannerClicked() {
        if (listener != null) {
            listener.onBannerClicked();
        }
    }

    public void onBannerExposed() {
        report("HZ_AD_STAT_NODE_CLOSE");
        if (listener != null) {
            listener.onBannerClosed();
        }
    }

    private void report(String node) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdBridge.reportBidResultDirect("banner", adInfo, node, now - startTime, startTime, now);
    }
}
