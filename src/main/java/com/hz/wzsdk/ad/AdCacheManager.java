/*
 * Lets rewarded, full-screen and interstitial ad requests through one at a time when the manager
 * is in mutex mode. Each show method first checks isBusy and, if busy, reports a busy error to the
 * caller's callback. Otherwise it sets the execution flag and wraps the caller's callback in a
 * delegating listener that clears the flag on terminal events and forwards every event. The
 * wrapper then goes to a preloader or controller, which uses the source-and-place call only when a
 * source id is given. The flag is shared only through the static instance from getInstance(true);
 * non-mutex managers never set it and are never busy.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.text.TextUtils;

import callback.RewardAdCallback;
import media.player.api.PlaybackListener;
import interstitial.AdEventListener;
import app.device.info.Logger2;
import app.adsdk.AdError2;

import com.hz.lib.xutil.tip.ToastUtils;

/**
 * 功能：广告管理工具
 */
public class AdCacheManager {
    /**
     * Within this class it becomes true in tryUpdateExecution and false in resetExecution, and
     * both steps happen only when isMutex is true.
     */
    public boolean isExecution;
    public boolean isMutex;
    /**
     * Shared mutex manager, created by the first getInstance(true) call and returned by every
     * later one.
     */
    public static AdCacheManager instance;

    /**
     * With false, each call returns a new manager, so such managers share no state; with true, all
     * callers get the same object. For example, a rewarded ad started through one
     * getInstance(true) reference makes an interstitial requested through another reference fail
     * as busy.
     */
    public static AdCacheManager getInstance(boolean isMutex) {
        if (!isMutex) {
            return new AdCacheManager(false);
        }
        if (instance == null) {
            instance = new AdCacheManager(true);
        }
        return instance;
    }

    public AdCacheManager(boolean isMutex) {
        this.isMutex = isMutex;
    }

