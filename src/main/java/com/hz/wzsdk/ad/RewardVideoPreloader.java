/*
 * Runs a single shared rewarded video ad from a blacklist and risk-limit gate through to its
 * close. loadRewardVideoWithIds checks every ban and limit first, reports the first one that trips
 * to the caller's onShowError and as a tip, then stores the callback, marks a caller as waiting
 * and calls showAd. prepareAd runs the same checks without a callback and starts at most one
 * background load. The mediation loader reports back through this object's RewardAdCallback
 * methods, which forward to the stored listener and keep three shared flags: loading (a preload is
 * in flight), awaitingShow (a caller wants the ad now) and closed (close already handled). A
 * failed load while a caller waits falls back to FullVideoAd, whose playback events are routed
 * into the same handlers, and each shown ad may be followed by an interstitial after a configured
 * delay.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.adsdk.AdError2;
import callback.RewardAdCallback;
import media.player.api.PlaybackListener;
import interstitial.AdEventListener;
import app.device.info.Logger2;
import ads.mediation.MediationRewardedVideoAd;
import app.task.TaskExecutor;

import com.hz.lib.xutil.common.TimerUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.config.DynamicConfig;
import com.hz.wzsdk.implarchitecture.config.entity.DynamicConfigBean;
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum;
import com.hz.wzsdk.implarchitecture.event.AppEventManager;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;
import com.hz.wzsdk.implarchitecture.risk.tip.RiskTipHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for both the mediation loader and the FullVideoAd fallback, so every ad
 * event passes through the same handlers and the same shared fields.
 */
public class RewardVideoPreloader implements RewardAdCallback {
    /**
     * Set only by loadRewardVideoWithIds just before showAd; cleared by onShow, onError and the
     * fallback's failure path, and read by onPlayStart to decide whether a preloaded ad is shown
     * at once.
     */
    public boolean awaitingShow = false;
    /**
     * Eager singleton: every field below is shared by all callers, so a second load call replaces
     * the listener, placement and activity of the first.
     */
    public static final RewardVideoPreloader instance = new RewardVideoPreloader();

    public static RewardVideoPreloader getInstance() {
        return instance;
    }

    /**
     * 当前展示的激励视频广告
     */
    public AdModels2 rewardAd;

    /**
     * Built either by the preload task, without a placement, or by showAd, with one; once set it
     * is reused by later calls and not cleared in this class.
     */
    public MediationRewardedVideoAd adLoader;
    /**
     * Read whenever a new loader is built; written by loadRewardVideoWithIds and prepareAd.
     */
    public String rewardId;

    /**
     * Held weakly so the singleton does not keep an activity alive; each entry point replaces it,
     * and get() can return null once the activity is gone.
     */
    public WeakReference<Activity> activityRef;
    /**
     * 预加载状态
     */
    public boolean loading;
    /**
     * 加载失败次数
     */
    public int retryCount;
    /**
     * True once onClose has run for the current ad; onShow sets it back to false for the next one.
     */
    public boolean closed;

    /**
     * Placement for the next show; the tip helpers and the fallback error path also read it to
     * stay silent for the in-app timer and page-switch placements.
     */
    public String placeId;

    /**
     * The caller's callback for the current request; every handler forwards to it if present, and
     * onClose drops it.
     */
    public RewardAdCallback listener;

    /**
     * Holds the pending delayed interstitial task started by tryShowInterstitial.
     */
    public Timer delayTimer;

    public void loadRewardVideo(Activity activity, String placeId, RewardAdCallback listener) {
        // Takes the rewarded ad ID from the global ad configuration, so callers only supply the
        // placement.
        loadRewardVideoWithIds(activity, AdConfig.INSTANCE.getAdConfigBean().getRewardID(), placeId, listener);
    }

