package adtypes;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

/** The events of one draw-video item, passed on by ad.video.DrawVideoAd. */
public interface NativeAdLoadListener {
    void onRenderSuccess(float width, float height);

    void onRenderFailed(AdError2 error);

    /** The ad was shown. */
    void onAdLoaded(AdModels2 adInfo);

    void onClickClose();

    /** The ad was clicked (a later click of the same show included). */
    void onRepeatClickClose();
}
