/*
 * Keeps a small process-wide cache of rendered draw video ads and places them into caller-supplied
 * containers. showAd runs the ban and risk checks, records the ad location and stores the
 * DrawAdListener as the container's tag. It then either fills the container from the cache at once
 * or registers it as waiting and asks for more ads. tryLoadAd starts loadAd only while fewer than
 * LOAD_VALVE ads are cached; renderAd renders each loaded ad, and each successful render is queued
 * and offered to waiting containers through tryAddAdToViewGroup. onCreate or showAd must run first
 * so that mActivity is set, because loadAd and renderAd both use it.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdError2;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.device.info.Logger2;


import adtypes.AdDataItem;
import adtypes.AdListenerCallback;
import adtypes.NativeAdLoadListener;


import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * draw广告预加载
 */
public enum DrawVideoPreloadAd {

    /**
     * The single enum constant makes every field below shared across all callers.
     */
    instance;

    /**
     * Set by showAd, falling back to the AdPlaceEnum.VideoInfo key when empty. It is one shared
     * value, so the latest showAd call decides the location applied to every ad filled or
     * displayed afterwards.
     */
    private String adLocation;
    public static final int DEFAULT_WIDTH = 340;
    public static final int DEFAULT_HEIGHT = 112;
    /**
     * These start at the defaults, but loadAd overwrites both with the screen size before every
     * request.
     */
    public int expectWidth = DEFAULT_WIDTH;
    public int expectHeight = DEFAULT_HEIGHT;
    /**
     * Passed to the loader's onSizeChanged before each load.
     */
    public int maxNum = 5;

    public static String TAG = DrawVideoPreloadAd.class.getSimpleName();
    /**
     * Held weakly so the cache does not keep a finished Activity alive; replaced on every onCreate
     * and showAd call.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Prevents overlapping requests: set just before load() and cleared in both listener
     * callbacks.
     */
    private boolean isLoading;