    /**
     * Passing an empty source id sends showRewardedAd down the place-id-only loading path.
     */
    public void showReward(Activity activity, String placeId, RewardAdCallback callback) {
        showRewardedAd(activity, "", placeId, callback);
    }
    public void showRewardedAd(Activity activity, String sourceId, String placeId, RewardAdCallback callback) {
        // Callers share one flag only through the mutex singleton. A busy rejection leaves it to
        // the running ad, so requests stay refused until that ad ends.
        if (isBusy()) {
            if (callback != null) {
                ToastUtils.toast("广告正在准备中，请稍后再试");
                Logger2.logInfoDefault("有广告正在展示中");
                callback.onShowError(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }
        // The flag is set before loading starts, so a second request made while this ad is still
        // loading is refused as well.
        tryUpdateExecution();
        // onShowError, onClose, onError and onVideoError end the ad and clear the flag; the other
        // events only forward. The flag is cleared before the caller is notified, so the caller's
        // handler can start the next ad right away without being refused.
        RewardAdCallback callback1 = new RewardAdCallback() {
            @Override
            public void onShowError(AdError2 adError) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onShowError(adError);
            }

            @Override
            public void reportEvent() {
                if (callback != null) callback.reportEvent();
            }

            @Override
            public void onClose(long time) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onClose(time);
            }

            @Override
            public void onPlayStart() {
                if (callback != null) callback.onPlayStart();
            }

            @Override
            public void onError(AdError2 adError) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onError(adError);
            }

            @Override
            public void onReward(long duration) {
                if (callback != null) callback.onReward(duration);
            }

            @Override
            public void onVideoError() {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onVideoError();
            }

            @Override
            public void onShow(AdModels2 adInfo2) {
                if (callback != null) callback.onShow(adInfo2);
            }

            @Override
            public void onPlayEnd() {
                if (callback != null) callback.onPlayEnd();
            }
        };
        // TextUtils.isEmpty treats null and "" alike, so both go to loadRewardVideo with the place
        // id alone.
        if (TextUtils.isEmpty(sourceId)) {
            RewardVideoPreloader.getInstance().loadRewardVideo(activity, placeId, callback1);
        } else {
            RewardVideoPreloader.getInstance().loadRewardVideoWithIds(activity, sourceId, placeId, callback1);
        }

    }

    /**
     * An empty source id routes to requestAd rather than loadAd in showFullScreen.
     */
    public void showFullVideo(Activity ctx, String placeId, PlaybackListener callback) {
        showFullScreen(ctx, "", placeId, callback);
    }

    public void showFullScreen(Activity activity, String sourceId, String placeId, PlaybackListener callback) {
        // A busy rejection here reaches the caller through onResponse, with the same toast and log
        // as the rewarded path.
        if (isBusy()) {
            if (callback != null) {
                Logger2.logInfoDefault("有广告正在展示中");
                ToastUtils.toast("广告正在准备中，请稍后再试");
                callback.onResponse(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }
        tryUpdateExecution();
        // onRequest, onResponse, onBandwidth and onSeek clear the flag before forwarding, so any
        // of them ends the busy period; onDuration, onResume, onPause, onSample, onStop,
        // onBufferEmpty and onComplete only forward.
        PlaybackListener callback1 = new PlaybackListener() {
            @Override
            public void onRequest(AdError2 adError) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onRequest(adError);
            }

            @Override
            public void onResponse(AdError2 adError) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onResponse(adError);
            }

            @Override
            public void onBandwidth(long duration) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onBandwidth(duration);
            }

            @Override
            public void onDuration(long duration) {
                if (callback != null) callback.onDuration(duration);
            }

            @Override
            public void onResume() {
                if (callback != null) callback.onResume();
            }

            @Override
            public void onPause() {
                if (callback != null) callback.onPause();
            }

            @Override
            public void onSample(AdModels2 adInfo2) {
                if (callback != null) callback.onSample(adInfo2);
            }

            @Override
            public void onStop() {
                if (callback != null) callback.onStop();
            }

            @Override
            public void onSeek() {
                releaseExecution(AdCacheManager.this);
                if (callback != null) callback.onSeek();
            }

            @Override
            public void onBufferEmpty() {
                if (callback != null) callback.onBufferEmpty();
            }

            @Override
            public void onComplete() {
                if (callback != null) callback.onComplete();
            }
        };
        // A null or empty source id selects requestAd by place id; otherwise loadAd receives both
        // ids.
        if (TextUtils.isEmpty(sourceId)) {
            FullVideoAd.getInstance().requestAd(activity, placeId, callback1);
        } else {
            FullVideoAd.getInstance().loadAd(activity, sourceId, placeId, callback1);
        }
    }


    public void showInterstitial(Activity activity, String placeId, AdEventListener listener) {
        showInterstitialAd(activity, "", placeId, listener);
    }

    public void showInterstitialAd(Activity activity, String sourceId, String placeId, AdEventListener callback) {
        // The log runs before the busy check, so a rejected call still records the flag values
        // that caused it.
        Logger2.logInfoDefault("showInterstitial 准备展示插屏广告 isExecution:" + isExecution + ",isMutex:" + isMutex);
        if (isBusy()) {
            // Unlike the other two paths, an interstitial rejection shows no toast and is reported
            // through onInterstitialLoadFailed.
            if (callback != null) {
                Logger2.logInfoDefault("showInterstitial 有插屏广告正在展示中");
                callback.onInterstitialLoadFailed(new AdError2("0000", "有插屏广告正在展示中", "", ""));
            }
            return;
        }
        tryUpdateExecution();
        // onInterstitialLoadFailed, onInterstitialShowFailed and onInterstitialClosed clear the
        // flag. The log lines inside the wrapper run only when a caller callback exists.
        AdEventListener callback1 = new AdEventListener() {

            @Override
            public void onInterstitialLoaded() {
                if (callback != null) {
                    callback.onInterstitialLoaded();
                    Logger2.logInfoDefault("showInterstitial onInterstitialLoaded");
                }
            }

            @Override
            public void onInterstitialLoadFailed(AdError2 adError) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) {
                    callback.onInterstitialLoadFailed(adError);
                    Logger2.logInfoDefault("showInterstitial onInterstitialLoadFailed");
                }
            }

            @Override
            public void onInterstitialShown(AdModels2 adInfo) {
                if (callback != null) {
                    callback.onInterstitialShown(adInfo);
                    Logger2.logInfoDefault("showInterstitial onInterstitialShown");
                }
            }

            @Override
            public void onInterstitialVideoStart() {
                if (callback != null) {
                    callback.onInterstitialVideoStart();
                }
            }

            @Override
            public void onSkip() {
                if (callback != null) {
                    callback.onSkip();
                }
            }

            @Override
            public void onInterstitialClicked() {
                if (callback != null) {
                    callback.onInterstitialClicked();
                }
            }

            @Override
            public void onInterstitialShowFailed(AdError2 adError) {
                releaseExecution(AdCacheManager.this);
                if (callback != null) {
                    callback.onInterstitialShowFailed(adError);
                    Logger2.logInfoDefault("showInterstitial onInterstitialShowFailed");
                }
            }

            @Override
            public void onInterstitialClosed() {
                releaseExecution(AdCacheManager.this);
                if (callback != null) {
                    callback.onInterstitialClosed();
                }
            }
        };
        // A null or empty source id uses loadInterstitial with the place id; otherwise
        // loadInterstitialAd receives both ids.
        if (TextUtils.isEmpty(sourceId)) {
            InterstitialAdController.getSingleton().loadInterstitial(activity, placeId, callback1);
        } else {
            InterstitialAdController.getSingleton().loadInterstitialAd(activity, sourceId, placeId, callback1);
        }
    }

    /**
     * The wrappers pass AdCacheManager.this, so the flag cleared belongs to the manager that
     * started the request, which is the shared instance in mutex mode.
     */
    public static void releaseExecution(AdCacheManager manager) {
        manager.resetExecution();
    }

    /**
     * Both conditions must hold, so a non-mutex manager always reports idle; for example,
     * isExecution true with isMutex false gives false.
     */
    public final boolean isBusy() {
        return isExecution && isMutex;
    }

    /**
     * Non-mutex managers return here, so their flag stays false.
     */
    public final void tryUpdateExecution() {
        if (!isMutex) return;
        isExecution = true;
        Logger2.logDebugDefault("showInterstitial tryUpdateExecution:" + isExecution);
    }

    /**
     * Also a no-op without the mutex. Repeated terminal callbacks just set false again, so a
     * second release is harmless.
     */
    public final void resetExecution() {
        if (!isMutex) return;
        isExecution = false;
    }
}
