package interstitial;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

/**
 * The app's listener for one interstitial (ads.mediation.InterstitialAd2). ad.video.InterstitialAdTracker
 * reports its stats and forwards each event here.
 */
public interface AdEventListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(AdError2 error);

    void onInterstitialShown(AdModels2 adInfo);

    default void onInterstitialVideoStart() {
    }

    default void onInterstitialVideoComplete() {
    }

    void onSkip();

    default void onInterstitialClicked() {
    }

    void onInterstitialShowFailed(AdError2 error);

    void onInterstitialClosed();
}
