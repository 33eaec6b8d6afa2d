package callback;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

/**
 * The rewarded-video listener of the hz ad SDK (ads.mediation.MediationRewardedVideoAd
 * .setRewardListener); advideo.AdNetworkType2 wraps one and passes each event on.
 */
public interface RewardAdCallback {
    /** The ad has loaded and can be shown. */
    void onPlayStart();

    void onShow(AdModels2 info);

    void reportEvent();

    void onReward(long duration);

    void onPlayEnd();

    void onClose(long duration);

    void onVideoError();

    void onError(AdError2 error);

    void onShowError(AdError2 error);
}
