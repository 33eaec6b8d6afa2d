/*
 * Keeps a process-wide cache of preloaded patch ads and hands them to containers that ask for one.
 * showAd registers a container in mShownAds, keyed by its hashCode. It then either renders a
 * cached ad or starts a load. loadAd passes a chain of blacklist, risk, Activity and config checks
 * before requesting ads through MediationBannerAd; its success callback fills mCachedAds and
 * renders one ad if any container is waiting. On render success, the ad goes into a waiting
 * container, which is then dropped from the waiting map. Close callbacks collapse the container
 * and save its size in mCollapsedSizes, which is restored the next time an ad is added to it.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.device.info.Logger2;

import app.adsdk.AdError2;
import feedad.AdContext;
import feedad.FeedAdItem;
import feedad.FeedAdsListener;
import ads.mediation.MediationBannerAd;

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
 * 贴片广告加载
 */
public enum  PatchAdPreloadAd {
    /**
     * The single enum constant makes this a singleton, so every field below is shared by all
     * callers and all containers.
     */
    instance;

    public static String TAG = "PatchAdPreloadAd";
    /**
     * Starts at the 340x112 defaults, but loadAd overwrites both fields with the screen size
     * before each request.
     */
    public int expectWidth = DEFAULT_WIDTH;
    public int expectHeight = DEFAULT_HEIGHT;
    public final static int DEFAULT_WIDTH = 340;
    public final static int DEFAULT_HEIGHT = 112;
    private WeakReference<Activity> mActivity;
    /**
     * Only one location is held. Each showAd call overwrites it, and the latest value is stamped
     * on whichever ad is added or shown next.
     */
    private String adLocation;

    /**
     * Passed to setAutoRefresh on every banner request.
     */
    public int maxNum = 5;

    /**
     * Set true just before load() and cleared in both load callbacks, so only one request runs at
     * a time.
     */
    private boolean isLoading;

    /**
     * 加载阀值
     */
    final static public int LOAD_VALVE = 3;

    /**
     * FIFO cache of loaded but not yet rendered ads. loadAd adds to it and renderAd polls from it.
     */
    private final ConcurrentLinkedQueue<FeedAdItem> mCachedAds = new ConcurrentLinkedQueue<FeedAdItem>();

    /**
     * Containers waiting for an ad, keyed by container.hashCode(). An entry leaves when
     * addAdToViewGroup fills it or when destroy is called.
     */
    private final ConcurrentHashMap<Integer, ShownAd> mShownAds = new ConcurrentHashMap<Integer, ShownAd>();

    /**
     * Layout width and height of collapsed containers, keyed by container hashCode. Filled on
     * close and consumed when a new ad is added.
     */
    private final ConcurrentHashMap<Integer, int[]> mCollapsedSizes = new ConcurrentHashMap<Integer, int[]>();


    /**
     * showAd only uses the one-argument constructor, so ad stays null; tryAddAdToViewGroup reads a
     * null ad as "still waiting".
     */
    public class ShownAd {

        public ViewGroup container;
        public FeedAdItem ad;

        public ShownAd(ViewGroup container, FeedAdItem ad) {
            this.container = container;
            this.ad = ad;
        }

        public ShownAd(ViewGroup container) {
            this.container = container;
        }


    }

    /**
     * Synchronized so that two render callbacks cannot fill containers at the same time. A null ad
     * or a null container makes it a no-op.
     */
    private synchronized void addAdToViewGroup(ViewGroup container, FeedAdItem ad) {

        if (ad == null) {
            return;
        }
        if (container == null) {
            return;
        }
        // Stamps the current shared location, not one tied to this container.
        ad.setPlacementId(adLocation);
        View view = ad.getView();

        // A View can have only one parent, so the container is cleared and the ad view is detached
        // from any earlier parent before addView.
        container.removeAllViews();

        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }

        // Undoes a collapse. For example, if a close saved {MATCH_PARENT, 300} and set the size to
        // 0x0, the container gets MATCH_PARENT by 300 back. The entry is removed so it is restored
        // only once.
        int[] collapsedSize = mCollapsedSizes.remove(container.hashCode());
        if (collapsedSize != null && container.getLayoutParams() != null) {
            container.getLayoutParams().width = collapsedSize[0];
            container.getLayoutParams().height = collapsedSize[1];
        }

