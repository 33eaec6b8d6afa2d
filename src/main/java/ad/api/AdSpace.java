package ad.api;

import app.adsdk.AdModels2;

import adcore.AdBase;
import adcore.AdBaseListener;

/**
 * Ad space interface
 * 广告位接口
 */
public interface AdSpace extends AdBase {
    
    /**
     * Load ad
     */
    @Override
    void load();

    void setSize(int width, int height);
    
    /**
     * Set ad load listener
     * @param listener Load callback
     */
    void setLoadCallback(AdLoadCallback listener);

    void setRefreshInterval(int refreshInterval);

    void setTimeout(int delayTime);
    
    /**
     * Destroy this ad space and release resources
     */
    @Override
    void destroy();

    /**
     * Separate from the AdLoadCallback set through setLoadCallback, so the two can be set
     * independently.
     */
    void setListener(AdBaseListener listenerWrapper);

    /**
     * Check if ad is valid
     * @return true if ad is valid
     */
    @Override
    boolean isValid();

    @Override
    boolean isLoaded();

    AdModels2 getAdInfo();
}
