/*
 * Gates, loads and shows interstitial ads through one shared controller, and reacts to their
 * events. loadInterstitialAd runs a fixed series of blacklist and risk checks and stops at the
 * first one that fails, reporting to the caller's listener. If all pass, it either shows an ad
 * that is already loaded and valid, or destroys the held ad and loads a new one.
 * preloadInterstitial and preloadWithListener start loads on TaskExecutor instead. The controller
 * is the event listener of the ads it creates, passes each event on to the stored caller listener,
 * and uses the shared loading flag to decide whether a finished load is shown at once or kept. A
 * shown ad updates counters and the risk threshold and opens a floating bottom window, which the
 * close event dismisses; loadBottomBanner places a bottom container and picks the cached native
 * express ad, the cached banner or a newly loaded banner.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import app.device.info.ActivityRegistry;
import app.device.info.DisplayDensityUtil;
import app.device.info.Logger2;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.implarchitecture.ad.AdManager;
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider;
import com.hz.wzsdk.implarchitecture.base.BaseActivity;
import com.hz.wzsdk.implarchitecture.base.BaseFragment;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.config.DynamicConfig;
import com.hz.wzsdk.implarchitecture.config.entity.DynamicConfigBean;
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum;
import com.hz.wzsdk.implarchitecture.event.AppEventManager;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;
import com.hz.wzsdk.implarchitecture.risk.tip.RiskTipHelper;

import app.adsdk.AdError2;
import app.bridge.BannerListener;
import app.task.TaskExecutor;
import app.ad.banner.FloatAdWindow;
import interstitial.AdEventListener;
import ads.mediation.InterstitialAd2;
import ad.api.AdView2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdEventListener so it can attach itself to each InterstitialAd2 it creates in
 * loadInterstitialAd and preloadInterstitial; preloadWithListener attaches the caller's listener
 * instead, so events from that ad skip every callback in this class.
 */
public class InterstitialAdController implements AdEventListener {
    /**
     * Eagerly created singleton: every field below is shared by all callers, so a second load
     * replaces the activity, listener and ad that the first one set.
     */
    public static final InterstitialAdController instance = new InterstitialAdController();
    /**
     * Caller listener that every event callback forwards to; it is assigned only after
     * loadInterstitialAd passes all checks, so a rejected call leaves the previous caller's
     * listener in place to receive later events.
     */
    public AdEventListener listener;
    public InterstitialAd2 interstitialAd;
    /**
     * Weak so the controller does not keep a finished activity alive; get() can return null once
     * the activity is collected, which onInterstitialLoaded checks before showing.
     */
    public WeakReference<Activity> activityRef;

    /**
     * True while a preload is in flight: onInterstitialLoaded then only clears it and keeps the
     * ad, instead of showing it. False means the next completed load came from loadInterstitialAd
     * and is shown at once.
     */
    public boolean loading = false;
    /**
     * Read by the queued preloadInterstitial task when it runs, not when it was queued, so a later
     * preload call made before the task starts changes the place id the task uses.
     */
    public String placeId;
    public static final String CHAP_INFO_TAG = "chapInfoTag";
    /**
     * Bottom window opened by prepareBottomBanner on each shown ad; only the latest one is held,
     * and that is the one dismissBottomBanner closes.
     */
    public FloatAdWindow floatWindow;
    /**
     * Ad from the most recent shown event, used by onInterstitialClicked to look up the
     * close-after-click rule; it is not cleared on close.
     */
    public AdModels2 currentAd;

    public static InterstitialAdController getSingleton() {
        return instance;
    }

    /**
     * Takes the interstitial ID from AdConfig and goes through the full gating in
     * loadInterstitialAd; an empty configured ID fails with the "0000" error before any risk
     * check.
     */
    public void loadInterstitial(Activity activity, String placeId, AdEventListener listener) {
        loadInterstitialAd(activity, AdConfig.INSTANCE.getAdConfigBean().getInterstitialID(), placeId,listener);
    }

