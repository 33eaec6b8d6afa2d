/*
 * Rotates between full-screen, interstitial and rewarded-video ads so that each kind is shown up
 * to its own quota, and keeps the per-kind show counts in the default shared preferences under a
 * caller-supplied key. The constructor restores any stored counts, and setLimits supplies the
 * quotas. showAd or showByType then asks chooseAdType which kind to show and sends the request to
 * one of the three show methods through a wrapping callback. That wrapper calls recordShow on
 * every show event; recordShow bumps the count, resets all counts once every quota is met, and
 * saves the record again.
 */
package app.ixtedor;

import android.app.Activity;
import android.util.Log;

import adcallback.AdCallbacks;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.device.info.Logger2;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.ad.AdCacheManager;
import com.hz.wzsdk.ad.AdHelper;
import com.hz.wzsdk.ad.mix.IxteDorRecordBean;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.config.DynamicConfig;
import com.hz.wzsdk.implarchitecture.config.entity.DynamicConfigBean;
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo;

import media.player.api.PlaybackListener;

import interstitial.AdEventListener;

import callback.RewardAdCallback;

public class IxteDorManager {
    /**
     * Per-kind show counters; the constructor replaces this zeroed instance with the stored copy
     * when one exists, and recordShow mutates and persists it.
     */
    public IxteDorRecordBean record = new IxteDorRecordBean();
    /**
     * The same key is used to read the record in the constructor and to write it in recordShow, so
     * managers built with equal keys share counts.
     */
    public String storageKey;

    public String fullId;

    public String interstitialId;

    public String rewardId;
    /**
     * Quotas stay zero until setLimits runs; with zero quotas and non-negative counts chooseAdType
     * falls through to full-screen and recordShow resets the counts on every show.
     */
    public int fullMax;
    public int interstitialMax;
    public int rewardMax;

    /**
     * Set false when a rewarded video starts, set true by onReward, and read in onClose to decide
     * whether the reward is granted.
     */
    public boolean rewarded;

    public IxteDorManager(String id) {
        // Takes the three ad unit IDs from the global AdConfig bean instead of from the caller.
        this(id, AdConfig.INSTANCE.getAdConfigBean().getFullID(), AdConfig.INSTANCE.getAdConfigBean().getInterstitialID(), AdConfig.INSTANCE.getAdConfigBean().getRewardID());
    }

    public IxteDorManager(String id, String fullId, String interstitialId, String rewardId) {
        storageKey = id;
        // A stored record is read back only when it is non-empty; otherwise the fresh, zeroed
        // IxteDorRecordBean stays in place.
        String firstStart = SPUtils.getString(SPUtils.getDefaultSharedPreferences(), id, null);
        if (!StringUtils.isEmpty(firstStart)) {
            IxteDorRecordBean firstStartBean = JsonUtil.fromJson(firstStart, IxteDorRecordBean.class);
            record = firstStartBean;
        }
        this.fullId = fullId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
    }

    public void setLimits(int fullMax, int interstitialMax, int rewardMax) {
        this.fullMax = fullMax;
        this.interstitialMax = interstitialMax;
        this.rewardMax = rewardMax;
    }


    public void showAd(Activity activity, String adtype, AdCallbacks callbacks) {
        showByType(activity, adtype, false, callbacks);
    }

    /**
     * isCache is inverted to pick the AdCacheManager instance; the rewarded branch passes true
     * here, so it always uses getInstance(false) whatever isCache is.
     */
    public void showByType(Activity activity, String cachetype, boolean isCache, AdCallbacks callbacks) {
        int type = chooseAdType();
        Logger2.logError("IxteDor", "广告类型type: " + type);
        // Only onAdShow adds behaviour; the other events are forwarded unchanged.
        AdCallbacks adCallbacks = new AdCallbacks() {
            @Override
            public void onAdShow(int adType, WzAdInfo adResponse) {
                // Counts the kind chosen above, captured in type, rather than the adType that the
                // ad SDK reports.
                recordShow(type);
                if (callbacks != null) callbacks.onAdShow(adType, adResponse);
            }

            @Override
            public void onAdClose(int type) {
                if (callbacks != null) callbacks.onAdClose(type);
            }

            @Override
            public void onAdFailed(int type, String msg) {
                if (callbacks != null) callbacks.onAdFailed(type, msg);
            }

            @Override
            public void onAdStop(int type) {
                if (callbacks != null) callbacks.onAdStop(type);
            }
        };
        switch (type) {
            case 0:
                showFullAd(activity, cachetype, isCache, adCallbacks);
                break;
            case 1:
                showInterstitial(activity, cachetype, isCache, adCallbacks);
                break;
            case 2:
                showRewardVideo(activity, cachetype, true, adCallbacks);
                break;
        }
    }

    //广告类型，0-全屏，1-插屏，2-激励视频
    public final int chooseAdType() {

        Logger2.logError("IxteDor", "fullVideoMax: " + fullMax
                + ", interstitialMax" + interstitialMax
                + ", rewardVideoMax: " + rewardMax
        );
        if (record.fullTimes < fullMax) {
            return 0;
        } else if (record.interstitialTimes < interstitialMax) {
            return 1;
        } else if (record.rewardTimes < rewardMax) {
            return 2;
        }
        // Reached only when every quota is met, for example when a stored record already exceeds
        // newly lowered limits.
        return 0;
    }

