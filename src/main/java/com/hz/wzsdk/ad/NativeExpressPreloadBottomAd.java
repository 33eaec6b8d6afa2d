/*
 * Keeps a small pool of rendered native express ads for a dialog-bottom slot and places them into
 * caller containers. showAd either fills a container at once from the queue or parks it in a
 * waiting map and triggers a load. loadAd passes a chain of risk and blacklist gates, then
 * requests ads; once an ad reports in through onAdTouch, its listener queues it, fills waiting
 * containers and tops the queue up. The queue, waiting map, loading flag, weakly held activity and
 * current location are shared singleton state, so onCreate or showAd must set the activity before
 * any load can run.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.device.info.DisplayDensityUtil;
import app.device.info.Logger2;

import ad.api.AdEventListener;
import ad.api.AdLoadCallback;
import ad.api.AdView2;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

import ads.mediation.NativeExpressAd2;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A single-constant enum serves as the process-wide instance that every caller shares.
 */
public enum  NativeExpressPreloadBottomAd {
    instance;

    /**
     * Starting size values only; loadAd overwrites expectWidth and expectHeight from the screen
     * width before every request.
     */
    public static final int DEFAULT_WIDTH = 340;
    public static final int DEFAULT_HEIGHT = 112;
    /**
     * Used as maxHeight, which loadAd converts from dp to pixels and passes to setTimeout.
     */
    public static final int MAX_HEIGHT = 50;

    public int expectWidth = DEFAULT_WIDTH;
    public int expectHeight = DEFAULT_HEIGHT;
    public int maxHeight = MAX_HEIGHT;
    /**
     * Passed to setRefreshInterval on each new loader.
     */
    public int maxNum = 5;
    /**
     * Set just before load() and cleared in both load callbacks, so only one request is in flight
     * at a time.
     */
    private boolean isLoading;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; loadAd rejects it when
     * cleared, finishing or destroyed.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Rendered ads ready to place, taken in arrival order by poll.
     */
    private final ConcurrentLinkedQueue<AdView2> mCachedAds = new ConcurrentLinkedQueue<>();
    /**
     * Containers waiting for an ad, keyed by container.hashCode(); an entry leaves once the
     * container is filled or destroy is called.
     */
    private final ConcurrentHashMap<Integer, ShownAdHolder> mShownAds = new ConcurrentHashMap<>();
    public static String TAG = "NativeExpressPreloadBottomAd";
    private String adLocation;//广告位置标识符

    /**
     * Refill threshold: loads start only while fewer than two ads are queued.
     */
    public static final int LOAD_VALVE = 2;

    /**
     * Holder for a waiting container; holders built from a container alone have a null cachedAd,
     * which is what tryAddAdToViewGroup looks for.
     */
    public class ShownAdHolder {
        public ViewGroup container;
        public AdView2 cachedAd;

        public ShownAdHolder(ViewGroup container) {
            this.container = container;
        }

        public ShownAdHolder(ViewGroup container, AdView2 cachedAd) {
            this.container = container;
            this.cachedAd = cachedAd;
        }
    }

    /**
     * Takes the head of the queue and places its view in the container. If blacklist info exists
     * and that ad hits the self-render keyword ban, blocked ads are dropped until a clean one
     * turns up; if none does, a load is requested and the container stays in the waiting map.
     * Synchronized on the enum instance, so fills from showAd and from the render callback run one
     * at a time.
     */
    private synchronized void addAdToViewGroup(final ViewGroup container) {
        AdView2 cachedAd = mCachedAds.poll();
        //黑名单禁止展示自渲染广告
        BlackManager blackManager = BlackManager.INSTANCE;
        if (blackManager.getBlackInfo() != null) {
            //出现关键词屏蔽
            if (AdHelper.INSTANCE.isKeywordBlocked(cachedAd, blackManager.getBlackInfo().getBanInfoRenderSelfShow())) {
                cachedAd = getNotShotAd();
                if (cachedAd == null) {
                    tryLoadAd();
                    return;
                }
            }
        }

        if (cachedAd == null || container == null) {
            return;
        }
        container.removeAllViews();
        cachedAd.loadUrl(adLocation);
        View adView = cachedAd.getView();
        // A view can have only one parent, and Android's addView throws for a child that is still
        // attached, so the view is first detached from its previous container.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        container.setVisibility(View.VISIBLE);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The container is now served, so it leaves the waiting map; otherwise a later render
        // would place a second ad into it.
        mShownAds.remove(container.hashCode());

        // showAd stores the AdShowCallback as the container's tag, and this cast relies on that
        // tag.
        Object tag = container.getTag();
        if (tag != null) {
            AdShowCallback showCallback = (AdShowCallback) tag;
            showCallback.onShown();
        }
        // One ad was consumed, so refill if fewer than LOAD_VALVE remain.
        tryLoadAd();
    }

