package splashad;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

/**
 * The app's splash listener, given to ads.mediation.SplashAdAgent.loadAd; ad.video.SplashShowTracker
 * passes each adapter event on to it.
 */
public interface SplashAdListener2 {
    /** The load ended; isTimeout is true when it came after the SDK's time limit. */
    void onAdTimeout(boolean isTimeout);

    void onLoadError(AdError2 error);

    void onAdShow(AdModels2 adInfo);

    /** A click or another ad event. */
    void onAdEvent();

    void onAdSkip();

    void onAdClose();

    /** The ad could not be shown. */
    void onAdError(AdError2 error);
}
