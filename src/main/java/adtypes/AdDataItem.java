package adtypes;

import android.app.Activity;
import android.view.View;

import ad.video.AdSpaceCallbackWrapper;
import app.adsdk.AdModels2;

/** One loaded draw-video ad (ad.network.TopOnNativeDrawAd). */
public interface AdDataItem {
    void setAdMaterialInfo(String mediaId);

    View getAdView();

    void bindListener(NativeAdLoadListener listener);

    void onNetworkFirmChanged(AdSpaceCallbackWrapper callback);

    /** Renders the ad into its view. */
    void show(Activity activity);

    void destroy();

    AdModels2 getAdInfo();
}
