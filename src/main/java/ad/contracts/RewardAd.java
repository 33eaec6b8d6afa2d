package ad.contracts;

import android.app.Activity;

import adcore.AdBase;
import adcore.AdBaseListener;
import app.adsdk.AdModels2;
import callback.RewardAdCallback;

/** The public rewarded-video API (ads.mediation.MediationRewardedVideoAd). */
public interface RewardAd extends AdBase {
    void show(Activity activity);

    /** Shows the loaded ad in activity for the app's place id. */
    void loadAd(Activity activity, String placeId);

    void setRewardListener(RewardAdCallback listener);

    void setUserData(String userData);

    void show();

    void setEventListener(AdBaseListener listener);

    AdModels2 getAdInfo();
}
