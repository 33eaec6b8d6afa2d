package ad.api;

import ad.video.AdSpaceCallbackWrapper;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.view.View;

/**
 * Ad view interface
 * 广告视图接口
 */
public interface AdView2 {
    
    /**
     * Get the Android View for this ad
     * @return View instance
     */
    View getView();
    
    /**
     * Get ad information
     * @return AdModels2
     */
    AdModels2 getAdInfo();
    
    /**
     * Set event listener
     * @param listener Event listener
     */
    void setEventListener(AdEventListener listener);
    
    /**
     * Load URL content
     * @param url URL to load
     */
    void loadUrl(String url);
    
    /**
     * Renders the ad into its view for the activity
     * @param activity Activity instance
     */
    void render(Activity activity);
    
    /**
     * Destroy and release resources
     */
    void destroy();

    /**
     * Receives the callback wrapper for this view; separate from the listener set through
     * setEventListener.
     */
    void setAdCallback(AdSpaceCallbackWrapper adSpaceCallback);
}
