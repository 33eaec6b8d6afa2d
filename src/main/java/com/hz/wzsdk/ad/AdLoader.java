/*
 * Shows native express feed ads inside containers supplied by the caller. showAd runs a fixed
 * chain of blacklist and risk-limit checks. It then either queues the container as a FeedSlot and
 * starts a network request, or, once cacheMode is on, moves a preloaded ad from pendingAds
 * straight into the container. The load callback shuffles the returned ads into pendingAds, binds
 * one to each queued empty container through bindAd, and moves bound ads to loadedAds. The per-ad
 * event listener later attaches the view, records shows and clicks, and collapses the container on
 * close, while the loading flag keeps showAd from starting a second request while one is pending.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import ad.api.AdEventListener;
import ad.api.AdLoadCallback;
import ad.api.AdView2;
import ads.mediation.NativeExpressAd2;
import app.adsdk.AdError2;
import app.device.info.DisplayDensityUtil;
import app.device.info.Logger2;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信息流广告展示组件
 */
public class AdLoader {

    private static final String logTag = "mjEK13\u0108mjEK13\u0dd1\u0108";

    /**
     * Read again from AdConfig on every request, so a changed feed ID takes effect on the next
     * load.
     */
    private String slotId;//槽位
    /**
     * Set by startLoad and cleared by either load callback; while it is true, showAd only queues
     * its slot.
     */
    private boolean loading;//加载中，同时只能有一个请求
    /**
     * Turned on when a successful load leaves exactly cacheLimit ads waiting, so showAd serves
     * from pendingAds without a request. A close, a close-after-click or a keyword-blocked cached
     * ad turns it off again.
     */
    private boolean cacheMode;
    private int adWidth;
    private int adHeight;
    private int sizeDp;
    /**
     * Count of waiting ads that switches on cacheMode, also passed to the SDK as the refresh
     * interval; set to 5 here and again on the reset in showAd.
     */
    private int cacheLimit;
    /**
     * Requests made since the last startLoad. loadAds stops once this exceeds 2, so the calls that
     * see 0, 1 and 2 go out and a fourth is refused.
     */
    private int requestCount;
    private static final int defaultWidth = 360;
    private static final int defaultHeight = 118;
    private static final int minHeight = 110;
    private final List<AdView2> pendingAds;//加载完成待处理
    private final List<AdView2> loadedAds;//使用中
    private final List<FeedSlot> pendingSlots;//待加载
    /**
     * Ad size follows the screen. A 1080 px wide screen gives adWidth 777 (1080 * 0.72 = 777.6,
     * truncated) and adHeight 302 (777 * 0.3889 ≈ 302.2); a non-null Size passed to showAd
     * overrides both.
     */
    public AdLoader() {
        adWidth = defaultWidth;
        int screenWidth = ScreenUtils.getScreenWidth();
        adWidth = (int) (screenWidth * 0.72);
        adHeight = (int) (adWidth * 0.3888888888888889);
        pendingAds = new ArrayList<>();
        loadedAds = new ArrayList<>();
        pendingSlots = new ArrayList<>();
        sizeDp = minHeight;
        cacheLimit = 5;
    }




    /**
     * One queued placement: the container to fill and the listener to notify. The listener may be
     * null and is null-checked at every use.
     */
    public class FeedSlot {
        public ViewGroup container;
        public FeedAdListener listener;

        public FeedSlot(ViewGroup container, FeedAdListener listener) {
            this.container = container;
            this.listener = listener;
        }
    }


    /**
     * Resets the request budget before the first request of a run, then marks a load as pending so
     * that later showAd calls only add their slot to the queue.
     */
    private void startLoad(Activity activity, String appFlag) {
        requestCount = 0;
        loadAds(activity,appFlag);
        loading = true;
    }