    public final void showFullAd(Activity activity, String cachetype, boolean isCache, AdCallbacks callbacks) {

        // Player events are mapped to the outer callbacks with type 0: onSample means shown,
        // onStop means stopped, onBandwidth means closed, and onRequest or onResponse means
        // failed; the remaining events are ignored.
        AdCacheManager.getInstance(!isCache).showFullScreen(activity, fullId, cachetype,
                new PlaybackListener() {

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStop() {
                        if (callbacks != null) callbacks.onAdStop(0);
                    }

                    @Override
                    public void onSeek() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSample(AdModels2 info) {
                        if (callbacks != null)
                            callbacks.onAdShow(0, AdHelper.INSTANCE.toWzAdInfo(info));
                    }

                    @Override
                    public void onBufferEmpty() {

                    }

                    @Override
                    public void onDuration(long duration) {

                    }

                    @Override
                    public void onBandwidth(long bitrate) {
                        if (callbacks != null) callbacks.onAdClose(0);
                    }

                    @Override
                    public void onRequest(AdError2 adError) {
                        if (callbacks != null) callbacks.onAdFailed(0, adError.getErrorMsg());
                    }

                    @Override
                    public void onResponse(AdError2 adError) {
                        if (callbacks != null) callbacks.onAdFailed(0, adError.getErrorMsg());
                    }
                });

    }

    public final void showInterstitial(Activity activity, String cachetype, boolean isCache, AdCallbacks callbacks) {
        // Load failure and show failure both report onAdFailed with type 1; closed and shown map
        // to onAdClose and onAdShow, and the other events are ignored.
        AdCacheManager.getInstance(!isCache).showInterstitialAd(activity, interstitialId, cachetype, new AdEventListener() {
            @Override
            public void onInterstitialLoaded() {
            }

            @Override
            public void onInterstitialVideoStart() {
            }

            @Override
            public void onInterstitialLoadFailed(AdError2 error) {
                if (callbacks != null) callbacks.onAdFailed(1, error.getErrorMsg());
            }

            @Override
            public void onInterstitialVideoComplete() {
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onInterstitialClosed() {
                if (callbacks != null) callbacks.onAdClose(1);
            }

            @Override
            public void onInterstitialShown(AdModels2 adInfo) {
                if (callbacks != null)
                    callbacks.onAdShow(1, AdHelper.INSTANCE.toWzAdInfo(adInfo));
            }

            @Override
            public void onInterstitialShowFailed(AdError2 error) {
                if (callbacks != null) callbacks.onAdFailed(1, error.getErrorMsg());
            }
        });
    }

    public final void showRewardVideo(Activity activity, String cachetype, boolean isCache,
                                 AdCallbacks callbacks) {
        // Cleared before each show so that a reward from an earlier video cannot carry over into
        // this one.
        rewarded = false;
        AdCacheManager cacheManager = AdCacheManager.getInstance(!isCache);
        Log.e("pgaipcshowrewardvideoad", "location--->" + cachetype);
        cacheManager.showRewardedAd(activity, rewardId, cachetype,
                new RewardAdCallback() {
                    @Override
                    public void onPlayStart() {

                    }

                    @Override
                    public void reportEvent() {

                    }

                    @Override
                    public void onShowError(AdError2 error) {
                        // Both onShowError and onError report failure with the SDK's error
                        // message; onVideoError reports nothing.
                        if (callbacks != null) callbacks.onAdFailed(2, error.getErrorMsg());
                    }

                    @Override
                    public void onPlayEnd() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onShow(AdModels2 adInfo) {
                        if (callbacks != null)
                            callbacks.onAdShow(2, AdHelper.INSTANCE.toWzAdInfo(adInfo));
                    }

                    @Override
                    public void onError(AdError2 error) {
                        if (callbacks != null) callbacks.onAdFailed(2, error.getErrorMsg());
                    }

                    @Override
                    public void onReward(long duration) {
                        rewarded = true;
                    }

                    @Override
                    public void onClose(long duration) {

                        DynamicConfigBean configBean = DynamicConfig.INSTANCE.getConfig();
                        // The minimum play time comes from the dynamic config's vt value and falls
                        // back to 5000 when the config or its app-in section is missing or the
                        // value is not positive.
                        long videoTime = configBean == null || configBean.getAppIn() == null ?
                                0 : configBean.getAppIn().getVt();
                        if (videoTime <= 0) {
                            videoTime = 5000;
                        }
                        // Reward only after the reward callback fired and the video played long enough
                        if (rewarded && duration >= videoTime) {
                            if (callbacks != null) {
                                // Success is signalled as onAdStop followed by onAdClose, both
                                // with type 2, and never as a separate reward event.
                                callbacks.onAdStop(2);
                                callbacks.onAdClose(2);
                            }
                        } else {
                            if (callbacks != null) {
                                // Failure both notifies the caller and shows a toast, even when
                                // callbacks is null.
                                callbacks.onAdFailed(2, "暂无奖励！");
                            }
                            ToastUtils.toast("暂无奖励！");
                        }
                    }

                });

    }

    /**
     * Type values outside 0 to 2 increment nothing but still run the reset check and the save.
     */
    public final void recordShow(int type) {
        if (type == 0) {
            record.fullTimes++;
        } else if (type == 1) {
            record.interstitialTimes++;
        } else if (type == 2) {
            record.rewardTimes++;
        }
        // For example, with quotas 2,1,1 and counts 2,1,0, recording type 2 gives 2,1,1; every
        // quota is now met, so the counts reset to 0,0,0 and the next choice is full-screen again.
        if (record.fullTimes >= fullMax && record.interstitialTimes >= interstitialMax && record.rewardTimes >= rewardMax) {
            record.fullTimes = 0;
            record.interstitialTimes = 0;
            record.rewardTimes = 0;
        }
        // The record is saved after each show, so a manager built later with the same key resumes
        // from these counts.
        String recrodString = JsonUtil.toJson(record);
        SPUtils.put(SPUtils.getDefaultSharedPreferences(), storageKey, recrodString);
    }
}