    //获取未被黑名单关键词屏蔽的广告
    private AdView2 getNotShotAd() {
        // Polls recursively: each blocked ad is removed from the queue for good, and the first
        // unblocked ad, or null once the queue runs out, is returned.
        AdView2 adView2 = mCachedAds.poll();
        if (adView2 == null) {
            return null;
        }
        //黑名单筛选是否点击关键字屏蔽
        BlackManager blackManager = BlackManager.INSTANCE;
        if (blackManager.getBlackInfo() != null && AdHelper.INSTANCE.isKeywordBlocked(adView2, blackManager.getBlackInfo().getBanInfoRenderSelfShow())) {
            adView2 = getNotShotAd();
        }
        return adView2;
    }

    /**
     * Requests new ads only when every gate passes; a failed gate logs its reason and returns
     * without touching isLoading, so the next tryLoadAd runs the whole chain again.
     */
    private void loadAd() {
        //风控检测
        BlackManager blackManager = BlackManager.INSTANCE;
        if (blackManager.isAdTotalBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止所有广告主");
            return;
        }
        RiskManager riskManager = RiskManager.instance;
        if (riskManager.isAppInOtherAd()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            return;
        }
        if (riskManager.isNoInfoAd()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            return;
        }
        if (blackManager.isAdBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示广告");
            return;
        }
        if (blackManager.isInfoFlowBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示信息流广告");
            return;
        }
        if (riskManager.isOneProductDayInfoLimited()) {
            Logger2.logDebug(TAG, "单个产品单日信息流上限");
            return;
        }
        if (riskManager.checkOneProductLifeInfoLimit()) {
            Logger2.logDebug(TAG, "单个产品终身信息流上限");
            return;
        }
        if (riskManager.checkPlatformDayInfoLimit()) {
            Logger2.logDebug(TAG, "全平台单日信息流上限");
            return;
        }
        if (riskManager.checkPlatformLifeInfoLimit()) {
            Logger2.logDebug(TAG, "全平台终身信息流上限");
            return;
        }
        if (riskManager.checkEcpmLimit()) {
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
        //限制信息流视频广告时间间隔
        VideoIntervalUtil.INSTANCE.limitInfoFlow();
        // Width is 72% of the screen and height keeps an 18:7 ratio; on a 1080 px screen, 1080 ×
        // 0.72 = 777.6 truncates to 777, and 777 × 7 / 18 = 302.17 truncates to 302.
        expectWidth = (int) (ScreenUtils.getScreenWidth() * 0.72);
        expectHeight = (int) (expectWidth * (7.0 / 18.0));
        final NativeExpressAd2 nativeAd = new NativeExpressAd2(mActivity.get(), AdConfig.INSTANCE.getAdConfigBean().getFeedDialogID(), AdPlaceEnum.DialogBottom.getKey());
        nativeAd.setSize(expectWidth, expectHeight);
        nativeAd.setTimeout(DisplayDensityUtil.dipToPx(mActivity.get(), maxHeight));

        // Each load uses a fresh loader, destroyed in whichever callback arrives.
        nativeAd.setLoadCallback(new AdLoadCallback() {

            @Override
            public void onAdsLoaded(List<AdView2> list) {
                Logger2.logDebug(TAG, "广告加载成功：" + list.size() + "个信息流广告");
                // Only ads with a view are rendered; they enter the queue later, from the render
                // listener, not here.
                for (AdView2 adView : list) {
                    if (adView.getView() != null) {
                        renderAd(adView);
                    }
                }
                nativeAd.destroy();
                isLoading = false;
            }

            @Override
            public void onAdLoaded(AdError2 adError) {
                Logger2.logDebug(TAG, "广告加载失败：" + adError.getErrorMsg());
                isLoading = false;
                nativeAd.destroy();
            }
        });
        nativeAd.setRefreshInterval(maxNum);
        // Set before load() so the flag is already up when either callback clears it.
        isLoading = true;
        nativeAd.load();
    }

    private void renderAd(final AdView2 adView2) {
        adView2.setEventListener(new AdEventListener() {
            // Logged as a render failure; forwards the error to the AdShowCallback tagged on the
            // container that currently holds this ad view, if the view is attached to one.
            @Override
            public void onAdClick(AdError2 adError) {
                Logger2.logDebug(TAG, "广告渲染失败");
                View adViewParent = null;
                if (adView2.getView() != null) {
                    adViewParent = (View) adView2.getView().getParent();
                    if (adViewParent instanceof ViewGroup && adViewParent.getTag() instanceof AdShowCallback) {
                        AdShowCallback showCallback = (AdShowCallback) adViewParent.getTag();
                        showCallback.onError(adError);
                    }
                }
            }

            // Collapses the hosting container to zero size and hides it; the ad view stays inside
            // that container.
            @Override
            public void onAdClose() {
                Logger2.logDebug(TAG, "广告点击关闭");
                View adView = adView2.getView();
                if (adView == null) {
                    return;
                }
                View adViewParent = (View) adView.getParent();
                if (adViewParent != null) {
                    adViewParent.getLayoutParams().height = 0;
                    adViewParent.getLayoutParams().width = 0;
                    adViewParent.setVisibility(View.GONE);
                }
            }

            // Logged as a render success: the ad is queued, waiting containers are offered it, and
            // another load starts if the queue is still below LOAD_VALVE.
            @Override
            public void onAdTouch(float v, float v1) {
                Logger2.logDebug(TAG, "广告渲染成功,加入队列");
                mCachedAds.add(adView2);
                // 尝试填充
                tryAddAdToViewGroup();
                // 补充广告
                if (mCachedAds.size() < LOAD_VALVE) {
                    tryLoadAd();
                }
            }

            // Reads the AdModels2 that onAdInfoChanged stored as the view's tag and does nothing
            // while no tag is set. When AdHelper reports repeated clicks, the container is
            // collapsed and the click is reported; any exception here is caught and printed.
            @Override
            public void onAdClosed() {
                try{
                    View adView = adView2.getView();
                    AdModels2 AdInfo = (AdModels2) adView.getTag();
                    if (AdInfo == null){
                        return;
                    }
                    if (AdHelper.INSTANCE.shouldCloseAfterClick(AdInfo.getUuid(), AdInfo.getNetworkType().getName())){
                        Logger2.logWarnDefault("连续多次点击关闭信息流广告");
                        View adViewParent = (View) adView.getParent();
                        if (adViewParent != null) {
                            adViewParent.getLayoutParams().height = 0;
                            adViewParent.getLayoutParams().width = 0;
                            adViewParent.setVisibility(View.GONE);
                        }
                        AdHelper.INSTANCE.reportAdClick(
                                AdInfo.getAdType(),
                                AdInfo.getNetworkType().getName(),
                                AdInfo.getNetworkPlacementId()
                        );
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Records the show for interval limits, resets this ad's click count, tags the view
            // with its info for onAdClosed, stamps the current adLocation and tells the container
            // callback the ad is ready.
            @Override
            public void onAdInfoChanged(AdModels2 AdInfo) {
                //记录信息流广告展示
                VideoIntervalUtil.INSTANCE.recordInfoFlowShow(AdInfo.getNetworkType());
                //重置点击次数
                AdHelper.INSTANCE.resetClickCount(AdInfo.getUuid(), AdInfo.getNetworkType().getName());

                View adView = adView2.getView();
                if (adView != null) {
                    adView.setTag(AdInfo);
                    AdInfo.setHzPlaceId(adLocation);
                    View adViewParent = (View) adView.getParent();
                    if (adViewParent instanceof ViewGroup && adViewParent.getTag() instanceof AdShowCallback) {
                        AdShowCallback showCallback = (AdShowCallback) adViewParent.getTag();
                        showCallback.onAdReady(AdInfo);
                    }

                    RiskManager.instance.postWatchCount(3);
                }
            }
        });
        // Rendering uses the activity set by the latest onCreate or showAd.
        adView2.render(mActivity.get());
    }

    private void tryAddAdToViewGroup() {
        // Each waiting container is offered the queue in turn, and the removals addAdToViewGroup
        // makes are tolerated by ConcurrentHashMap iteration; once the queue is empty, later
        // containers get no ad and stay waiting.
        for (Map.Entry<Integer, ShownAdHolder> entry : mShownAds.entrySet()) {
            ShownAdHolder adHolder = entry.getValue();
            if (adHolder.cachedAd != null) {
                continue;
            }
            Logger2.logDebug(TAG, "tryAddAdToViewGroup----" + adHolder.container);
            if (adHolder.container != null) {
                addAdToViewGroup(adHolder.container);
            }
        }
    }

    /**
     * Cheap guard shared by every refill path; loadAd then applies the risk, activity and
     * in-flight checks.
     */
    private void tryLoadAd() {
        Logger2.logDebug(TAG, "尝试加载广告");
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger2.logDebug(TAG, "广告充足，不需要加载广告");
            return;
        }
        Logger2.logDebug(TAG, "检测到广告不足，准备加载广告");
        loadAd();
    }

    /**
     * Stores the activity and preloads, so ads can be queued before showAd is called.
     */
    public void onCreate(Activity activity) {
        mActivity = new WeakReference<>(activity);
        Logger2.logDebug(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        tryLoadAd();
    }

    /**
     * Stops a container from waiting; the key is its hashCode, the same key showAd uses.
     */
    public void destroy(ViewGroup container) {
        mShownAds.remove(container.hashCode());
    }

    /**
     * Peeks without removing, so the returned ad is still placed by a later fill.
     */
    public AdView2 getTopAd() {
        if (!mCachedAds.isEmpty()) {
            return mCachedAds.peek();
        }
        return null;
    }

    /**
     * Replaces the stored activity and location on every call, so the last caller's location
     * applies to all later fills and impressions; a null or empty location falls back to the
     * DialogBottom key.
     */
    public void showAd(Activity activity, ViewGroup container, AdShowCallback showCallback, String adLocation) {
        mActivity = new WeakReference<>(activity);
        if (container == null) {
            Logger2.logDebug(TAG, "展示广告失败：广告容器为null");
            return;
        }
        if (TextUtils.isEmpty(adLocation)) {
            this.adLocation = AdPlaceEnum.DialogBottom.getKey();
        } else {
            this.adLocation = adLocation;
        }
        container.setTag(showCallback);
        // With no ready ad, the container waits in the map and is filled once a render completes;
        // otherwise it is filled now.
        if (mCachedAds.size() == 0) {
            mShownAds.put(container.hashCode(), new ShownAdHolder(container));
            tryLoadAd();
        } else {
            addAdToViewGroup(container);
        }
    }

    /**
     * Implemented by callers and stored as the container tag: onShown fires when an ad is placed,
     * onError on render failure, and onAdReady with the ad's info.
     */
    public interface AdShowCallback {

        void onShown();

        void onError(AdError2 adError);

        void onAdReady(AdModels2 AdInfo);
    }


    /**
     * Number of rendered ads ready to place.
     */
    public int getAdSize() {
        return mCachedAds.size();
    }
}