    /**
     * Builds and sends one request for the configured feed ID at the current adWidth and adHeight.
     * Both outcomes are delivered to the callbacks below, which serve every slot queued by the
     * time they fire.
     */
    private void loadAds(Activity activity, String appFlag) {
        if (requestCount > 2) {
            return;
        }
        requestCount++;
        VideoIntervalUtil.INSTANCE.limitInfoFlow();

        slotId = AdConfig.INSTANCE.getAdConfigBean().getFeedID();
        NativeExpressAd2 ad = new NativeExpressAd2(activity, slotId, appFlag);
        ad.setSize(adWidth, adHeight);
        // sizeDp is converted from dp to pixels and the result is passed to the ad as its timeout.
        ad.setTimeout(DisplayDensityUtil.dp2px(XUtil.getContext(), sizeDp));
        ad.setLoadCallback(new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdError2 error) {
                Logger2.logDebug(logTag, "onFeedLoadFailed==>" + error.getErrorMsg());
                loading = false;
                for (int i = 0; i < pendingSlots.size(); i++) {
                    FeedAdListener feedAdListener = pendingSlots.get(i).listener;
                    if (feedAdListener != null) {
                        feedAdListener.onError(error);
                    }
                }
                pendingSlots.clear();
            }

            @Override
            public void onAdsLoaded(List<AdView2> list) {
                Logger2.logDebug(logTag, "onFeedLoaded==>" + (list == null ? 0 : list.size()));
                if (list != null && list.size() != 0) {
                    // New ads are shuffled and appended behind any ads already waiting, so older
                    // cached ads are still served first.
                    Collections.shuffle(list);
                    pendingAds.addAll(list);
                }
                Logger2.logDebug(logTag, "onFeedLoaded  mNativeExpressList==>" + pendingAds.size());
                boolean success = false;
                for (int i = 0; i < pendingSlots.size(); i++) {
                    FeedSlot feedSlot = pendingSlots.get(i);
                    // Checked per slot because earlier slots in this loop use up ads; once
                    // pendingAds is empty, each remaining slot gets a "-1" error.
                    if (pendingAds.size() == 0) {
                        FeedAdListener feedAdListener = feedSlot.listener;
                        if (feedAdListener != null) {
                            AdError2 adError = new AdError2("-1", "没有加载到广告");
                            feedAdListener.onError(adError);
                        }
                    } else if (feedSlot.container != null && feedSlot.container.getChildCount() < 1) {
                        AdView2 expressView = pendingAds.get(0);

                        //关键字属实，则拿缓存池中其他的广告
                        BlackManager blackManager = BlackManager.INSTANCE;
                        if (blackManager.getBlackInfo() != null && AdHelper.INSTANCE.isKeywordBlocked(expressView, blackManager.getBlackInfo().getBanInfoRenderSelfShow())) {
                            //如果是单个缓存模式，则二次请求广告
                            if (cacheLimit == 1) {
                                // Drops the blocked ad and requests again. Returning here leaves
                                // pendingSlots and loading as they are, so the new request's
                                // callback serves the same slots, bounded by requestCount.
                                pendingAds.remove(0);
                                loadAds(activity, appFlag);
                                return;
                            } else {
                                // Falls back to the first unblocked waiting ad; if none exists,
                                // the blocked head ad is used anyway.
                                AdView2 availableAd = getAvailableAd();
                                if (availableAd != null) {
                                    expressView = availableAd;
                                }
                            }
                        }

                        // On failure the ad stays in pendingAds and the next slot in the loop is
                        // offered the same head ad.
                        if (bindAd(activity, feedSlot, expressView)) {
                            loadedAds.add(expressView);
                            pendingAds.remove(expressView);
                            success = true;
                        }
                    }
                }
                // Queued slots are cleared and loading ends whether or not a slot was bound.
                pendingSlots.clear();
                loading = false;
                if (success) {
                    // With cacheLimit 5, a load that leaves exactly five ads waiting after binding
                    // switches later showAd calls to the cache path.
                    if (pendingAds.size() == cacheLimit) {
                        cacheMode = true;
                    }
                }
            }
        });
        ad.setRefreshInterval(cacheLimit);
        ad.load();
    }

    /**
     * Sets the listener that drives this slot, renders the ad, and reports success only if
     * rendering produced a view. The view is added to the container later, in the render callback,
     * not here.
     */
    private boolean bindAd(Activity activity, FeedSlot feedSlot, AdView2 expressView) {
        if (expressView == null) {
            return false;
        }
        expressView.setEventListener(new AdEventListener() {
            @Override
            public void onAdTouch(float v, float v1) {
                Logger2.logDebug(logTag, "onFeedRenderSuccess==>");
                if (feedSlot.listener != null) {
                    feedSlot.listener.onLoaded();
                }
                View view = expressView.getView();
                feedSlot.container.addView(view);
                feedSlot.container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdInfoChanged(AdModels2 adInfo) {
                // Runs when the ad is shown: it records the show for interval limits, resets the
                // click count for this ad's uuid and network, and tags the view for the click
                // handler.
                VideoIntervalUtil.INSTANCE.recordInfoFlowShow(adInfo.getNetworkType());
                AdHelper.INSTANCE.resetClickCount(adInfo.getUuid(), adInfo.getNetworkType().getName());
                if (expressView.getView() != null) {
                    // The AdModels2 tag is what the click handler below reads. Without it, clicks are
                    // not counted toward closing.
                    expressView.getView().setTag(adInfo);
                }
                Logger2.logDebug(logTag, "onFeedShown==>");
                if (feedSlot.listener != null) {
                    feedSlot.listener.onAdShown(adInfo);
                }

                RiskManager.INSTANCE.postWatchCount(3);
            }

            @Override
            public void onAdClick(AdError2 error) {
                Logger2.logDebug(logTag, "onFeedRenderFailed==>");
                if (feedSlot.listener != null) {
                    feedSlot.listener.onError(error);
                }
            }

            @Override
            public void onAdClose() {
                Logger2.logDebug(logTag, "onFeedClosed==>");
                if (expressView.getView() != null) {
                    View parent = (View) expressView.getView().getParent();
                    if (parent != null) {
                        // Zeroing both layout dimensions as well as hiding keeps the collapsed
                        // container from holding layout space. Clearing cacheMode makes the next
                        // showAd start a fresh request.
                        parent.getLayoutParams().height = 0;
                        parent.getLayoutParams().width = 0;
                        parent.setVisibility(View.GONE);
                        cacheMode = false;
                    }
                }
                if (feedSlot.listener != null) {
                    feedSlot.listener.onAdClose();
                }
            }

            @Override
            public void onAdClosed() {
                // Per its log, this is a click. AdHelper decides from the uuid and network whether
                // repeated clicks should close the ad; only then is the container collapsed as on
                // close and the click reported.
                Logger2.logDebug(logTag, "onFeedClicked==>");
                // A null view or a tag that is not an AdModels2 throws here and is caught, so the
                // click is ignored.
                try {
                    View view = expressView.getView();
                    AdModels2 tag = (AdModels2) view.getTag();
                    if (tag != null) {
                        AdHelper instance = AdHelper.INSTANCE;
                        boolean b = instance.shouldCloseAfterClick(tag.getUuid(), tag.getNetworkType().getName());
                        if (b) {
                            Logger2.logDebugDefault("连续多次点击关闭信息流广告");
                            View parent = (View) view.getParent();
                            if (parent != null) {
                                parent.getLayoutParams().height = 0;
                                parent.getLayoutParams().width = 0;
                                parent.setVisibility(View.GONE);
                                cacheMode = false;
                            }

                            instance.reportAdClick(tag.getAdType(), tag.getNetworkType().getName(), tag.getNetworkPlacementId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        expressView.render(activity);
        return expressView.getView() != null;
    }

    /**
     * Same as showAd with no listener, so gate and load errors go unreported, and the current ad
     * size is kept.
     */
    public void loadAdInto(Activity activity,String appFlag, ViewGroup container) {
        showAd(activity,appFlag, container, null, null);
    }

    /**
     * Sets the ad size for this and later requests before showing; errors go unreported because no
     * listener is passed.
     */
    public void loadSizedAdInto(Activity activity, String appFlag, Size adSize, ViewGroup container) {
        showAd(activity, appFlag, container, adSize, null);
    }

    private void reportLoadError(Activity activity ,int  eventType, int platform, String msg, String appFlag ) {
    }


    /**
     * Destroys every ad held, both those bound to containers and those still waiting in the cache.
     */
    public void destroy() {
        for (AdView2 data : loadedAds) {
            data.destroy();
        }
        for (AdView2 data : pendingAds) {
            data.destroy();
        }
    }

    /**
     * Callbacks for one showAd call. onError can come from a gate in showAd, a failed or empty
     * load, or a render failure.
     */
    public interface FeedAdListener {

        void onLoaded();

        void onAdShown(AdModels2 adInfo);

        void onError(AdError2 error);

        void onAdClose();
    }

    public void showAd(final Activity activity,final String appFlag, final ViewGroup container, final Size adSize, final FeedAdListener callback) {
        // The new size is stored in the fields, so it also applies to every later request from
        // this loader.
        if (adSize != null) {
            this.adWidth = adSize.getWidth();
            this.adHeight = adSize.getHeight();
        }

        // The container is emptied and hidden up front; it becomes visible only when an ad view is
        // added, so a refused or failed call leaves it hidden.
        container.removeAllViews();
        container.setVisibility(View.GONE);

        //黑名单禁止所有广告主
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            // The checks from here down run in order. The first one that matches reports to the
            // callback and returns, so the order decides which message a caller sees when several
            // limits apply.
            Logger2.logDebugDefault("黑名单禁止所有广告主");
            reportStatus(activity, 4, 2, "设备暂时无法观看广告", true, appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "黑名单禁止所有广告主"));
            }
            return;
        }

        //风控配置不允许展示广告
        if (RiskManager.INSTANCE.isAppInOtherAd()) {
            Logger.wTag(logTag, "风控不允许展示广告");
            reportStatus(activity, 2, 1, "设备暂时无法观看广告", true, appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }

        if (RiskManager.INSTANCE.isNoInfoAd()) {
            Logger.wTag(logTag, "风控不允许展示广告");
            reportLoadError(activity, 2, 1, "设备暂时无法观看广告", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }

        if (BlackManager.INSTANCE.isAdBanned()) {
            //广告不可用
            Logger2.logDebugDefault("黑名单禁止展示广告");
            reportStatus(activity, 1, 1, "暂无可用广告", true, appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "黑名单禁止展示广告"));
            }
            return;
        }

        //信息流禁止黑名单策略
        if (BlackManager.INSTANCE.isInfoFlowBanned()) {
            Logger2.logDebugDefault("黑名单禁止展示信息流广告");
            reportLoadError(activity, 1, 1, "暂无可用广告", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "黑名单禁止展示信息流广告"));
            }
            return;
        }

        //单个产品单日信息流上限
        if (RiskManager.INSTANCE.isOneProductDayInfoLimited()) {
            Logger2.logDebugDefault("单个产品单日信息流上限");
            reportLoadError(activity, 4, 2, "今日广告已达上限，请明日再来", appFlag);

            if (callback != null) {
                callback.onError(new AdError2("0000", "单个产品单日信息流上限"));
            }
            return;
        }

        //单个产品终身信息流上限
        if (RiskManager.INSTANCE.checkOneProductLifeInfoLimit()) {
            Logger2.logDebugDefault("单个产品终身信息流上限");
            reportLoadError(activity, 2, 2, "广告已达上限", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "单个产品终身信息流上限"));
            }
            return;
        }

        //全平台单日信息流上限
        if (RiskManager.INSTANCE.checkPlatformDayInfoLimit()) {
            Logger2.logDebugDefault("全平台单日信息流上限");
            reportLoadError(activity, 4, 1, "今日广告已达上限，请明日再来", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "全平台单日信息流上限"));
            }
            return;
        }

        //全平台终身信息流上限
        if (RiskManager.INSTANCE.checkPlatformLifeInfoLimit()) {
            Logger2.logDebugDefault("全平台终身信息流上限");
            reportLoadError(activity, 2, 1, "广告已达上限", appFlag);

            if (callback != null) {
                callback.onError(new AdError2("0000", "全平台终身信息流上限"));
            }
            return;
        }

        //单日单个产品ecpm
        if (RiskManager.INSTANCE.isOneProductDayEcpmReached()) {
            reportLoadError(activity, 4, 2, "今日广告已达上限，请明日再来", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        //全平台单日ecpm
        if (RiskManager.INSTANCE.isPlatformEcpmCapped()) {
            reportLoadError(activity, 4, 1, "今日广告已达上限，请明日再来", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        //单产品终身ecpm
        if (RiskManager.INSTANCE.isOneProductLifeEcpmReached()) {
            reportLoadError(activity, 2, 2, "广告已达上限", appFlag);
            if (callback != null) {
                callback.onError(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        //全平台终身ecpm
        if (RiskManager.INSTANCE.isPlatformLifeEcpmReached()) {
            reportLoadError(activity, 2, 1, "广告已达上限", appFlag);

            if (callback != null) {
                callback.onError(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Outside cache mode the slot always joins the queue, but a request starts only if none is
        // pending; the pending request's callback serves this slot too.
        if (!cacheMode) {
            pendingSlots.add(new FeedSlot(container, callback));
            if (!loading) {
                startLoad(activity, appFlag);
            }
        } else {
            // The cache path returns without calling the callback when nothing is waiting, the
            // container is occupied, or the ad has no free view.
            if (pendingAds.size() == 0) {
                return;
            }
            if (container.getChildCount() >= 1) {
                return;
            }

            AdView2 view = pendingAds.get(0);
            if (view == null) {
                return;
            }

            // A blocked ad at the head of the cache ends cache mode: the slot is queued,
            // cacheLimit is reset to 5, and a fresh run starts even though the blocked ad stays in
            // the cache.
            if (BlackManager.INSTANCE.getBlackInfo() != null && AdHelper.INSTANCE.isKeywordBlocked(view, BlackManager.INSTANCE.getBlackInfo().getBanInfoRenderSelfShow())) {
                cacheMode = false;
                loading = false;
                pendingSlots.add(new FeedSlot(container, callback));
                cacheLimit = 5;
                startLoad(activity, appFlag);
                return;
            }

            View view1 = view.getView();
            if (view1 == null) {
                return;
            }

            // A view that is already attached elsewhere cannot be added to a second parent, so the
            // call stops here.
            if (view1.getParent() != null) {
                return;
            }

            container.addView(view1);
            container.setVisibility(View.VISIBLE);
            // The ad moves from the cache to loadedAds only after its view is attached, so destroy
            // still reaches it.
            loadedAds.add(pendingAds.get(0));
            pendingAds.remove(0);
        }

    }

    /**
     * Returns the first waiting ad whose keywords are not blocked, or the first ad at all when no
     * blacklist info exists; null when the cache is empty or every ad is blocked.
     */
    private AdView2 getAvailableAd() {
        for (AdView2 ad : pendingAds) {
            if (BlackManager.INSTANCE.getBlackInfo() == null) {
                return ad;
            }
            if (AdHelper.INSTANCE.isKeywordBlocked(ad, BlackManager.INSTANCE.getBlackInfo().getBanInfoRenderSelfShow())) {
                continue;
            }
            return ad;
        }
        return null;
    }

    private void reportStatus(Activity activity,int opTool, int platform, String msg, boolean isTips, String appFlag) {
    }
}