    /**
     * 加载视频广告
     * 根据广告位加载
     */
    public void loadRewardVideoWithIds(Activity activity, String idStr, String rewardPlaceId, RewardAdCallback rewardAdCallback) {
        // The activity, ID and placement are stored before any check because the tip helpers read
        // activityRef and placeId from the fields, not from the parameters.
        activityRef = new WeakReference<>(activity);

        rewardId = idStr;
        placeId = rewardPlaceId;
        // An empty ID fails at once with code "0000" and shows no tip, leaving listener and
        // awaitingShow untouched.
        if (TextUtils.isEmpty(idStr)) {
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "激励视频广告点ID为空", "", ""));
            }
            return;
        }

        // Blacklist checks run first, then the risk checks as one else-if chain; only the first
        // condition that holds is reported. For example, if both the per-product daily limit and
        // the platform daily limit are hit, the caller only sees the per-product message.
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            //所有广告主都被禁止
            Logger2.logDebugDefault("黑名单禁止所有广告主");
            // The message text comes from the activity parameter directly, so this path needs a
            // non-null activity even though the weak reference is what is passed on.
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.device_ad_disable));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "黑名单禁止所有广告主", "", ""));
            }
            return;
        }
        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示广告");
            showAdBanTip(activityRef.get(), 1, 1, "暂无可用广告", true);

            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (BlackManager.INSTANCE.isVideoBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示激励视频广告");
            showVideoBanTip(activityRef.get(), 1, 1, "暂无可用激励视频广告");
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        // Risk checks run in a fixed order: other-ad state, interstitial-video ban, product and
        // platform view-count limits (daily, then lifetime), then product and platform ECPM
        // limits. Per-product limits pass tip type 2 at level 2, platform-wide ones level 1.
        if (RiskManager.instance.isAppInOtherAd()) {
            showAdBanTip(activityRef.get(), 2, 1, activity.getString(R.string.device_ad_disable), true);
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        } else if (RiskManager.instance.isNoInterstitialVideo()) {
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.device_ad_disable));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        } else if (RiskManager.instance.checkOneProductVideoLimit()) {
            Logger2.logDebug("RewardVideo", "激励视频已达日限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.today_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "激励视频已达日限", "", ""));
            }
            return;
        } else if (RiskManager.instance.isOneProductLifeVideoReached()) {
            Logger2.logDebug("RewardVideo", "激励视频已达终身上限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.life_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "激励视频已达终身上限", "", ""));
            }
            return;
        } else if (RiskManager.instance.checkPlatformVideoLimit()) {
            Logger2.logDebug("RewardVideo", "激励视频已达全平台单日上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.today_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "激励视频已达全平台单日上限", "", ""));
            }
            return;
        } else if (RiskManager.instance.isPlatformLifeVideoLimited()) {
            Logger2.logDebug("RewardVideo", "激励视频已达全平台终身上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.life_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "激励视频已达全平台终身上限", "", ""));
            }
            return;
        } else if (RiskManager.instance.isOneProductDayEcpmReached()) {
            Logger2.logDebug("RewardVideo", "单日单产品ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.today_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "单日单产品ecpm达到上限", "", ""));
            }
            return;
        } else if (RiskManager.instance.isPlatformEcpmCapped()) {
            Logger2.logDebug("RewardVideo", "单日全平台ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.today_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "单日全平台ecpm达到上限", "", ""));
            }
            return;
        } else if (RiskManager.instance.isOneProductLifeEcpmReached()) {
            Logger2.logDebug("RewardVideo", "单产品终身ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.life_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        } else if (RiskManager.instance.isPlatformLifeEcpmReached()) {
            Logger2.logDebug("RewardVideo", "全平台终身ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.life_ad_limit));
            if (rewardAdCallback != null) {
                rewardAdCallback.onShowError(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Reached only when no ban or limit applies, so the interval limiter counts only requests
        // that go on to showAd.
        VideoIntervalUtil.INSTANCE.limitRewardVideo();

        // The listener and the waiting flag are set before showAd so that any callback raised
        // while showAd runs already reaches this caller and sees that a show is wanted.
        this.listener = rewardAdCallback;
        awaitingShow = true;
        showAd(activityRef.get(), rewardPlaceId);
    }

    /**
     * 预加载
     */
    public void prepareAd(Activity activity, String idStr) {
        // Same ban and limit checks as loadRewardVideoWithIds, but with no callback to inform; a
        // blocked preload only shows the tip and returns.
        activityRef = new WeakReference<>(activity);

        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            //所有广告主都被禁止
            Logger2.logDebugDefault("黑名单禁止所有广告主");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.device_ad_disable));
            return;
        }
        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示广告");
            showAdBanTip(activityRef.get(), 1, 1, "暂无可用广告", true);
            return;
        }

        if (BlackManager.INSTANCE.isVideoBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示激励视频广告");
            showVideoBanTip(activityRef.get(), 1, 1, "暂无可用激励视频广告");
            return;
        }

        if (RiskManager.instance.isAppInOtherAd()) {
            showAdBanTip(activityRef.get(), 2, 1, activity.getString(R.string.device_ad_disable), true);
            return;
        } else if (RiskManager.instance.isNoInterstitialVideo()) {
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.device_ad_disable));
            return;
        } else if (RiskManager.instance.checkOneProductVideoLimit()) {
            Logger2.logDebug("RewardVideo", "激励视频已达日限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.today_ad_limit));
            return;
        } else if (RiskManager.instance.isOneProductLifeVideoReached()) {
            Logger2.logDebug("RewardVideo", "激励视频已达终身上限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.life_ad_limit));
            return;
        } else if (RiskManager.instance.checkPlatformVideoLimit()) {
            Logger2.logDebug("RewardVideo", "激励视频已达全平台单日上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.today_ad_limit));
            return;
        } else if (RiskManager.instance.isPlatformLifeVideoLimited()) {
            Logger2.logDebug("RewardVideo", "激励视频已达全平台终身上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.life_ad_limit));
            return;
        } else if (RiskManager.instance.isOneProductDayEcpmReached()) {
            Logger2.logDebug("RewardVideo", "单日单产品ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.today_ad_limit));
            return;
        } else if (RiskManager.instance.isPlatformEcpmCapped()) {
            Logger2.logDebug("RewardVideo", "单日全平台ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.today_ad_limit));
            return;
        } else if (RiskManager.instance.isOneProductLifeEcpmReached()) {
            Logger2.logDebug("RewardVideo", "单产品终身ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 2, activity.getString(R.string.life_ad_limit));
            return;
        } else if (RiskManager.instance.isPlatformLifeEcpmReached()) {
            Logger2.logDebug("RewardVideo", "全平台终身ecpm达到上限");
            showVideoBanTip(activityRef.get(), 2, 1, activity.getString(R.string.life_ad_limit));
            return;
        }

        // A preload already in progress makes later calls do nothing, so at most one preload
        // loader is created; loading stays true until the load succeeds or fails.
        if (loading) {
            return;
        }

        // previousLoader is taken on the calling thread so the task can tell whether showAd built
        // a loader while it waited in the executor queue.
        rewardId = idStr;
        loading = true;
        final MediationRewardedVideoAd previousLoader = adLoader;
        // Loader creation runs on the TaskExecutor under the same monitor as the synchronized
        // showAd, so the two paths never build loaders at the same time.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RewardVideoPreloader.this) {
                    // A loader that showAd set up while this task waited is kept, not replaced.
                    if (adLoader != previousLoader) {
                        return;
                    }
                    //开始加载
                    adLoader = new MediationRewardedVideoAd(activityRef.get(), rewardId);
                    // Routing events to this object is what lets onPlayStart and onShowError see
                    // the loading flag this preload set.
                    adLoader.setRewardListener(RewardVideoPreloader.this);
                    adLoader.load();
                }
            }
        });
    }

    /**
     * Returns the loader's ad info, or null when neither a preload nor a show has created a loader
     * yet.
     */
    public AdModels2 getLoadedAd() {
        return adLoader != null ? adLoader.getAdInfo() : null;
    }

    /**
     * 展示激励视频，尚未加载时先加载
     */
    public final synchronized void showAd(Activity activity, String placeId) {
        // The show path replaces the activity so that later callbacks such as onPlayStart and the
        // fallback use the activity of the most recent request.
        activityRef = new WeakReference<>(activity);
        // With no loader yet, one is built for this placement and loaded; onPlayStart (loaded) then shows it
        // because loading is false.
        if (adLoader == null) {
            // This constructor also takes the placement and a 0 argument, unlike the preload path,
            // which passes only the ID.
            adLoader = new MediationRewardedVideoAd(activityRef.get(), rewardId,placeId, 0);
            adLoader.setRewardListener(this);
            adLoader.load();
            return;
        }
        // loadAd shows an ad that is loaded and still valid; a stale or unloaded one is loaded
        // again and shown from onPlayStart.
        if (adLoader.isLoaded() && adLoader.isValid()) {
            adLoader.loadAd(activityRef.get(), placeId);
        } else {
            adLoader.load();
        }
    }


    /**
     * Called when a load succeeds; the listener is told before the show decision is made.
     */
    @Override
    public void onPlayStart() {
        Logger2.logDebug("激励视频", "加载成功[onRewardVideoLoaded]");

        if (listener != null) {
            listener.onPlayStart();
        }

        // A false loading flag means the load came from showAd and the caller is waiting, so the
        // ad is shown at once; a true flag means it came from prepareAd and the ad is kept for a
        // later showAd unless a caller is already waiting.
        if (!loading || awaitingShow) {
            adLoader.loadAd(activityRef.get(), placeId);
        }
        // Cleared only after the check above, so the check still sees whether this load came from
        // prepareAd. Example: prepareAd sets loading to true; the load succeeds with no caller
        // waiting, so nothing is shown and loading becomes false; a later showAd finds the loader
        // loaded and valid and shows it with loadAd.
        loading = false;
    }

    /**
     * Called once the ad actually starts; it records the ad for click handling and updates risk
     * state before telling the listener.
     */
    @Override
    public void onShow(AdModels2 adModel) {
        Logger2.logDebug("激励视频", "视频开始播放[onRewardVideoShown]");

        rewardAd = adModel;
        // The network name stored here is what tryShowInterstitial later compares with the cached
        // interstitial's network, so an interstitial from the same network is not shown.
        AdHelper.INSTANCE.setCurrentPlaceId(adModel.getNetworkType().getName());
        AdHelper.INSTANCE.initClickCount(adModel.getAdType(), adModel.getNetworkType().getName());
        VideoIntervalUtil.INSTANCE.recordRewardShow(adModel.getNetworkType());
        // 按当前广告ECPM设置风控阈值
        RiskManager.instance.setRiskThreshold(Double.parseDouble(adModel.getEcpm()));
        // 重置观看次数
        RiskManager.instance.resetVideoWatchNum();
        // 刷新风控信息
        RiskManager.instance.triggerRiskCheck();

        // Appends each shown ad's ECPM to one string with ";" separators; after two shows at 12.5
        // and 8.0 the stored value reads "12.5;8.0;".
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        TodaySpUtils.putString("rewardEcpm", rewardEcpm + adModel.getEcpm() + ";");

        if (listener != null) {
            listener.onShow(adModel);
        }
        // A new show starts a new close cycle, and the caller's wait is now met, so a later
        // preload will not show on its own.
        closed = false;
        awaitingShow = false;
        // The app stays in REWARD_VIDEO status until onClose, onVideoError or onError sets it back
        // to IDLE.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_VIDEO);

        // 尝试播放插屏
        tryShowInterstitial();
    }

    /**
     * Passes the reward ID straight to the caller; no local state changes.
     */
    @Override
    public void onReward(long id) {
        Logger2.logDebug("激励视频", "广告奖励发放[onReward]");
        if (listener != null) {
            listener.onReward(id);
        }
    }

    /**
     * Handles a click: for the ad recorded in onShow, the top activity is closed and the click
     * reported only when AdHelper says this ad type and network should close after a click.
     */
    @Override
    public void reportEvent() {
        Logger2.logDebug("激励视频", "广告被点击[onRewardVideoClicked]");
        if (rewardAd != null) {
            AdHelper instance = AdHelper.INSTANCE;
            if (instance.shouldCloseAfterClickByType(rewardAd.getAdType(), rewardAd.getNetworkType().getName())) {
                instance.closeTopActivity();
                instance.reportAdClick(rewardAd.getAdType(), rewardAd.getNetworkType().getName(), rewardAd.getNetworkPlacementId());
            }
        }
        if (listener != null) {
            listener.reportEvent();
        }
    }

    /**
     * Runs the close bookkeeping at most once per shown ad.
     */
    @Override
    public void onClose(long id) {
        Logger2.logDebug("激励视频", "广告被关闭[onRewardVideoClosed]");
        // Close can be reported more than once for one ad; this guard lets the watch count and ban
        // event be posted once per show, and onShow clears it for the next ad.
        if (closed) {
            return;
        }
        closed = true;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            listener.onClose(id);
        }
        // The watch count and ban event are posted after the listener has handled the close; the
        // listener is then dropped, so later events from this ad reach no caller.
        RiskManager.instance.postWatchCount(1);
        BlackManager.INSTANCE.postBanEvent();
        listener = null;
    }

    /**
     * Only resets the app status and informs the listener; closed and awaitingShow keep their
     * values.
     */
    @Override
    public void onVideoError() {
        Logger2.logDebug("激励视频", "视频播放错误[onRewardVideoPlayError]");
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    public void onPlayEnd() {
        Logger2.logDebug("激励视频", "视频结束播放[onRewardVideoPlayComplete]");
        if (listener != null) {
            listener.onPlayEnd();
        }
    }

    /**
     * Treated as a load failure; it may come from either a preload or a show request.
     */
    @Override
    public void onShowError(AdError2 error) {
        // loading is read into a local before being cleared, because the fallback's result arrives
        // later and still needs to know whether this failure came from a preload.
        final boolean preloading = loading;
        loading = false;
        // Only a waiting caller triggers the FullVideoAd fallback; a failed preload with nobody
        // waiting just clears loading and returns.
        if (awaitingShow) {
            // The fallback uses the same placement, and its PlaybackListener events map onto this
            // class: onResponse is a failure, onRequest goes to onError, onSample to onShow,
            // onDuration to onReward, onSeek to onVideoError, onBandwidth to onClose and onPause
            // to reportEvent.
            FullVideoAd.getInstance().requestAd(activityRef.get(), placeId, new PlaybackListener() {
                @Override
                public void onResponse(AdError2 error) {
                    // retryCount grows only for failures of show-path loads and is not reset in
                    // this class. Example: the 9th such failure gives 9, under 10, so a
                    // retry-later toast; the 10th gives 10, so a ban tip of type 3 is shown
                    // instead.
                    if (!preloading) {
                        retryCount++;
                    }
                    // The in-app timer and page-switch placements fail silently, without a toast
                    // or tip, matching the tip helpers below.
                    if (!AdPlaceEnum.AppInnerTimer.getKey().equals(placeId) && !AdPlaceEnum.PageSwitch.getKey().equals(placeId)) {
                        if (!preloading) {
                            if (retryCount < 10) {
                                ToastUtils.toast(activityRef.get().getString(R.string.no_ad_retry_later));
                            } else {
                                showVideoBanTip(activityRef.get(), 3, 2, activityRef.get().getString(R.string.no_ad_now));
                            }
                        } else {
                            if (preloading && awaitingShow) {
                                ToastUtils.toast(activityRef.get().getString(R.string.no_ad_retry_later));
                                awaitingShow = false;
                            }
                        }
                    }
                    // The error logged and forwarded here is the fallback's error, not the one
                    // that started this path.
                    Logger2.logDebug("激励视频", "加载失败[onRewardVideoLoadFailed]:" + error.getErrorMsg());
                    // The waiting caller gets its failure here, so no caller waits any more.
                    awaitingShow = false;
                    if (listener != null) {
                        listener.onShowError(error);
                    }
                }

                @Override
                public void onRequest(AdError2 error) {
                    onError(error);
                }

                @Override
                public void onSample(AdModels2 adModel) {
                    onShow(adModel);
                }

                @Override
                public void onBufferEmpty() {

                }

                @Override
                public void onDuration(long id) {
                    onReward(id);
                }

                @Override
                public void onSeek() {
                    onVideoError();
                }

                @Override
                public void onBandwidth(long id) {
                    onClose(id);
                }

                @Override
                public void onPause() {
                    reportEvent();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onStop() {

                }
            });
            // Set on FullVideoAd straight after the request is made, before any of its callbacks
            // arrive.
            FullVideoAd.getInstance().setClosed(true);
        }
    }

    /**
     * Show failure: the status goes back to IDLE, but closed and retryCount are left as they are.
     */
    @Override
    public void onError(AdError2 error) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // A failed show ends the caller's wait; a later preload must not show on its own.
        awaitingShow = false;
        Logger2.logDebug("激励视频", "激励视频展示失败[onRewardVideoShowFailed]" + "   msg:" + error.getErrorMsg());
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * The activity must be an AppCompatActivity because of the cast; the tip is raised as a
     * FORBID_AD_SHOW ban with the given tip type, and nothing is shown for the timer and
     * page-switch placements.
     */
    public final void showAdBanTip(Activity activity, int tipType, int level, String banMsg, boolean ban) {
        if (!(AdPlaceEnum.AppInnerTimer.getKey().equals(placeId) || AdPlaceEnum.PageSwitch.getKey().equals(placeId))) {
            RiskTipHelper.instance.showTip((AppCompatActivity) activity, banMsg, tipType, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode());
        }
    }

    /**
     * Same as showAdBanTip but reports the ban as FORBID_AD_VIDEO, the type used for the
     * rewarded-video checks.
     */
    public final void showVideoBanTip(Activity activity, int tipType, int level, String banMsg) {
        if (!(AdPlaceEnum.AppInnerTimer.getKey().equals(placeId) || AdPlaceEnum.PageSwitch.getKey().equals(placeId))) {
            RiskTipHelper.instance.showTip((AppCompatActivity) activity, banMsg, tipType, BlackManager.BanTypeModule.FORBID_AD_VIDEO.getCode());
        }
    }

    /**
     * Called from onShow; it does nothing unless the dynamic config's app-in section gives a delay
     * above 0 seconds.
     */
    public final void tryShowInterstitial() {
        Logger2.logDebug("激励视频", "尝试展示插屏广告");
        final DynamicConfigBean config = DynamicConfig.INSTANCE.getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getAdjiliincp() > 0) {
            Logger2.logDebug("激励视频", "尝试展示插屏广告" + config.getAppIn().getAdjiliincp() + "秒");
            // 延时后尝试展示插屏广告，插屏广告主与当前广告主相同时不展示
            delayTimer = TimerUtils.delay(config.getAppIn().getAdjiliincp() * 1000L, new TimerTask() {
                @Override
                public void run() {
                    // A cached interstitial is shown through the app's ad loader at the
                    // ChapInVideo placement, but only if its network differs from the one recorded
                    // in onShow.
                    if (InterstitialAdController.getSingleton().getCurrentAd() != null) {
                        String adName = InterstitialAdController.getSingleton().getCurrentAd().getNetworkType().getName();
                        Logger2.logDebug("激励视频", "缓存的插屏广告广告主：" + adName);
                        if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                            AdLoaderProvider apiManager = AdLoaderProvider.instance;
                            if (apiManager.getAdLoader() != null) {
                                apiManager.getAdLoader().showAd(activityRef.get(), AdPlaceEnum.ChapInVideo.getKey(), false, null);
                            }
                        }

                    } else {
                        Logger2.logDebug("激励视频", "没有缓存的插屏广告");
                        // With nothing cached, an interstitial is preloaded with the configured
                        // interstitial ID, and the same network check is applied once it loads.
                        InterstitialAdController.getSingleton().preloadWithListener(activityRef.get(), AdConfig.INSTANCE.getAdConfigBean().getInterstitialID(), new AdEventListener() {
                            @Override
                            public void onInterstitialLoaded() {
                                Logger2.logDebug("激励视频", "插屏广告加载成功onInterstitialLoaded");
                                if (InterstitialAdController.getSingleton().getCurrentAd() != null) {
                                    String adName = InterstitialAdController.getSingleton().getCurrentAd().getNetworkType().getName();
                                    Logger2.logDebug("激励视频", "缓存的插屏广告广告主：" + adName);
                                    if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                                        AdLoaderProvider apiManager = AdLoaderProvider.instance;
                                        if (apiManager.getAdLoader() != null) {
                                            apiManager.getAdLoader().showAd(activityRef.get(), AdPlaceEnum.ChapInVideo.getKey(), false, null);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onInterstitialLoadFailed(AdError2 error) {
                                // A failed interstitial preload is only logged; the rewarded video
                                // flow is not affected.
                                Logger2.logDebug("激励视频", "插屏广告加载失败onInterstitialLoadFailed：" + error.describe());
                            }

                            @Override
                            public void onInterstitialShown(AdModels2 adInfo) {

                            }

                            @Override
                            public void onInterstitialShowFailed(AdError2 error) {

                            }

                            @Override
                            public void onSkip() {

                            }

                            @Override
                            public void onInterstitialVideoStart() {

                            }

                            @Override
                            public void onInterstitialVideoComplete() {

                            }

                            @Override
                            public void onInterstitialClosed() {

                            }
                        });
                    }
                }
            });
        }
    }
}
