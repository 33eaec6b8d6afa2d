/*
 * Gives callers one RewardAd object that forwards each call to a reward video adapter chosen by
 * the mediation platform. The four-argument constructor builds a RewardVideoAdapter for
 * "MEDIA_TOP_ON" and a GroMoreRewardVideoAdapter for "MEDIA_TOBID". With any other platform value
 * adapter stays null, so every call is a no-op returning false or null. The activity stored at
 * construction is reused when the reward listener is wrapped.
 */
package ads.mediation;

import ad.contracts.AdapterListener;
import ad.contracts.RewardAd;
import callback.RewardAdCallback;

import adcore.AdBaseListener;

import ad.network.RewardVideoAdapter;

import ad.gromore.reward.GroMoreRewardVideoAdapter;

import daldaDor.AdBizStatManager2;

import advideo.AdNetworkType2;

import ad.video.AdSpaceCallbackWrapper;

import app.adsdk.AdModels2;

import android.app.Activity;

public class MediationRewardedVideoAd implements RewardAd {
    /**
     * Stored by the constructor and later passed into the AdNetworkType2 wrapper in
     * setRewardListener.
     */
    public Activity activity;
    public AdapterListener adapter;

    public MediationRewardedVideoAd(Activity activity, String slotId) {
        // Defaults to an empty channel and a timeout of 0 before picking the adapter.
        this(activity, slotId, "", 0);
    }

    @Override
    public void show(Activity activity) {
        if (null != adapter) {
            adapter.show(activity);
        }
    }

    @Override
    public void loadAd(Activity activity, String slotId) {
        if (null != this.adapter) {
            this.adapter.show(activity, slotId);
        }
    }

    @Override
    public void setRewardListener(RewardAdCallback listener) {
        if (null != adapter) {
            // Uses the constructor's activity, not one passed to show, so the reward wrapper is
            // tied to the creating activity.
            adapter.setRewardWrapper(new AdNetworkType2(activity, listener));
            // This sets a wrapper with a null listener; if it runs after setEventListener, the
            // adapter is last handed this wrapper instead of the one carrying the event listener.
            adapter.setSpaceCallback(new AdSpaceCallbackWrapper("rewardedVideo", null));
        }
    }

    @Override
    public void destroy() {
        if (null != this.adapter) {
            this.adapter.destroy();
        }
        // Clearing the field after destroy makes every later call a no-op, so isLoaded and isValid
        // return false and getAdInfo returns null.
        adapter = null;
    }

    @Override
    public boolean isLoaded() {
        if (null != adapter) {
            return adapter.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isValid() {
        if (null != adapter) {
            return adapter.isValid();
        }
        return  false;
    }

    @Override
    public void load() {
        if (null != adapter) {
            adapter.load();
            // The reward video load time is recorded only when an adapter exists, right after its
            // load call.
            AdBizStatManager2.getInstance().setRewardVideoLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setUserData(String userData) {
        if (null != adapter) {
            adapter.show(userData);
        }
    }

    @Override
    public void show() {
        if (null != adapter) {
            adapter.show();
        }
    }

    @Override
    public void setEventListener(AdBaseListener listener) {
        if (null != adapter) {
            // The listener is wrapped with the "rewardedVideo" tag before it reaches the adapter.
            adapter.setSpaceCallback(new AdSpaceCallbackWrapper("rewardedVideo", listener));
        }
    }

    @Override
    public AdModels2 getAdInfo() {
        if (null != adapter) {
            return adapter.getAdInfo();
        }
        return null;
    }

    public MediationRewardedVideoAd(Activity activity, String slotId, String channel, int timeout) {
        this.activity = activity;
        // Only these two platform strings create an adapter; slotId, channel and timeout are
        // passed unchanged to whichever one is built.
        if (MediationManager.getMediaPlatform().equals("MEDIA_TOP_ON")) {
            adapter = new RewardVideoAdapter(activity, slotId, channel, timeout);
        } else if (MediationManager.getMediaPlatform().equals("MEDIA_TOBID")) {
            adapter = new GroMoreRewardVideoAdapter(activity, slotId, channel, timeout);
        }
    }

}
