package ad.contracts;

import android.app.Activity;

import ad.video.AdSpaceCallbackWrapper;
import adcore.AdBase;
import advideo.AdNetworkType2;
import app.adsdk.AdModels2;

/**
 * A rewarded-video adapter of one mediation platform (TopOn: ad.network.RewardVideoAdapter, ToBid:
 * ad.gromore.reward.GroMoreRewardVideoAdapter), driven by ads.mediation.MediationRewardedVideoAd.
 */
public interface AdapterListener extends AdBase {
    void setRewardWrapper(AdNetworkType2 wrapper);

    void setSpaceCallback(AdSpaceCallbackWrapper callback);

    /** Shows in activity for the app's place id. */
    void show(Activity activity, String placeId);

    /** Shows for the app's place id in the activity given before. */
    void show(String placeId);

    void show(Activity activity);

    void show();

    AdModels2 getAdInfo();
}