        // Reverses the GONE set by the close handlers.
        container.setVisibility(View.VISIBLE);

        container.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置已展示过
        mShownAds.remove(container.hashCode());

        // The tag must be the listener set by showAd, or null; a tag of any other type fails this
        // cast.
        AdViewListener2 listener = (AdViewListener2) container.getTag();

        if (listener != null) {
            listener.onShown();
        }

    }

    /**
     * 查询是否有广告能展示
     * mCachedAds中有可用的广告
     */
    private void tryAddAdToViewGroup(FeedAdItem patchAd) {
        Logger2.logDebug(TAG, "tryAddAdToViewGroup----mShownAds.size: " + mShownAds.size());
        // The first waiting container with no ad is handed the rendered ad.
        for (Map.Entry<Integer, ShownAd> integerShownAdEntry : mShownAds.entrySet()) {
            ShownAd ad = integerShownAdEntry.getValue();

            Logger2.logDebug(TAG, "tryAddAdToViewGroup----ad.patchAd: " + ad.ad);

            // Only entries whose ad field is null are candidates, and the loop breaks after the
            // first one filled, so each rendered ad goes to at most one container.
            if (ad.ad == null) {
                Logger2.logDebug(TAG, "tryAddAdToViewGroup----" + ad.container);
                ViewGroup container = ad.container;
                if (container != null) {
                    addAdToViewGroup(container, patchAd);
                    break;
                }
            }

        }

    }

    /**
     * 加载广告
     */
    private void tryLoadAd() {

        Logger2.logDebug(TAG, "尝试加载广告");

        // Loads only when fewer than LOAD_VALVE ads are cached. With 2 cached it loads; with 3 it
        // returns.
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger2.logDebug(TAG, "广告充足，不需要加载广告");
            return;
        }

        Logger2.logDebug(TAG, "检测到广告不足，准备加载广告");

        loadAd();

    }


    /**
     * 加载广告
     */
    private void loadAd() {

        // Each guard logs and returns before isLoading is touched, so a failed check leaves no
        // request pending.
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

        if (riskManager.isPrerollAdDisabled()) {
            Logger2.logDebug(TAG, "风控 不允许展示广告");
            return;
        }

        if (blackManager.isAdBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示广告");
            return;
        }
        if (blackManager.isStickerBanned()) {
            Logger2.logDebug(TAG, "黑名单禁止展示贴片广告");
            return;
        }
        if (riskManager.checkOneProductPrerollLimit()) {
            Logger2.logDebug(TAG, "单个产品单日贴片广告上限");
            return;
        }
        if (riskManager.isOneProductLifePrerollLimitReached()) {
            Logger2.logDebug(TAG, "单个产品终身贴片广告上限");
            return;
        }
        if (riskManager.checkPlatformDayPrerollLimit()) {
            Logger2.logDebug(TAG, "全平台单日贴片广告上限");
            return;
        }
        if (riskManager.checkPlatformLifePrerollLimit()) {
            Logger2.logDebug(TAG, "全平台终身贴片广告上限");
            return;
        }

        if (riskManager.checkEcpmLimit()) {
            Logger2.logDebug(TAG, "ecpm达到上限");
            return;
        }

        // The Activity reference comes from the latest onCreate or showAd call; a finishing or
        // destroyed Activity stops the load.
        if (mActivity == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger2.logDebug(TAG, "activity无效，不加载广告");
            return;
        }

        // Checked after the policy guards, so an in-flight request also blocks new loads.
        if (isLoading) {
            Logger2.logDebug(TAG, "广告正在加载中...");
            return;
        }
        AdConfig adConfig = AdConfig.INSTANCE;
        if (TextUtils.isEmpty(adConfig.getAdConfigBean().getPatchID())) {
            Logger2.logDebug(TAG, "广告id为空");
            return;
        }

        //尝试加载
        VideoIntervalUtil.INSTANCE.limitPatch();

        // Replaces the fields with the screen size, and that size is the banner size requested
        // below.
        expectWidth = ScreenUtils.getScreenWidth();
        expectHeight = ScreenUtils.getScreenHeight();


        // A new MediationBannerAd is built for each request, using the configured patch ID and the
        // VideoInfo place key.
        MediationBannerAd bannerLayer = new MediationBannerAd(mActivity.get(),adConfig.getAdConfigBean().getPatchID(), AdPlaceEnum.VideoInfo.getKey());
        bannerLayer.setBannerSize(expectWidth, expectHeight);

        bannerLayer.setAdListener(new FeedAdsListener() {

            @Override
            public void onLoadSuccess(List<FeedAdItem> list) {
                Logger2.logDebug(TAG, "广告加载成功：" + list.size() + "个贴片广告广告");
                // Every returned ad is cached, but only one is rendered, even if several
                // containers wait. The rest stay queued for later showAd calls.
                mCachedAds.addAll(list);
                if (!mShownAds.isEmpty()) {
                    renderAd();
                }
                // The loader is destroyed once its ads are queued; the queued FeedAdItems are used
                // afterwards by renderAd.
                bannerLayer.destroy();
                isLoading = false;
            }

            @Override
            public void onLoadFailed(AdError2 error) {
                Logger2.logDebug(TAG, "广告加载失败：" + error.getErrorMsg());
                isLoading = false;
                bannerLayer.destroy();
            }
        });
        bannerLayer.setAutoRefresh(maxNum);

        // Set before load() so that a callback which fires inside load() still clears it
        // afterwards.
        isLoading = true;
        bannerLayer.load();

    }


    /**
     * 渲染广告
     */
    private void renderAd() {

        // Removes one ad from the cache; with an empty queue nothing is rendered.
        FeedAdItem patchAd = mCachedAds.poll();

        if (patchAd == null) {
            return;
        }

        patchAd.setAdCallback(new AdContext() {
            @Override
            public void onAdShown(AdModels2 adInfo) {

                VideoIntervalUtil intervalUtil = VideoIntervalUtil.INSTANCE;
                // Records each shown ad against its network type.
                intervalUtil.recordPatchShow(adInfo.getNetworkType());

                View view = patchAd.getView();
                if (view != null) {
                    // The view tag carries adInfo so that onRepeatedClickClose can read it later.
                    view.setTag(adInfo);
                    adInfo.setHzPlaceId(adLocation);

                    // After addAdToViewGroup the parent is the container, whose tag holds the
                    // caller's listener.
                    View parent = (View) view.getParent();
                    if (parent instanceof ViewGroup && parent.getTag() instanceof AdViewListener2) {
                        ((AdViewListener2) parent.getTag()).onRendered(adInfo);

                    }

                    // Reported on each shown ad, and only when the ad's view exists.
                    RiskManager.instance.postWatchCount(7);
                    BlackManager.INSTANCE.postBanEvent();
                }

            }

            @Override
            public void onRenderSuccess(float width, float height) {
                Logger2.logDebug(TAG, "广告渲染成功,加入队列");
                // An ad reaches a container only after it renders successfully, so showAd places
                // its ad asynchronously.
                tryAddAdToViewGroup(patchAd);
            }

            @Override
            public void onRenderFailed(AdError2 error) {
                Logger2.logDebug(TAG, "广告渲染失败");

                // The listener is told only if the view already sits in a tagged container;
                // otherwise the failure is just logged.
                if (patchAd.getView() != null) {
                    View parent = (View) patchAd.getView().getParent();
                    if (parent instanceof ViewGroup && parent.getTag() instanceof AdViewListener2) {
                        AdViewListener2 listener = (AdViewListener2) parent.getTag();
                        listener.onRenderFailed(error);
                    }
                }

            }

            @Override
            public void onAdClickClose() {
                Logger2.logDebug(TAG, "广告点击关闭");
                View view = patchAd.getView();
                if (view != null) {
                    View parent = (View) view.getParent();
                    if (parent != null) {
                        if (parent instanceof ViewGroup && parent.getTag() instanceof AdViewListener2) {
                            ((AdViewListener2) parent.getTag()).onAdClose();
                        }

                        // putIfAbsent keeps the first saved size. A second close on a container
                        // that is already 0x0 cannot overwrite the real size with {0, 0}.
                        mCollapsedSizes.putIfAbsent(parent.hashCode(), new int[]{parent.getLayoutParams().width, parent.getLayoutParams().height});
                        parent.getLayoutParams().height = 0;
                        parent.getLayoutParams().width = 0;
                        parent.setVisibility(View.GONE);
                    }


                }

            }

            @Override
            public void onRepeatedClickClose() {

                try {

                    View view = patchAd.getView();
                    // The AdModels2 tag is only set in onAdShown; before that it is null and nothing
                    // happens here. The catch also covers a null view.
                    AdModels2 adInfo = (AdModels2) view.getTag();

                    if (adInfo != null) {
                        AdHelper adClickHandler = AdHelper.INSTANCE;
                        // Collapses the container and reports a click only when
                        // shouldCloseAfterClick returns true for this ad's UUID and network name.
                        if (adClickHandler.shouldCloseAfterClick(adInfo.getUuid(), adInfo.getNetworkType().getName())) {

                            Logger2.logDebugDefault("连续多次点击关闭贴片广告");
                            View parent = (View) view.getParent();

                            if (parent != null){
                                // Uses the same collapse as onAdClickClose, so addAdToViewGroup
                                // restores it the same way.
                                mCollapsedSizes.putIfAbsent(parent.hashCode(), new int[]{parent.getLayoutParams().width, parent.getLayoutParams().height});
                                parent.getLayoutParams().height = 0;
                                parent.getLayoutParams().width = 0;
                                parent.setVisibility(View.GONE);
                            }

                            adClickHandler.reportAdClick(adInfo.getAdType(), adInfo.getNetworkType().getName(), adInfo.getNetworkPlacementId());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        });
        // Starts rendering; the outcome arrives through the callbacks set above.
        patchAd.render(mActivity.get());


    }


    public void destroy(ViewGroup container) {

        // Only removes the waiting entry. Views and any saved collapsed size stay as they are.
        mShownAds.remove(container.hashCode());
    }

    /**
     * Number of cached ads not yet rendered.
     */
    public int getAdSize() {
        return mCachedAds.size();
    }

    /**
     * Activity中调用
     * 预加载广告1次防止后续不能获得mActivity
     */
    public void onCreate(Activity activity) {
        // Stores the Activity and preloads, so ads can already be cached when showAd is first
        // called.
        mActivity = new WeakReference<>(activity);

        Logger2.logDebug(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());

        tryLoadAd();

    }


    /**
     * 这里传递container
     *
     * @param container 必须为ViewGroup
     */
    public void showAd(Activity activity, ViewGroup container, PatchAdPreloadAd.AdViewListener2 listener,String adLocation) {


        // Replaced before the null-container check, so even a rejected call updates the Activity
        // used for loads.
        mActivity = new WeakReference<>(activity);


        if (container == null) {

            Logger2.logDebug(TAG, "展示广告失败：广告容器为null");
            return;

        }

        // An empty or null location falls back to the VideoInfo place key.
        if (TextUtils.isEmpty(adLocation)){
            this.adLocation = AdPlaceEnum.VideoInfo.getKey();
        }else {
            this.adLocation = adLocation;
        }

        // The listener travels as the container's tag; addAdToViewGroup and the ad callbacks read
        // it back from there.
        container.setTag(listener);

        // Both branches register the container first. With an empty cache it waits until a load
        // succeeds, since tryLoadAd may skip the load. Otherwise one cached ad is rendered and
        // placed on render success.
        if (mCachedAds.size() == 0) {
            mShownAds.put(container.hashCode(), new ShownAd(container));
            tryLoadAd();
        } else {
            Logger2.logDebug(TAG, "addAdToViewGroup----" + container);

            mShownAds.put(container.hashCode(), new ShownAd(container));
            renderAd();
        }

    }


    /**
     * 广告界面通知
     */
    public interface AdViewListener2 {

        /**
         * 展示成功
         */
        void onShown();


        /**
         * Called with the render error, only when the ad view is already inside the tagged
         * container.
         */
        void onRenderFailed(AdError2 error);

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 渲染成功
         */
        void onRendered(AdModels2 adInfo);
    }

}