    /**
     * Removes every support-library fragment that is not a BaseFragment; commitAllowingStateLoss
     * lets the removal go through even after the activity has saved its state. The Dialog return
     * type is never filled: the method always returns null.
     */
    public static Dialog closeNonBaseFragments(androidx.fragment.app.FragmentManager fragmentManager) {
        for (androidx.fragment.app.Fragment fragment : fragmentManager.getFragments()) {
            if (!(fragment instanceof BaseFragment)) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        return null;
    }

    // Reads the root views held by WindowManagerGlobal via reflection
    public final List<View> getWindowViews(Context context) {
        // Starts with an empty list, so a missing field or a changed framework class makes the
        // method return an empty list instead of throwing. On success the returned list is the
        // framework's own list object, cast directly from the field.
        List<View> windowViews = new ArrayList<>();
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
            Field mGlobalField = windowManager.getClass().getDeclaredField("mGlobal");
            mGlobalField.setAccessible(true);
            Object mGlobal = mGlobalField.get(windowManager);
            Field mViewsField = mGlobal.getClass().getDeclaredField("mViews");
            mViewsField.setAccessible(true);
            windowViews = (List<View>)mViewsField.get(mGlobal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return windowViews;
    }

    /**
     * For each root view from getWindowViews, reads its Window and that window's elevation by
     * reflection; an exception on one view is printed and the loop moves on to the next view.
     */
    public final List<Dialog> findDialogWindows(Activity ac) {
        List<Dialog> dialogViews = new ArrayList<>();
        for (View window: getWindowViews(ac)) {
            try {
                Field mWindowField = window.getClass().getDeclaredField("mWindow");
                mWindowField.setAccessible(true);
                Window mWindow = (Window)mWindowField.get(window);

                if (mWindow != null) {
                    Field mElevationField = mWindow.getClass().getDeclaredField("mElevation");
                    mElevationField.setAccessible(true);
                    float mElevation = (Float)mElevationField.get(mWindow);

                    boolean isFocused = mWindow.getDecorView().hasWindowFocus();
                    if (mElevation > 0 && mWindow.isFloating()) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialogViews;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Dialog findShowingDialog(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment)fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /**
     * Runs from onInterstitialShown. The floating window opens only when the dynamic config, its
     * app-in section and getAdtableplaque() == 1 all hold and a top activity exists; a null
     * anywhere in that chain, or any other value, skips it.
     */
    public final void prepareBottomBanner() {
        Logger2.logDebug("插屏广告", "准备展示底部广告");
        DynamicConfigBean config = DynamicConfig.INSTANCE.getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getAdtableplaque() == 1) {
            Activity activity = ActivityRegistry.getInstance().getTopActivity();
            if (activity != null) {
                floatWindow = new FloatAdWindow(activity);
                floatWindow.show();
            }
        }
    }

    // Shows the cached native express ad at the bottom, falling back to the cached or a newly loaded banner
    public final void loadBottomBanner(Activity activity) {
        // Climbs two levels above the content view so the container goes into a higher ViewGroup
        // than the page content; both casts assume those parents are ViewGroups.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        rootView = (ViewGroup) rootView.getParent().getParent();
        FrameLayout bannerContainer = new FrameLayout(rootView.getContext());

        // Width is a fixed 260dp, while height follows the screen width at a 140:360 ratio; a 1080
        // px wide screen gives 1080 * 140 / 360 = 420 px.
        int bannerWidth = DisplayDensityUtil.dp2px(rootView.getContext(), 260);
        int bannerHeight = (int)(ScreenUtils.getScreenWidth() * 140.0/360.0);
        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        adContainerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bannerContainer.setLayoutParams(adContainerParams);
        // The container is added before any ad is chosen, so it stays in the hierarchy even when
        // nothing is later shown into it.
        rootView.addView(bannerContainer);

        // Choice order: a cached native express ad whose network name differs from AdHelper's
        // current place id is shown. A matching name, a missing network type or no cached ad falls
        // through to the cached banner, checked the same way. Without a cached banner, a new
        // banner is loaded. Each show asks the ad loader to fill the container for the AdInChap
        // place.
        NativeExpressPreloadBottomAd nativeExpressAd = NativeExpressPreloadBottomAd.instance;
        AdView2 adView = nativeExpressAd.getTopAd();
        if (adView != null) {
            Logger2.logDebug("插屏广告", "缓存底部信息流广告：" + adView);
            if (adView.getAdInfo()!=null && adView.getAdInfo().getNetworkType()!=null) {
                String adName = adView.getAdInfo().getNetworkType().getName();
                Logger2.logDebug("插屏广告", "缓存底部信息流广告广告主：" + adName);
                // Only a network name different from AdHelper's current place id leads to a show;
                // an equal name moves on to the banner fallback.
                if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                    if (AdLoaderProvider.getAdLoader() != null) {
                        AdLoaderProvider.getAdLoader().showAd(activity, bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                    }
                } else {
                    // Same network as the current place: the cached banner from BannerAdController
                    // is tried instead.
                    AdModels2 adInfo = BannerAdController.getInstance().getCurrentAd();
                    Logger2.logDebug("插屏广告", "缓存底部banner广告：" + adInfo);
                    if (adInfo!=null && adInfo.getNetworkType()!=null) {
                        String bannerName = adInfo.getNetworkType().getName();
                        Logger2.logDebug("插屏广告", "缓存底部banner广告广告主：" + bannerName);
                        if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), bannerName)) {
                            if (AdLoaderProvider.getAdLoader() != null) {
                                // This branch uses the activity argument, like the native
                                // express branch above.
                                AdLoaderProvider.getAdLoader().showAd(activity, bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                            }
                        }
                    } else {
                        // No usable cached banner: a banner is requested for AdInChap with the
                        // configured banner ID, and the callback shows into the captured container
                        // once loaded, using whatever activityRef holds at that moment.
                        BannerAdController.getInstance().preloadBanner(activityRef.get(), AdConfig.INSTANCE.getAdConfigBean().getBannerID(), AdPlaceEnum.AdInChap.getKey(), new BannerListener() {
                            @Override
                            public void setBannerAdapter(AdModels2 adInfo) {
                            }

                            @Override
                            public void onBannerExposed() {
                            }

                            @Override
                            public void onBannerClicked() {
                            }

                            @Override
                            public void onBannerLoaded() {
                                // Re-reads the banner from BannerAdController after the load and
                                // applies the same network-name check before showing.
                                Logger2.logDebug("插屏广告", "banner广告加载成功");
                                AdModels2 adInfo = BannerAdController.getInstance().getCurrentAd();
                                Logger2.logDebug("插屏广告", "缓存底部banner广告：" + adInfo);
                                if (adInfo!=null && adInfo.getNetworkType()!=null) {
                                    String adName = adInfo.getNetworkType().getName();
                                    Logger2.logDebug("插屏广告", "缓存底部banner广告广告主：" + adName);
                                    if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                                        if (AdLoaderProvider.getAdLoader() != null) {
                                            AdLoaderProvider.getAdLoader().showAd(activityRef.get(), bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onBannerLoadFailed(AdError2 adError) {
                                // A failed banner load is only logged; the empty container added
                                // above is left in place.
                                Logger2.logDebug("插屏广告", "banner广告加载失败：" + adError.describe());
                            }

                            @Override
                            public void onBannerBidFailed(AdError2 adError) {
                            }
                        });
                    }
                }
            } else {
                // The cached native express ad has no network type, so the same banner fallback as
                // the no-cache case runs.
                AdModels2 adInfo = BannerAdController.getInstance().getCurrentAd();
                Logger2.logDebug("插屏广告", "缓存底部banner广告：" + adInfo);
                if (adInfo!=null && adInfo.getNetworkType()!=null) {
                    String adName = adInfo.getNetworkType().getName();
                    Logger2.logDebug("插屏广告", "缓存底部banner广告广告主：" + adName);
                    if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                        if (AdLoaderProvider.getAdLoader() != null) {
                            AdLoaderProvider.getAdLoader().showAd(activityRef.get(), bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                        }
                    }
                } else {
                    BannerAdController.getInstance().preloadBanner(activityRef.get(), AdConfig.INSTANCE.getAdConfigBean().getBannerID(), AdPlaceEnum.AdInChap.getKey(), new BannerListener() {
                        @Override
                        public void setBannerAdapter(AdModels2 adInfo) {
                        }

                        @Override
                        public void onBannerExposed() {
                        }

                        @Override
                        public void onBannerClicked() {
                        }

                        @Override
                        public void onBannerLoaded() {
                            Logger2.logDebug("插屏广告", "banner广告加载成功");
                            AdModels2 adInfo = BannerAdController.getInstance().getCurrentAd();
                            Logger2.logDebug("插屏广告", "缓存底部banner广告：" + adInfo);
                            if (adInfo!=null && adInfo.getNetworkType()!=null) {
                                String adName = adInfo.getNetworkType().getName();
                                Logger2.logDebug("插屏广告", "缓存底部banner广告广告主：" + adName);
                                if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                                    if (AdLoaderProvider.getAdLoader() != null) {
                                        AdLoaderProvider.getAdLoader().showAd(activityRef.get(), bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onBannerLoadFailed(AdError2 adError) {
                            Logger2.logDebug("插屏广告", "banner广告加载失败：" + adError.describe());
                        }

                        @Override
                        public void onBannerBidFailed(AdError2 adError) {
                        }
                    });
                }
            }
        } else {
            // No cached native express ad at all: the cached banner, or else a new banner load, is
            // used, with the same network-name check as the branches above.
            AdModels2 adInfo = BannerAdController.getInstance().getCurrentAd();
            Logger2.logDebug("插屏广告", "缓存底部banner广告：" + adInfo);
            if (adInfo!=null && adInfo.getNetworkType()!=null) {
                String adName = adInfo.getNetworkType().getName();
                Logger2.logDebug("插屏广告", "缓存底部banner广告广告主：" + adName);
                if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                    if (AdLoaderProvider.getAdLoader() != null) {
                        AdLoaderProvider.getAdLoader().showAd(activityRef.get(), bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                    }
                }
            } else {
                BannerAdController.getInstance().preloadBanner(activityRef.get(), AdConfig.INSTANCE.getAdConfigBean().getBannerID(), AdPlaceEnum.AdInChap.getKey(), new BannerListener() {
                    @Override
                    public void setBannerAdapter(AdModels2 adInfo) {
                    }

                    @Override
                    public void onBannerExposed() {
                    }

                    @Override
                    public void onBannerClicked() {
                    }

                    @Override
                    public void onBannerLoaded() {
                        Logger2.logDebug("插屏广告", "banner广告加载成功");
                        AdModels2 adInfo = BannerAdController.getInstance().getCurrentAd();
                        Logger2.logDebug("插屏广告", "缓存底部banner广告：" + adInfo);
                        if (adInfo!=null && adInfo.getNetworkType()!=null) {
                            String adName = adInfo.getNetworkType().getName();
                            Logger2.logDebug("插屏广告", "缓存底部banner广告广告主：" + adName);
                            if (!TextUtils.equals(AdHelper.INSTANCE.getCurrentPlaceId(), adName)) {
                                if (AdLoaderProvider.getAdLoader() != null) {
                                    AdLoaderProvider.getAdLoader().showAd(activityRef.get(), bannerContainer, AdPlaceEnum.AdInChap.getKey(), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onBannerLoadFailed(AdError2 adError) {
                        Logger2.logDebug("插屏广告", "banner广告加载失败：" + adError.describe());
                    }

                    @Override
                    public void onBannerBidFailed(AdError2 adError) {
                    }
                });
            }
        }
    }


    /**
     * Dismisses but does not clear floatWindow, so a later call reaches the same window again
     * until prepareBottomBanner replaces it.
     */
    public final void dismissBottomBanner() {
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }


    @Override
    public void onInterstitialLoaded() {
        // Forwards first, then decides. After loadInterstitialAd, loading is false, so the ad is
        // shown on a live activity. If that activity is gone, finishing or destroyed, the listener
        // gets activityInvalid, so it sees both a loaded and a load-failed event. After
        // preloadInterstitial, loading is true, so it is cleared and the ad is kept for a later
        // loadInterstitialAd to show.
        Logger2.logDebug("插屏广告", "加载成功[onInterstitialLoaded]");
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onInterstitialLoaded();
        }
        if (!loading) {
            Logger2.logDebug("插屏广告", "加载成功[onInterstitialLoaded]  1");
            if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing() && !this.activityRef.get().isDestroyed()) {
                this.interstitialAd.show(activityRef.get());
                Logger2.logDebug("插屏广告", "加载成功[onInterstitialLoaded]  2");
            } else {
                Logger2.logDebug("插屏广告", "加载成功[onInterstitialLoaded]  3");
                if (this.listener != null) {
                    Logger2.logDebug("插屏广告", "加载成功[onInterstitialLoaded]  4");
                    this.listener.onInterstitialLoadFailed(AdError2.activityInvalid);
                }
            }
        } else {
            Logger2.logDebug("插屏广告", "加载成功[onInterstitialLoaded]  5");
            loading = false;
        }
    }

    @Override
    public void onInterstitialShown(AdModels2 ad) {
        // Stored before anything else so click handling can read it. ad.getNetworkType() must not
        // be null, and getEcpm() must parse as a double: a non-numeric or null eCPM throws, and
        // the forwarding, status change and bottom window after it do not run.
        currentAd = ad;
        // 点击记录
        AdHelper.INSTANCE.initClickCount(ad.getAdType(), ad.getNetworkType().getName());
        // 记录展示
        VideoIntervalUtil.INSTANCE.recordInterstitialShow(ad.getNetworkType());
        Logger2.logDebug("插屏广告", "广告展示成功[onInterstitialShown]");
        // 风险阈值
        RiskManager.instance.setRiskThreshold(Double.parseDouble(ad.getEcpm()));
        // 观看计数
        RiskManager.instance.resetVideoWatchNum();
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onInterstitialShown(ad);
        }
        // 修改展示状态
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.INTERSTITIAL_VIDEO);

        // The bottom window is opened only on a successful show, so the show-failed path has
        // nothing to dismiss.
        prepareBottomBanner();
    }

    @Override
    public void onInterstitialClicked() {
        Logger2.logDebug("插屏广告", "广告被点击[onInterstitialClicked]");
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onInterstitialClicked();
        }
        // After forwarding the click, if AdHelper's rule for this ad type and network says to
        // close after a click, the top activity is finished unless it is a BaseActivity, so
        // screens built on BaseActivity stay open. The click is reported only when an activity was
        // actually finished.
        if (currentAd != null && AdHelper.INSTANCE.shouldCloseAfterClickByType(currentAd.getAdType(), currentAd.getNetworkType().getName())) {
            Activity ac = ActivityRegistry.getInstance().getTopActivity();
            if (ac != null && !(ac instanceof BaseActivity)) {
                Log.d("插屏广告", "顶部找到activity---" + ac.getClass().getName());
                ac.finish();
                AdHelper.INSTANCE.reportAdClick(currentAd.getAdType(), currentAd.getNetworkType().getName(),currentAd.getNetworkPlacementId());
            }
        }
    }

    @Override
    public void onInterstitialClosed() {
        // Resets the app status, posts a watch count of 5 and a ban event before the caller hears
        // of the close; popup and inner-page times are recorded afterwards, and the bottom window
        // is dismissed last.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        RiskManager.instance.postWatchCount(5);
        BlackManager.INSTANCE.postBanEvent();

        Logger2.logDebug("插屏广告", "广告被关闭[onInterstitialClosed]");
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onInterstitialClosed();
        }
        AdManager.INSTANCE.recordPopupTime();
        AdManager.INSTANCE.recordInnerPageTime();

        dismissBottomBanner();
    }

    @Override
    public void onInterstitialShowFailed(AdError2 error) {
        // Also puts the app status back to IDLE, matching the reset done on close.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // The TopOn adapter reports a failed load here too: that load has ended.
        loading = false;
        Logger2.logDebug("插屏广告", "插屏广告展示失败[onInterstitialShowFailed] error:" + error.getErrorMsg());
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onInterstitialShowFailed(error);
        }
    }

    @Override
    public void onInterstitialVideoComplete() {
    }

    @Override
    public void onInterstitialLoadFailed(AdError2 error) {
        // Forwards the failure and clears loading, so the next completed load is treated as a
        // direct show rather than a preload.
        Logger2.logDebug("插屏广告", "加载失败[onInterstitialLoadFailed]:" + error.getErrorMsg());
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onInterstitialLoadFailed(error);
        }
        if (loading) {
            loading = false;
        }
    }

    @Override
    public void onSkip() {
    }


    /**
     * Synchronized on the singleton. The task queued by preloadInterstitial takes this lock too;
     * preloadWithListener and the listener callbacks do not.
     */
    public synchronized void loadInterstitialAd(Activity activity, String interstitialId, String placeId, final AdEventListener listener) {
        // Set before any check, so even a rejected call replaces the activity that later callbacks
        // and showAd calls use.
        activityRef = new WeakReference(activity);

        // An empty or null ID fails before the risk checks and shows no tip.
        if (TextUtils.isEmpty(interstitialId)) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "插屏广告点ID为空", "", ""));
            }
            return;
        }
        // 黑名单是否有屏蔽
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            Logger2.logDebugDefault("黑名单禁止所有广告主");
            showRiskTip(activity, 2, 2,activity.getString(R.string.device_ad_disable), true, placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止所有广告主", "", ""));
            }
            return;
        }

        // 风控是否有屏蔽
        if (RiskManager.instance.isAppInOtherAd()) {
            showRiskTip(activity, 2, 1,activity.getString(R.string.device_ad_disable), true, placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // 风控是否有屏蔽插屏
        if (RiskManager.instance.hasNoInterstitial()) {
            showForbidTip(activity, 2, 1,activity.getString(R.string.device_ad_disable), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // 插屏黑名单校验
        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示广告");
            showRiskTip(activity, 1, 1,"暂无可用广告", true, placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (BlackManager.INSTANCE.isChapBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示广告");
            showForbidTip(activity, 1, 1,"暂无可用广告", placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        // 单产品单日插屏视频上限
        if (RiskManager.instance.checkOneProductDayInterstitialLimit()) {
            Logger2.logDebugDefault("单个产品单日插屏视频上限");
            showForbidTip(activity, 2, 2,activity.getString(R.string.today_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "单个产品单日插屏视频上限", "", ""));
            }
            return;
        }

        // 单个产品终身插屏视频上限
        if (RiskManager.instance.isOneProductLifeInterstitialLimitReached()) {
            Logger2.logDebugDefault("单个产品终身插屏视频上限");
            showForbidTip(activity, 2, 2,activity.getString(R.string.life_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "单个产品终身插屏视频上限", "", ""));
            }
            return;
        }

        // 全平台产品单日插屏视频上限
        if (RiskManager.instance.isPlatformDayInterstitialReached()) {
            Logger2.logDebugDefault("全平台产品单日插屏视频上限");
            showForbidTip(activity, 2, 1,activity.getString(R.string.today_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "全平台产品单日插屏视频上限", "", ""));
            }
            return;
        }

        // 全平台产品终身插屏视频上限
        if (RiskManager.instance.isPlatformLifeInterstitialReached()) {
            Logger2.logDebugDefault("全平台产品终身插屏视频上限");
            showForbidTip(activity, 2, 1,activity.getString(R.string.life_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "全平台产品终身插屏视频上限", "", ""));
            }
            return;
        }

        // 单产品流水日上限
        if (RiskManager.instance.isOneProductDayEcpmReached()) {
            showForbidTip(activity, 2, 2,activity.getString(R.string.today_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        // 全平台流水日上限
        if (RiskManager.instance.isPlatformEcpmCapped()) {
            showForbidTip(activity, 2, 1,activity.getString(R.string.today_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        // 单产品流水终生上限
        if (RiskManager.instance.isOneProductLifeEcpmReached()) {
            showForbidTip(activity, 2, 2,activity.getString(R.string.life_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 全平台流水终生上限
        if (RiskManager.instance.isPlatformLifeEcpmReached()) {
            showForbidTip(activity, 2, 1,activity.getString(R.string.life_ad_limit), placeId);
            if (listener != null) {
                listener.onInterstitialLoadFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Reached only when every check passed; from here on, events for this load go to this
        // listener.
        this.listener = listener;
        // Reuses a ready ad: this controller is attached again because preloadWithListener may
        // have attached the caller's listener directly. The show uses activityRef, which was just
        // set from the argument.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded() && this.interstitialAd.isValid()) {
            this.interstitialAd.setAdEventListener(this);
            this.interstitialAd.show(this.activityRef.get());
        } else {
            // Otherwise any held ad, including a preload still loading, is destroyed. loading is
            // cleared so that the coming onInterstitialLoaded shows the new ad immediately. This
            // path passes interstitialId to the constructor, while both preload paths pass only
            // the place id.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
            }
            VideoIntervalUtil.INSTANCE.limitInterstitial();
            this.loading = false;
            this.interstitialAd = new InterstitialAd2(activity, interstitialId, placeId);
            this.interstitialAd.setAdEventListener(this);
            this.interstitialAd.load();
        }
    }

    /**
     * Shows a FORBID_AD_SHOW tip only when the place is RedBagGroup and needToast is true; the
     * activity is cast to AppCompatActivity, so any other activity type throws ClassCastException
     * on that path.
     */
    public final void showRiskTip(Activity ac, int banContentType, int banLevelType, String showText, boolean needToast, String placeId) {
        if (AdPlaceEnum.RedBagGroup.getKey().equals(placeId) && needToast) {
            RiskTipHelper.instance.showTip((AppCompatActivity)ac, showText, banContentType, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode());
        }
    }

    /**
     * Like showRiskTip but without the needToast flag and with the FORBID_AD_CHAP code; it shows
     * only for the RedBagGroup place.
     */
    public final void showForbidTip(Activity ac, int banContentType, int banLevelType, String showText, String placeId) {
        if (AdPlaceEnum.RedBagGroup.getKey().equals(placeId)) {
            RiskTipHelper.instance.showTip((AppCompatActivity)ac, showText, banContentType, BlackManager.BanTypeModule.FORBID_AD_CHAP.getCode());
        }
    }

    // 预加载
    public void preloadInterstitial(final Activity activity, final String placeId) {
        // activityRef, placeId and loading are set at once on the calling thread; the ad itself is
        // created later on the executor.
        activityRef = new WeakReference(activity);
        this.placeId = placeId;
        this.loading = true;
        // Captured before queuing so the task can tell, under the lock, whether loadInterstitialAd
        // replaced the ad in the meantime. Example: a preload is queued, then a direct load runs
        // first; the task sees a different ad and returns without overwriting the direct load.
        final InterstitialAd2 previousAd = this.interstitialAd;
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                synchronized (InterstitialAdController.this) {
                    // An ad that loadInterstitialAd set up while this task waited is kept, not
                    // replaced.
                    if (InterstitialAdController.this.interstitialAd != previousAd) {
                        return;
                    }
                    // The ad it replaces is not destroyed here, and the constructor gets the
                    // current placeId field rather than the method argument.
                    InterstitialAdController.this.interstitialAd = new InterstitialAd2(activity, InterstitialAdController.this.placeId);
                    InterstitialAdController.this.interstitialAd.setAdEventListener(InterstitialAdController.this);
                    InterstitialAdController.this.interstitialAd.load();
                }
            }
        });
    }

    // Preloads after the risk checks and reports straight to the given listener
    public void preloadWithListener(final Activity activity, final String placeId, final AdEventListener listener) {
        // Runs the same checks in the same order as loadInterstitialAd but shows no tips and calls
        // the listener without a null check, so a null listener throws on any rejection.
        activityRef = new WeakReference(activity);

        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            Logger2.logDebugDefault("黑名单禁止所有广告主");
            listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止所有广告主"));
            return;
        }

        if (RiskManager.instance.isAppInOtherAd()) {
            Logger2.logDebugDefault("风控禁止展示广告");
            listener.onInterstitialLoadFailed(new AdError2("0000", "风控禁止展示广告"));
            return;
        }

        if (RiskManager.instance.hasNoInterstitial()) {
            Logger2.logDebugDefault("风控禁止展示插屏");
            listener.onInterstitialLoadFailed(new AdError2("0000", "风控禁止展示插屏"));
            return;
        }

        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示广告");
            listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止展示广告"));
            return;
        }

        if (BlackManager.INSTANCE.isChapBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示广告");
            listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止展示广告"));
            return;
        }

        if (RiskManager.instance.checkOneProductDayInterstitialLimit()) {
            Logger2.logDebugDefault("单个产品单日插屏视频上限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "单个产品单日插屏视频上限"));
            return;
        }

        if (RiskManager.instance.isOneProductLifeInterstitialLimitReached()) {
            Logger2.logDebugDefault("单个产品终身插屏视频上限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "单个产品终身插屏视频上限"));
            return;
        }

        if (RiskManager.instance.isPlatformDayInterstitialReached()) {
            Logger2.logDebugDefault("全平台产品单日插屏视频上限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "全平台产品单日插屏视频上限"));
            return;
        }

        if (RiskManager.instance.isPlatformLifeInterstitialReached()) {
            Logger2.logDebugDefault("全平台产品终身插屏视频上限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "全平台产品终身插屏视频上限"));
            return;
        }

        if (RiskManager.instance.isOneProductDayEcpmReached()) {
            Logger2.logDebugDefault("达到单产品流水日限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "达到单产品流水日限"));
            return;
        }

        if (RiskManager.instance.isPlatformEcpmCapped()) {
            Logger2.logDebugDefault("达到全平台流水日限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "达到全平台流水日限"));
            return;
        }

        if (RiskManager.instance.isOneProductLifeEcpmReached()) {
            Logger2.logDebugDefault("达到单产品流水终生上限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "达到单产品流水终生上限"));
            return;
        }

        if (RiskManager.instance.isPlatformLifeEcpmReached()) {
            Logger2.logDebugDefault("达到全平台流水终生上限");
            listener.onInterstitialLoadFailed(new AdError2("0000", "达到全平台流水终生上限"));
            return;
        }

        // loading becomes true, but this ad reports only to the caller's listener, so only
        // loadInterstitialAd or another ad reporting to this controller clears the flag.
        this.placeId = placeId;
        this.loading = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                // Unlike preloadInterstitial, this task takes no lock and makes no comparison: it
                // replaces whichever ad is held when it runs, without destroying it.
                InterstitialAdController.this.interstitialAd = new InterstitialAd2(activity, placeId);
                InterstitialAdController.this.interstitialAd.setAdEventListener(listener);
                InterstitialAdController.this.interstitialAd.load();
            }
        });
    }

    /**
     * Returns the info of the held ad, loaded or not, or null when there is none; this differs
     * from the currentAd field, which holds the last shown ad.
     */
    public AdModels2 getCurrentAd() {
        if (interstitialAd != null) {
            return interstitialAd.getAdInfo();
        }
        return null;
    }
}
