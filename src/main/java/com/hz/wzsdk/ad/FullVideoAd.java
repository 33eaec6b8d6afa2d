/*
 * Gates, loads and relays callbacks for one full-screen video ad, kept as a single shared instance
 * that registers itself as the PlaybackListener of a RewardVideoAd2 loader and forwards each event
 * to a caller-supplied listener. loadAd runs a fixed chain of blacklist, risk-control and cap
 * checks. The first check that fails is reported through the caller's onResponse and ends the
 * request; only when all pass is the loader replaced and a load started. preload starts a load on
 * an executor thread with skipShow set, so the onResume that would otherwise show the ad just
 * clears the flag. The callbacks share mutable fields: onSample records ecpm and counters,
 * onResponse counts failures, and onPause may close the top activity and report a click.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.adsdk.AdError2;
import app.device.info.Logger2;

import ads.mediation.RewardVideoAd2;

import app.task.TaskExecutor;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum;
import com.hz.wzsdk.implarchitecture.event.AppEventManager;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;
import com.hz.wzsdk.implarchitecture.risk.tip.RiskTipHelper;

import media.player.api.PlaybackListener;

/**
 * 全屏视频广告管理类
 * 功能：全屏视频广告的请求、加载和播放控制
 */
public class FullVideoAd implements PlaybackListener {

    // 单例实例
    public static final FullVideoAd instance;
    static {
        // 初始化单例实例
        instance = new FullVideoAd();
    }
    /**
     * Receives forwarded events; replaced only by a loadAd that passes every check, so a preload's
     * callbacks still reach the listener from the last successful loadAd.
     */
    public PlaybackListener listener;
    /**
     * While true, onResponse neither counts failures nor shows tips; loadAd resets it to false and
     * setClosed sets it from outside.
     */
    public boolean closed;
    /**
     * Kept for onResume to show the ad and for onResponse tips; preload does not update it.
     */
    public Activity activity;
        // 全屏视频加载器
    public RewardVideoAd2 fullVideoLoader;
    /**
     * Compared with the AppInnerTimer and PageSwitch keys to silence every tip and toast for those
     * placements.
     */
    public String placeId;
    /**
     * Never reset in this class, so it counts failures across requests; from the tenth counted
     * failure on, a tip replaces the toast.
     */
    public int failCount;
    // 是否激励
    public boolean rewarded = false;
    //是否跳过展示
    public boolean skipShow = false;
    //是否待提示
    public boolean toastPending = false;

    /**
     * Set in onSample and read by onPause; stays null until the first onSample.
     */
    public AdModels2 currentAd;

    public static FullVideoAd getInstance() {
        return instance;
    }

