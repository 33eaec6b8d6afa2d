package adprovider;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

/** The app's listener of a voice-reading reward ad (ads.mediation.VoiceAdProvider); ad.video.SplashLoadTracker passes each event on to it. */
public interface AdListener {
    /** The ad loaded; eCPM is the SDK's request id, which the provider reports as ecpm. */
    void onEcpmReceived(String eCPM);

    void onLoadError(AdError2 error);

    void onLoadSuccess(AdModels2 adInfo);

    void onReward(String requestId, String tagId, String rewardAmount);

    /** The ad was closed. */
    void onAdReady();

    void onShowError(AdError2 error);
}