    /**
     * Takes the oldest cached ad, moves its view into the container, restores any size saved by
     * onClickClose, makes the container visible, drops its waiting entry, notifies onShown and
     * then tops up the cache.
     */
    private synchronized void addAdToViewGroup(ViewGroup container) {
        // If the cache is empty nothing changes, so a container registered in mShownAds stays
        // waiting for the next render.
        AdDataItem adDataItem = mCachedAds.poll();
        if (adDataItem == null || container ==null) {
            return;
        }
        adDataItem.setAdMaterialInfo(adLocation);
        View adView = adDataItem.getAdView();
        // An Android view can have only one parent, so the ad view is detached from any earlier
        // container before addView; note this clears every child of that earlier parent.
        container.removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) adView.getParent();
            vg.removeAllViews();
        }
        // The saved size is removed here so it is applied once; a container that was never closed
        // keeps its current layout size.
        int[] closedSize = mClosedSizes.remove(Integer.valueOf(container.hashCode()));
        if (closedSize != null && container.getLayoutParams() != null) {
            container.getLayoutParams().width = closedSize[0];
            container.getLayoutParams().height = closedSize[1];
        }
        container.setVisibility(View.VISIBLE);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keyed by the same hashCode used in showAd, so the container stops counting as waiting.
        mShownAds.remove(Integer.valueOf(container.hashCode()));
        Object tag = container.getTag();
        if (tag != null) {
            DrawAdListener drawAdListener = (DrawAdListener) tag;
            drawAdListener.onShown();

        }
        // Refills after consuming an ad: with 2 cached, this call leaves 1, which is below
        // LOAD_VALVE, so tryLoadAd goes on to loadAd.
        tryLoadAd();
    }

    /**
     * 广告已经渲染好，缓存起来
     */
    private final ConcurrentLinkedQueue<AdDataItem> mCachedAds = new ConcurrentLinkedQueue<>();
    /**
     * 等待填充广告的容器
     */
    private final ConcurrentHashMap<Integer, ShownAd> mShownAds = new ConcurrentHashMap<>();
    /**
     * Sizes of containers collapsed on close, keyed by container.hashCode().
     */
    private final ConcurrentHashMap<Integer, int[]> mClosedSizes = new ConcurrentHashMap<>();

    /**
     * tryLoadAd loads only when the cache holds fewer than this: 0 or 1 cached ads trigger a load,
     * 2 or more do not.
     */
    public static final int LOAD_VALVE = 2;//低于2个需要补充


    /**
     * 加载广告
     */
    private void loadAd() {
        // Repeats showAd's ban and risk checks, then also requires a live Activity, no request in
        // flight and a non-empty draw ID. Every failed check returns with only a log line, without
        // any callback.
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止所有广告主");
            return; // 黑名单禁止所有广告主
        }
        if (RiskManager.instance.isAppInOtherAd()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            return;
        }
        //风控 禁止draw 视频广告
        if (RiskManager.instance.isNoDrawVideo()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            return;
        }

        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示广告");
            return;
        }
        if (BlackManager.INSTANCE.isDrawBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示draw广告");
            return;
        }
        //风控检测 单个产品单日draw广告上限
        if (RiskManager.instance.isDrawVideoDayLimitReached()) {
            Logger2.logDebug(TAG, "单个产品单日draw广告上限");
            return;
        }
        //风控检测 单个产品终身draw广告上限
        if (RiskManager.instance.isOneProductLifeDrawVideoLimited()) {
            Logger2.logDebug(TAG, "单个产品终身draw广告上限");
            return;
        }
        //风控检测 全平台单日draw广告上限
        if (RiskManager.instance.isPlatformDayDrawVideoLimited()) {
            Logger2.logDebug(TAG, "全平台单日draw广告上限");
            return;
        }
        //全平台终身draw广告上限
        if (RiskManager.instance.isPlatformLifeDrawVideoReached()) {
            Logger2.logDebug(TAG, "全平台终身draw广告上限");
            return;
        }
        //ecpm达到上限
        if (RiskManager.instance.checkEcpmLimit()) {
            Logger2.logDebug(TAG, "ecpm达到上限");
            return;
        }
        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger2.logDebug(TAG, "activity无效，不加载广告");
            return;
        }
        if (isLoading) {
            Logger2.logDebug(TAG, "广告正在加载中...");
            return;
        }

        if (TextUtils.isEmpty(AdConfig.INSTANCE.getAdConfigBean().getDrawID())) {
            Logger2.logDebug(TAG, "广告id为空");
            return;
        }
        VideoIntervalUtil.INSTANCE.limitDraw();
        expectWidth = ScreenUtils.getScreenWidth();
        expectHeight = ScreenUtils.getScreenHeight();


        // A new loader is built for every request and destroyed in whichever callback arrives.
        ads.mediation.AdLoader NativeExpressAd3 =
                new ads.mediation.AdLoader(mActivity.get(), AdConfig.INSTANCE.getAdConfigBean().getDrawID(), AdPlaceEnum.VideoInfo.getKey());
        NativeExpressAd3.updateSize(expectWidth, expectHeight);
        NativeExpressAd3.setListener(new AdListenerCallback() {
            @Override
            public void onLoaded(List<AdDataItem> ad) {
                // mCachedAds grows only in onRenderSuccess, so the size check below counts only
                // ads whose rendering has already succeeded.
                Logger2.logDebug(TAG, "广告加载成功：" + ad.size() + "个draw广告广告");
                for (AdDataItem adDataItem : ad) {
                    renderAd(adDataItem);
                }
                NativeExpressAd3.destroy();
                // Cleared before calling tryLoadAd; otherwise the follow-up request would be
                // rejected by the isLoading check.
                isLoading = false;
                if (mCachedAds.size() < LOAD_VALVE) {
                    tryLoadAd();
                }
            }

            @Override
            public void onError(AdError2 error) {
                Logger2.logDebug(TAG, "广告加载失败：" + error.getErrorMsg());
                // A failed request is not retried here; the next load waits for another tryLoadAd
                // call.
                isLoading = false;
                NativeExpressAd3.destroy();
            }
        });
        NativeExpressAd3.onSizeChanged(maxNum);
        // Set before load() so that a callback delivered during load() leaves it false instead of
        // being overwritten.
        isLoading = true;
        NativeExpressAd3.load();
    }


    /**
     * 渲染广告
     */
    private void renderAd(AdDataItem adDataItem) {
        // Success puts the ad into the cache; the other callbacks find the ad's container through
        // the view's parent and read the DrawAdListener from that container's tag.
        adDataItem.bindListener(new NativeAdLoadListener() {
            @Override
            public void onRenderSuccess(float width, float height) {
                Logger2.logDebug(TAG, "广告渲染成功,加入队列");
                mCachedAds.add(adDataItem);
                // Lets containers that were waiting in mShownAds take the newly rendered ad.
                tryAddAdToViewGroup();
            }

            @Override
            public void onRenderFailed(AdError2 error) {
                Logger2.logDebug(TAG, "广告渲染失败");
                // A failed ad is never cached, and the failure reaches a listener only when the
                // view already sits in a container tagged with a DrawAdListener.
                if (adDataItem.getAdView() != null) {
                    ViewParent viewParent = adDataItem.getAdView().getParent();
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) viewParent;
                        Object tag = container.getTag();
                        if (tag instanceof DrawAdListener) {
                            DrawAdListener drawAdListener = (DrawAdListener) tag;
                            drawAdListener.onShowFailed(error);
                        }
                    }

                }
            }

            @Override
            public void onAdLoaded(AdModels2 adInfo) {
                // Runs on every onAdLoaded, before and regardless of the null view check below.
                VideoIntervalUtil.INSTANCE.recordDrawShow(adInfo.getNetworkType());
                View view = adDataItem.getAdView();
                if (view != null) {
                    // onRepeatClickClose reads this AdModels2 back from the view tag.
                    view.setTag(adInfo);
                    // Uses the adLocation current at display time, which may differ from the one
                    // set in addAdToViewGroup if showAd ran since.
                    adInfo.setHzPlaceId(adLocation);
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) parent;
                        Object tag = container.getTag();
                        if (tag instanceof DrawAdListener) {
                            DrawAdListener drawAdListener = (DrawAdListener) tag;
                            drawAdListener.onAdDisplayed(adInfo);
                        }
                    }
                    //进行上报
                    RiskManager.instance.postWatchCount(6);
                    BlackManager.INSTANCE.postBanEvent();
                }
            }

            @Override
            public void onClickClose() {
                Logger2.logDebug(TAG, "广告点击关闭");
                View adView = adDataItem.getAdView();
                if (adView != null) {
                    ViewParent parent = adView.getParent();
                    if (parent != null) {
                        // putIfAbsent keeps the first saved size: if a 340x112 container is closed
                        // twice before it is refilled, the stored value stays 340x112 rather than
                        // the 0x0 left by the first close.
                        ViewGroup container = (ViewGroup) parent;
                        // The container collapses to 0x0 and is hidden. addAdToViewGroup later
                        // restores the visibility and these sizes.
                        mClosedSizes.putIfAbsent(Integer.valueOf(container.hashCode()),
                                new int[]{container.getLayoutParams().width, container.getLayoutParams().height});
                        container.getLayoutParams().height = 0;
                        container.getLayoutParams().width = 0;
                        container.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * 连续多次点击时关闭广告
             */
            @Override
            public void onRepeatClickClose() {
                // Any exception here is printed and swallowed, so click handling never propagates
                // an error. This covers, for example, a null view or a tag that is not an AdModels2.
                try {
                    View adView = adDataItem.getAdView();
                    AdModels2 adInfo = (AdModels2) adView.getTag();
                    if (null != adInfo) {
                        // The ad is closed only when AdHelper decides so for this uuid and
                        // network name.
                        if (AdHelper.INSTANCE.shouldCloseAfterClick(adInfo.getUuid(), adInfo.getNetworkType().getName())) {
                            Logger2.logDebugDefault("========连续多次点击关闭draw广告");
                            // Only the listener is told to close; the container itself is neither
                            // resized nor hidden on this path.
                            View parent = (View) adView.getParent();
                            if (parent != null) {
                                Object tag = parent.getTag();
                                if (tag instanceof DrawAdListener) {
                                    ((DrawAdListener) tag).onAdClose();
                                }
                            }
                            // The click is reported only after the close decision, and only when
                            // AdHelper allowed the close.
                            AdHelper.INSTANCE.reportAdClick(adInfo.getAdType(), adInfo.getNetworkType().getName(), adInfo.getNetworkPlacementId());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adDataItem.show(mActivity.get());
    }


    /**
     * Fills each waiting container that has no ad and no children. Each fill polls one cached ad,
     * so with 1 cached ad and 3 waiting containers the first gets it and the others stay
     * registered. Removing entries inside addAdToViewGroup during this loop is allowed because
     * ConcurrentHashMap iterators do not throw ConcurrentModificationException.
     */
    private void tryAddAdToViewGroup() {
        for (ConcurrentHashMap.Entry<Integer, ShownAd> shownAdEntry : mShownAds.entrySet()) {
            ShownAd shownAd = shownAdEntry.getValue();
            if (shownAd.ad == null) {
                Logger2.logDebug(TAG, "tryAddAdToViewGroup----" + shownAd.container);
                if (shownAd.container != null && shownAd.container.getChildCount() == 0) {
                    addAdToViewGroup(shownAd.container);
                }
            }
        }
    }


    /**
     * Pairs a container with an ad; showAd uses only the one-argument constructor, so ad stays
     * null in every entry this code creates.
     */
    public class ShownAd {
        public ViewGroup container;
        public AdDataItem ad;

        public ShownAd(ViewGroup container) {
            this.container = container;
        }


        public ShownAd(ViewGroup container, AdDataItem ad) {
            this.container = container;
            this.ad = ad;
        }

    }


    /**
     * 销毁回调
     */
    public void destroy(ViewGroup container) {
        // Only the waiting registration is dropped; the container's tag and any size saved in
        // mClosedSizes are left as they are.
        mShownAds.remove(Integer.valueOf(container.hashCode()));
    }

    /**
     * Counts ads that have rendered and are still unused.
     */
    public int getAdSize() {
        return mCachedAds.size();
    }

    /**
     * Starts preloading so that ads may already be cached when showAd is called.
     */
    public void onCreate(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
        Logger2.logDebug(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        tryLoadAd();
    }

    /**
     * Any failed check is reported through callback.onShowFailed with code "0000" and leaves the
     * container untouched.
     */
    public void showAd(Activity activity, ViewGroup container, DrawAdListener callback, String adLocation) {
        this.mActivity = new WeakReference<>(activity);
        if (container == null) {
            Logger2.logDebug(TAG, "展示广告失败：广告容器为null");
            callback.onShowFailed(new AdError2("0000", "展示广告失败：广告容器为null"));
            return;
        }
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止所有广告主");
            callback.onShowFailed(new AdError2("0000", "黑名单禁止所有广告主"));
            return; // 黑名单禁止所有广告主
        }
        if (RiskManager.instance.isAppInOtherAd()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            callback.onShowFailed(new AdError2("0000", "风控 不允许展示广告"));
            return;
        }
        //风控 禁止draw 视频广告
        if (RiskManager.instance.isNoDrawVideo()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            callback.onShowFailed(new AdError2("0000", "风控 不允许展示广告"));
            return;
        }

        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示广告");
            callback.onShowFailed(new AdError2("0000", "黑名单禁止展示广告"));
            return;
        }
        if (BlackManager.INSTANCE.isDrawBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示draw广告");
            callback.onShowFailed(new AdError2("0000", "黑名单禁止展示draw广告"));
            return;
        }
        //风控检测 单个产品单日draw广告上限
        if (RiskManager.instance.isDrawVideoDayLimitReached()) {
            Logger2.logDebug(TAG, "单个产品单日draw广告上限");
            callback.onShowFailed(new AdError2("0000", "单个产品单日draw广告上限"));
            return;
        }
        //风控检测 单个产品终身draw广告上限
        if (RiskManager.instance.isOneProductLifeDrawVideoLimited()) {
            Logger2.logDebug(TAG, "单个产品终身draw广告上限");
            callback.onShowFailed(new AdError2("0000", "单个产品终身draw广告上限"));
            return;
        }
        //风控检测 全平台单日draw广告上限
        if (RiskManager.instance.isPlatformDayDrawVideoLimited()) {
            Logger2.logDebug(TAG, "全平台单日draw广告上限");
            callback.onShowFailed(new AdError2("0000", "全平台单日draw广告上限"));
            return;
        }
        //全平台终身draw广告上限
        if (RiskManager.instance.isPlatformLifeDrawVideoReached()) {
            Logger2.logDebug(TAG, "全平台终身draw广告上限");
            callback.onShowFailed(new AdError2("0000", "全平台终身draw广告上限"));
            return;
        }
        //ecpm达到上限
        if (RiskManager.instance.checkEcpmLimit()) {
            Logger2.logDebug(TAG, "ecpm达到上限");
            callback.onShowFailed(new AdError2("0000", "ecpm达到上限"));
            return;
        }
        if (TextUtils.isEmpty(adLocation)) {
            this.adLocation = AdPlaceEnum.VideoInfo.getKey();
        } else {
            this.adLocation = adLocation;
        }

        // Must come before the fill, because addAdToViewGroup and the render callbacks read the
        // listener from this tag.
        container.setTag(callback);

        if (mCachedAds.size() == 0) {
            Logger2.logDebug(TAG, "广告不足----加载广告");
            // Showing the same container again while it waits replaces its entry, since the key is
            // its hashCode.
            mShownAds.put(Integer.valueOf(container.hashCode()), new ShownAd(container));
            tryLoadAd();

        } else {
            Logger2.logDebug(TAG, "addAdToViewGroup----" + container);
            addAdToViewGroup(container);
        }


    }

    /**
     * Public entry point for topping up the cache; the actual request still passes through every
     * check in loadAd.
     */
    public void tryLoadAd() {
        Logger2.logDebug(TAG, "尝试加载广告");
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger2.logDebug(TAG, "广告充足，不需要加载广告");
            return;
        }
        Logger2.logDebug(TAG, "检测到广告不足，准备加载广告");
        loadAd();

    }


    /**
     * onShowFailed comes from showAd's checks and from render failures, onShown from
     * addAdToViewGroup, onAdDisplayed from onAdLoaded, and onAdClose from the repeated-click
     * close.
     */
    public interface DrawAdListener {

        void onShowFailed(AdError2 error);

        void onShown();

        void onAdClose();

        void onAdDisplayed(AdModels2 adInfo);
    }


}
