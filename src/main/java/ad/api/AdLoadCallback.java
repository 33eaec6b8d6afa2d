package ad.api;

import app.adsdk.AdError2;

import java.util.List;

/**
 * Callback for ad load events
 * 广告加载回调
 */
public interface AdLoadCallback {
    
    /**
     * Called when single ad loaded
     * @param ex Error info
     */
    void onAdLoaded(AdError2 ex);
    
    /**
     * Called when multiple ads loaded
     * @param adViews List of loaded ad views
     */
    void onAdsLoaded(List<AdView2> adViews);
}
