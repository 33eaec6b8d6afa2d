package ad.video;

import feedad.AdContext;
import app.adsdk.AdModels2;
import daldaDor.AdBizStatManager2;
import daldaDor.AdBridge;
import manager.AdCacheManager;

/**
 * Passes the events of one patch ad on to the app's listener and reports its show, click and
 * close. onWindowFocusChanged is the click (true for a later click of the same show, which is not
 * reported again); onSizeChanged is the rendered ad.
 */
public class PatchAdHandler {
    public AdContext listener;
    public AdModels2 adInfo;
    public long startTime;

    public PatchAdHandler(AdContext listener) {
        this.listener = listener;
    }

    public void bind(AdModels2 adInfo) {
        this.adInfo = adInfo;
    }

    public void onAdShow(AdModels2 info) {
        adInfo = info;
        startTime = System.currentTimeMillis();
        long loadTime = AdBizStatManager2.getInstance().getPatchLoadTime();
        AdBridge.reportBidResultDirect("nativeExpress", adInfo, "HZ_AD_STAT_NODE_SHOW", startTime - loadTime, loadTime, startTime);
        AdCacheManager.getInstance().flush();
        if (listener != null) {
            listener.onAdShown(info);
        }
    }

    public void onWindowFocusChanged(boolean repeat) {
        if (!repeat) {
            report("HZ_AD_STAT_NODE_CLICK");
        }
        if (listener != null) {
            listener.onRepeatedClickClose();
        }
    }

    public void onAdClose() {
        report("HZ_AD_STAT_NODE_CLOSE");
        if (listener != null) {
            listener.onAdClickClose();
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