    /**
     * 加载并显示全屏视频广告
     * @param act 当前Activity
     * @param adID 广告位ID
     * @param listener 全屏视频监听器
     */
    public synchronized void loadAd(Activity act, String adID, String placeId, PlaybackListener listener) {

        // Assigned before any check, so tips shown by a rejected request use this activity and
        // placement.
        this.activity = act;
        this.placeId = placeId;
        // A null adID throws here instead of reaching the listener; rejections go to the parameter
        // listener, not the stored field.
        if (adID.isEmpty()) {
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全屏视频广告点ID为空", "", ""));
            }
            return;
        }
        // 检查是否被黑名单全局禁止
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            Logger2.logWarnDefault("黑名单禁止所有广告主");
            showRiskTip(act, 2, 2, activity.getString(R.string.device_ad_disable), true);
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "黑名单禁止所有广告主", "", ""));
            }
            return;
        }
        // 检查是否被黑名单禁止广告展示
        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logWarnDefault("黑名单禁止展示广告");
            showRiskTip(act, 1, 1, "暂无可用广告", true);
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }
        // Unlike the two bans above, this one goes through showTip, so the tip carries the
        // full-video ban code rather than the ad-show code.
        if (BlackManager.INSTANCE.isFullVideoBanned()) {
            Logger2.logWarnDefault("黑名单禁止展示全屏广告");
            showTip(act, 1, 1, "暂无可用广告");
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "黑名单禁止展示全屏广告", "", ""));
            }
            return;
        }
        // 检查风控是否允许展示
        if (RiskManager.instance.isAppInOtherAd()) {
            showRiskTip(act, 2, 1, activity.getString(R.string.device_ad_disable), true);
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }


        if (RiskManager.instance.isNoFullVideo()) {
            showTip(act, 2, 1, activity.getString(R.string.device_ad_disable));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }


        // 检查每日账号全屏视频上限
        if (RiskManager.instance.isOneProductDayFullVideoLimited()) {
            Logger2.logDebug("FullVideo", "全屏视频已达日限");
            showTip(activity, 2, 2, activity.getString(R.string.today_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全屏视频已达日限", "", ""));
            }
            return;
        }
        // 检查用户终身全屏视频上限
        if (RiskManager.instance.isOneProductLifeFullVideoLimited()) {
            Logger2.logDebug("FullVideo", "全屏视频已达终身上限");
            showTip(activity, 2, 2, activity.getString(R.string.life_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全屏视频已达终身上限", "", ""));
            }
            return;
        }

        // 检查平台总上限(日限）
        if (RiskManager.instance.isPlatformFullVideoReached()) {
            Logger2.logDebug("FullVideo", "全屏视频已达全平台单日上限");
            showTip(activity, 2, 1, activity.getString(R.string.today_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全屏视频已达全平台单日上限", "", ""));
            }
            return;
        }

        // 检查平台总上限(终身限制）
        if (RiskManager.instance.isPlatformLifeFullVideoLimited()) {
            Logger2.logDebug("FullVideo", "全屏视频已达全平台终身上限");
            showTip(activity, 2, 1, activity.getString(R.string.life_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全屏视频已达全平台终身上限", "", ""));
            }
            return;
        }

        if (RiskManager.instance.isOneProductDayEcpmReached()) {
            Logger2.logDebug("FullVideo", "单产品单日ecpm达到上限");
            showTip(activity, 2, 2, activity.getString(R.string.today_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.instance.isPlatformEcpmCapped()) {
            Logger2.logDebug("FullVideo", "全平台单日ecpm达到上限");
            showTip(activity, 2, 1, activity.getString(R.string.today_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.instance.isOneProductLifeEcpmReached()) {
            Logger2.logDebug("FullVideo", "单产品终身ecpm达到上限");
            showTip(activity, 2, 2, activity.getString(R.string.life_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.instance.isPlatformLifeEcpmReached()) {
            Logger2.logDebug("FullVideo", "全平台终身ecpm达到上限");
            showTip(activity, 2, 1, activity.getString(R.string.life_ad_limit));
            if (listener != null) {
                listener.onResponse(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Destroying the old loader before creating a new one leaves only one loader registered
        // with this listener.
        if (this.fullVideoLoader != null) {
            this.fullVideoLoader.destroy();
        }

        // Reached only after every check passes, so rejected requests never touch the interval
        // limiter.
        VideoIntervalUtil.INSTANCE.limitFullScreenVideo();

        // 设置监听器并加载广告
        this.listener = listener;
        // Arms a single toast for a later failure that happens while skipShow is set.
        toastPending = true;
        closed = false;
        fullVideoLoader = new RewardVideoAd2(act, adID, placeId, 0);
        fullVideoLoader.setPlaybackListener(this);
        fullVideoLoader.load();

    }


    @Override
    public void onBandwidth(long currentPos) {
        // When rewarded is true, the listener gets onDuration just before onBandwidth, both with
        // the same position.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            if (rewarded) {
                listener.onDuration(currentPos);
            }
            listener.onBandwidth(currentPos);
        }
        // The idle status, watch count and ban event are applied even when no listener is set.
        RiskManager.instance.postWatchCount(2);
        BlackManager.INSTANCE.postBanEvent();
    }

    /**
     * @param adInfo 广告信息
     */
    @Override
    public void onSample(AdModels2 adInfo) {

        currentAd = adInfo;
        // Click counting is keyed by ad type and network name; onPause later reads these same
        // keys.
        AdHelper.INSTANCE.initClickCount(adInfo.getAdType(), adInfo.getNetworkType().getName());
        VideoIntervalUtil.INSTANCE.recordFullScreenShow(adInfo.getNetworkType());
        // 重置奖励状态
        rewarded = false;
        // 记录ecpm
        RiskManager.instance.setRiskThreshold(Double.parseDouble(adInfo.getEcpm()));
        // 重置激励广告计数
        RiskManager.instance.resetVideoWatchNum();


        RiskManager.instance.incrementDayFullCount();

        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        // Appends to a day-scoped string. For example, ecpm values 12.5 and then 8.0 give
        // "12.5;8.0;".
        TodaySpUtils.putString("fullEcpm", fullEcpm + adInfo.getEcpm() + ";");

        if (listener != null) {
            listener.onSample(adInfo);
        }

        // The status is switched only after the listener has handled the event.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.FULL_VIDEO);
    }

    @Override
    public void onBufferEmpty() {
        if (listener != null) {
            listener.onBufferEmpty();
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onRequest(AdError2 adError2) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            listener.onRequest(adError2);
        }

        // Logging dereferences adError2, so a null error throws after the listener has been
        // notified.
        Logger2.logDebug("全屏视频", "全屏视频展示失败[onFullVideoShowFailed] error:" + adError2.getErrorMsg());

    }

    @Override
    public void onResponse(AdError2 adError2) {

        if(!closed){
            if (!skipShow) {
                // Preload failures are not counted, but failures on the silent placements are.
                failCount++;
            }
            if (AdPlaceEnum.AppInnerTimer.getKey().equals(placeId) || AdPlaceEnum.PageSwitch.getKey().equals(placeId)) {

            } else if (!skipShow) {
                // Example: the ninth counted failure toasts, while the tenth, with failCount equal
                // to 10, shows a type-3 tip.
                if (failCount < 10) {
                    ToastUtils.toast("暂无可用广告，请稍候再试");

                } else {
                    showTip(activity, 3, 2, "暂无可用广告");
                }
            } else if (skipShow) {
                // A preload failure toasts at most once per arming by loadAd.
                if (toastPending) {
                    ToastUtils.toast("暂无可用广告，请稍候再试");
                    toastPending = false;
                }
            }
        }

        // The listener is notified even when closed is true.
        if (listener != null) {
            listener.onResponse(adError2);
        }

        // Clearing skipShow here means a failed preload does not suppress showing on the next
        // load.
        if (skipShow) {
            skipShow = false;
        }
    }

    public final void showTip(Activity activity, int tipType, int code, String tip) {
        if (AdPlaceEnum.AppInnerTimer.getKey().equals(placeId) || AdPlaceEnum.PageSwitch.getKey().equals(placeId)) {

        } else {
            // The activity is cast to AppCompatActivity, so a plain Activity throws
            // ClassCastException.
            RiskTipHelper.instance.showTip((AppCompatActivity) activity, tip, tipType, BlackManager.BanTypeModule.FORBID_AD_FULL_VIDEO.getCode());
        }
    }

    public final void showRiskTip(Activity activity, int tipType, int code, String tip, boolean toast) {
        if (AdPlaceEnum.AppInnerTimer.getKey().equals(placeId) || AdPlaceEnum.PageSwitch.getKey().equals(placeId)) {

        } else if (toast) {
            RiskTipHelper.instance.showTip((AppCompatActivity) activity, tip, tipType, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode());
        }
    }

    @Override
    public void onDuration(long bundle) {
        // 标记为已奖励
        rewarded = true;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public void onSeek() {
        if (listener != null) {
            listener.onSeek();
        }
    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.onPause();
        }

        if (currentAd != null) {
            AdHelper instance = AdHelper.INSTANCE;
            // After the listener is notified, the top activity is closed first and the click is
            // reported second, using the values recorded in onSample.
            if (instance.shouldCloseAfterClickByType(currentAd.getAdType(), currentAd.getNetworkType().getName())) {
                instance.closeTopActivity();
                instance.reportAdClick(currentAd.getAdType(), currentAd.getNetworkType().getName(), currentAd.getNetworkPlacementId());
            }
        }

    }

    @Override
    public void onResume() {
        if (listener != null) {
            listener.onResume();
        }

        // Shows on the activity from the last loadAd, not the one passed to preload.
        // fullVideoLoader must be non-null here.
        if (!skipShow) {
            fullVideoLoader.show(activity);
        } else {
            skipShow = false;
        }

    }

    /**
     * 预加载下个视频
     */
    public void preload(Activity aty, String placeId) {
        this.placeId = placeId;
        // Set before the task is queued, so callbacks from the old loader that arrive before it
        // runs are also treated as preload events.
        skipShow = true;
        // The new loader is created on the executor thread and replaces fullVideoLoader after
        // destroying the previous one.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on this instance keeps loader replacement from interleaving with loadAd,
                // which is synchronized on the same object.
                synchronized (FullVideoAd.this) {
                    if (fullVideoLoader != null) {
                        fullVideoLoader.destroy();
                    }
                    // The full-video ID is read from config when the task runs, not when preload
                    // is called.
                    fullVideoLoader = new RewardVideoAd2(aty, AdConfig.INSTANCE.getAdConfigBean().getFullID(), placeId, 0);
                    fullVideoLoader.setPlaybackListener(FullVideoAd.this);
                    fullVideoLoader.load();
                }
            }
        });

    }

    @Override
    public void onStop() {
        // Marks the ad as rewarded, just like onDuration, but also forwards the event.
        rewarded = true;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * 获取广告信息
     * @return 广告信息
     */
    public AdModels2 getAdInfo() {
        // Returns null before any load or preload has created a loader.
        if (fullVideoLoader != null) {
            return fullVideoLoader.getAdInfo();
        }
        return null;
    }

    public void requestAd(Activity ctx, String placeId, PlaybackListener listener) {
        // Routes through loadAd with the configured full-video ID, so all the same checks apply.
        loadAd(ctx, AdConfig.INSTANCE.getAdConfigBean().getFullID(), placeId, listener);
    }


}
