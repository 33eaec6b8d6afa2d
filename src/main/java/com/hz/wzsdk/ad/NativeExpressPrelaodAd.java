/*
 * Keeps one shared pool of preloaded native express feed ads and hands them to containers supplied
 * by callers. showAd either fills a container straight from the pool or parks it in mShownAds.
 * loadAd is guarded by ban and risk checks and an in-flight flag; each ad it fetches is rendered,
 * and on the success callback it is queued in mCachedAds and pushed into parked containers. The
 * pool is refilled whenever it drops below three ads, and a container collapsed on close gets its
 * saved size back with its next ad. onCreate or showAd must run first, because loading needs the
 * stored activity.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ad.api.AdEventListener;
import ad.api.AdLoadCallback;
import ad.api.AdView2;
import app.adsdk.AdError2;
import app.device.info.DisplayDensityUtil;
import app.device.info.Logger2;
import ads.mediation.NativeExpressAd2;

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
 * The single enum constant makes the pool shared across the process, and all the state below lives
 * on that one instance.
 */
public enum NativeExpressPrelaodAd {
    instance;
    public static final int DEFAULT_WIDTH = 340;
    public static final int DEFAULT_HEIGHT = 112;
    /**
     * tryLoadAd compares against the literal 3, which has the same value as this constant.
     */
    public static final int LOAD_VALVE = 3;
    public static final int MAX_HEIGHT = 110;
    public static String TAG = "NativeExpressPreloadAd";
    /**
     * loadAd recomputes these from screen density on every run that passes its guards, so the
     * defaults hold only until then.
     */
    public int expectWidth = DEFAULT_WIDTH;
    public int expectHeight = DEFAULT_HEIGHT;
    /**
     * Converted from dp to pixels and passed to setTimeout on each loader.
     */
    public int maxHeight = MAX_HEIGHT;
    /**
     * Passed to setRefreshInterval on each loader.
     */
    public int maxNum = 5;
    /**
     * FIFO of rendered ads. It is filled only by the onAdTouch callback in renderAd and drained by
     * addAdToViewGroup and getNotShotAd.
     */
    private final ConcurrentLinkedQueue<AdView2> mCachedAds = new ConcurrentLinkedQueue<>();// 提前获取的广告
    /**
     * Keyed by the container's hashCode. View does not override hashCode, so the key is per
     * instance, and destroy must be given the same container object.
     */
    private final ConcurrentHashMap<Integer, ShownAdHolder> mShownAds = new ConcurrentHashMap<>();// 当前显示广告的父容器

    /**
     * Stores {width, height} from the layout params taken before a collapse, under the same key.
     * putIfAbsent keeps the first size saved, so a second collapse cannot store the zeros.
     */
    private final ConcurrentHashMap<Integer, int[]> mCollapsedSizes = new ConcurrentHashMap<>();
    /**
     * Held weakly so the pool does not keep an activity alive. loadAd refuses to run once it is
     * cleared, destroyed or finishing.
     */
    private WeakReference<Activity> mActivity;
    private String adLocation;
    /**
     * Set before load() and cleared in both loader callbacks. While it is true, loadAd returns
     * early, so only one request is in flight.
     */
    private boolean isLoading;

    /**
     * Synchronized because both showAd and the ad callbacks (through tryAddAdToViewGroup) reach
     * it, and two callers must not interleave polling and attaching.
     */
    private synchronized void addAdToViewGroup(final ViewGroup groups) {
        AdView2 item = mCachedAds.poll();
        // If a ban list exists and the head ad matches its keywords, that ad is dropped and the
        // next acceptable one is taken. If none remain, the container is parked and a load is
        // requested.
        if (BlackManager.INSTANCE.getBlackInfo() != null) {
            if (AdHelper.INSTANCE.isKeywordBlocked(item, BlackManager.INSTANCE.getBlackInfo().getBanInfoRenderSelfShow())) {
                item = getNotShotAd();
                if (item == null) {
                    mShownAds.put(groups.hashCode(), new ShownAdHolder(groups));
                    tryLoadAd();
                    return;
                }
            }
        }
        // If the pool is empty and there is no ban list, nothing happens and the container is not
        // parked.
        if (item != null && groups != null ) {
            item.loadUrl(adLocation);
            final View view = item.getView();
            groups.removeAllViews();
            // A view can have only one parent, so addView throws if the view is still attached
            // elsewhere; it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            // Restores the size saved when this container was collapsed. remove makes sure it is
            // applied only once.
            int[] collapsedSize = mCollapsedSizes.remove(groups.hashCode());
            if (collapsedSize != null && groups.getLayoutParams() != null) {
                groups.getLayoutParams().width = collapsedSize[0];
                groups.getLayoutParams().height = collapsedSize[1];
            }
            groups.setVisibility(View.VISIBLE);
            groups.addView(view);
            mShownAds.remove(groups.hashCode());
            final Object tag = groups.getTag();
            // showAd set this tag to the caller's AdRenderListener.
            if (tag != null) {
                ((AdRenderListener) tag).onShown();
            }
            // Refills after using an ad. For example, the pool drops from 3 to 2, which starts a
            // load.
            tryLoadAd();
        }

    }

    /**
     * Polls until it finds an ad that passes the keyword ban, or until the queue is empty. Blocked
     * ads are discarded, not put back, and recursion depth grows with each blocked ad in a row.
     */
    private AdView2 getNotShotAd() {
        AdView2 adView = mCachedAds.poll();
        if (adView == null) {
            return null;
        }
        if (BlackManager.INSTANCE.getBlackInfo() != null) {
            if (AdHelper.INSTANCE.isKeywordBlocked(adView, BlackManager.INSTANCE.getBlackInfo().getBanInfoRenderSelfShow())) {
                return getNotShotAd();
            }
        }
        return adView;
    }

    private void loadAd() {
        // The checks run in order, and the first one that fails stops the load with a log line.
        // The activity and in-flight checks come last.
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            Logger2.logDebug( TAG, "黑名单禁止所有广告主");
            return;
        }

        if (RiskManager.instance.isAppInOtherAd()) {
            Logger2.logDebug( TAG, "风控 不允许展示广告");
            return;
        }

        if (RiskManager.instance.isNoInfoAd()) {
            Logger2.logDebug( TAG, "风控 不允许展示广告");
            return;
        }

        if (BlackManager.INSTANCE.isAdBanned()) {
            Logger2.logDebug( TAG, "黑名单禁止展示广告");
            return;
        }
        if (BlackManager.INSTANCE.isInfoFlowBanned()) {
            Logger2.logDebug( TAG, "黑名单禁止展示信息流广告");
            return;
        }

        if (RiskManager.instance.isOneProductDayInfoLimited()) {
            Logger2.logDebug( TAG, "单个产品单日信息流上限");
            return;
        }


        if (RiskManager.instance.checkOneProductLifeInfoLimit()) {
            Logger2.logDebug( TAG, "单个产品终身信息流上限");
            return;
        }
        if (RiskManager.instance.checkPlatformDayInfoLimit()) {
            Logger2.logDebug( TAG, "全平台单日信息流上限");
            return;
        }
        if (RiskManager.instance.checkPlatformLifeInfoLimit()) {
            Logger2.logDebug( TAG, "全平台终身信息流上限");
            return;
        }
        if (RiskManager.instance.checkEcpmLimit()) {
            Logger2.logDebug( TAG, "ecpm达到上限");
            return;
        }

        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger2.logDebug( TAG, "activity无效，不加载广告");
            return;
        }
        if (isLoading) {
            Logger2.logDebug( TAG, "广告正在加载中...");
            return;
        }
        VideoIntervalUtil.INSTANCE.limitInfoFlow();
        //每次刷新前计算出广告的具体大小
        expectWidth = ScreenUtils.dp2px(mActivity.get(), 260);
        // Height keeps a 252:98 ratio to width. For example, at 3 px per dp the width is 780 and
        // the height is 780*98/252 = 303 after truncation.
        expectHeight = (int) (expectWidth * ((double) 98 / 252));

        // The request always uses the RedGroupInfo key; adLocation is applied later through
        // loadUrl and setHzPlaceId.
        final NativeExpressAd2 nativeExpressAd = new NativeExpressAd2(mActivity.get(), AdConfig.INSTANCE.getAdConfigBean().getFeedID(), AdPlaceEnum.RedGroupInfo.getKey());
        nativeExpressAd.setSize(expectWidth, expectHeight);
        nativeExpressAd.setTimeout(DisplayDensityUtil.dp2px(mActivity.get(), maxHeight));

        nativeExpressAd.setLoadCallback(new AdLoadCallback() {
            // Treated as the failure path: it logs the error, clears isLoading so a later
            // tryLoadAd can retry, and releases the loader.
            @Override
            public void onAdLoaded(AdError2 adError2) {
                Logger2.logDebug( TAG, "广告加载失败：" + adError2.getErrorMsg());
                isLoading = false;
                nativeExpressAd.destroy();
            }

            @Override
            public void onAdsLoaded(List<AdView2> adView2List) {
                Logger2.logDebug( TAG, "广告加载成功：" + adView2List.size() + "个信息流广告");
                for (AdView2 item : adView2List) {
                    renderAd(item);
                }
                nativeExpressAd.destroy();
                isLoading = false;
            }
        });
        nativeExpressAd.setRefreshInterval(maxNum);
        // Set before load(), so a callback that runs synchronously and clears the flag is not
        // overwritten afterwards.
        isLoading = true;
        nativeExpressAd.load();
    }

    /**
     * Wires the lifecycle callbacks before render(). The callbacks find the owning container
     * through the view's parent and its AdRenderListener tag.
     */
    private void renderAd(final AdView2 adView) {
        adView.setEventListener(new AdEventListener() {
            @Override
            public void onAdTouch(float x, float y) {
                Logger2.logDebug( TAG, "广告渲染成功,加入队列");
                mCachedAds.add(adView);
                tryAddAdToViewGroup();
            }

            @Override
            public void onAdClick(AdError2 adError2) {
                Logger2.logDebug( TAG, "广告渲染失败");
                if (adView.getView() != null) {
                    final View parent = (View) adView.getView().getParent();
                    if (parent instanceof ViewGroup && parent.getTag() instanceof AdRenderListener) {
                        ((AdRenderListener) parent.getTag()).onRenderFailed(adError2);
                    }
                }

            }

            @Override
            public void onAdInfoChanged(AdModels2 adInfo) {
                VideoIntervalUtil.INSTANCE.recordInfoFlowShow(adInfo.getNetworkType());// 广告展示时间间隔设置
                AdHelper.INSTANCE.resetClickCount(adInfo.getUuid() , adInfo.getNetworkType().getName());

                final View adView2 = adView.getView();
                if ( adView2  != null ) {

                    // The AdModels2 tag is read back in onAdClosed.
                    adView2.setTag(adInfo);
                    // adLocation holds the value from the latest showAd call, which may have been
                    // for a different container.
                    adInfo.setHzPlaceId(adLocation);

                    final View parent = (View) adView2.getParent();
                    if (parent instanceof ViewGroup && parent.getTag() instanceof AdRenderListener) {
                        ((AdRenderListener) parent.getTag()).onAdAttached(adInfo);
                    }
                    RiskManager.instance.postWatchCount(3);
                }
            }

            @Override
            public void onAdClose() {
                Logger2.logDebug( TAG, "广告点击关闭");
                View adView2 = adView.getView();
                if ( adView2 != null ) {
                    final View parent = (View) adView2.getParent();
                    if (parent != null) {
                        // Zero size plus GONE makes the container take no layout space; the
                        // size comes back when the container is handed its next ad.
                        mCollapsedSizes.putIfAbsent(parent.hashCode(), new int[]{parent.getLayoutParams().width, parent.getLayoutParams().height});
                        parent.getLayoutParams().height = 0;
                        parent.getLayoutParams().width = 0;
                        parent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdClosed() {

                try {

                    View adView2 = adView.getView();
                    AdModels2 adInfo = (AdModels2) adView2.getTag();
                    if (adInfo != null) {
                        if (AdHelper.INSTANCE.shouldCloseAfterClick(adInfo.getUuid(), adInfo.getNetworkType().getName())) {
                            Logger2.logDebugDefault("连续多次点击关闭信息流广告");

                            final View parent = (View) adView2.getParent();
                            if (parent != null) {
                                mCollapsedSizes.putIfAbsent(parent.hashCode(), new int[]{parent.getLayoutParams().width, parent.getLayoutParams().height});
                                parent.getLayoutParams().height = 0;
                                parent.getLayoutParams().width = 0;
                                parent.setVisibility(View.GONE);
                            }
                            AdHelper.INSTANCE.reportAdClick(adInfo.getAdType(), adInfo.getNetworkType().getName(), adInfo.getNetworkPlacementId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adView.render(mActivity.get());
    }

    /**
     * Fills every parked container that has no children. Iterating while addAdToViewGroup removes
     * entries is allowed because ConcurrentHashMap iterators are weakly consistent.
     */
    private void tryAddAdToViewGroup() {
        for (ConcurrentHashMap.Entry<Integer, ShownAdHolder> holder : mShownAds.entrySet()) {
            final ShownAdHolder value = holder.getValue();
            // Holders parked by this class are built without an ad, so they always pass this
            // check.
            if (value.ad == null) {
                Logger2.logDebug( TAG, "tryAddAdToViewGroup----" + value.container);
                if (value.container != null && value.container.getChildCount() == 0) {
                    addAdToViewGroup(value.container);
                }
            }
        }
    }

    /**
     * 尝试加载广告
     */
    private void tryLoadAd() {
        Logger2.logDebug( TAG, "尝试加载广告");
        //加载3条来刷新广告
        if (mCachedAds.size() >= 3) {
            Logger2.logDebug( TAG, "广告充足，不需要加载广告");
        } else {
            Logger2.logDebug( TAG, "检测到广告不足，准备加载广告");
            loadAd();
        }
    }

    public int getAdSize() {
        return mCachedAds.size();
    }

    /**
     * Stops the container from receiving a queued ad. It does not detach an ad that is already
     * shown.
     */
    public void destroy(ViewGroup groups) {
        mShownAds.remove(groups.hashCode());
    }

    /**
     * 页面初始化的时候进行广告加载
     *
     * @param activity 当前context
     */
    public void onCreate(Activity activity) {
        // Replaces the activity used for later loads and starts a preload if fewer than three ads
        // are cached.
        mActivity = new WeakReference<>(activity);
        Logger2.logDebug( TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        tryLoadAd();//页面刚进来的时候，尝试进行一次广告加载
    }

    /**
     * An empty adLocatin falls back to the RedGroupInfo key. adLocation is shared, so the latest
     * call's value applies to every placement that follows.
     */
    public void showAd(Activity activity, ViewGroup groups, AdRenderListener adRenderListener, String adLocatin) {
        mActivity = new WeakReference<>(activity);
        if (groups == null) {
            Logger2.logDebug( TAG, "展示广告失败：广告容器为null");
            return;
        }
        if (TextUtils.isEmpty(adLocatin)) {
            adLocation = AdPlaceEnum.RedGroupInfo.getKey();
        } else {
            adLocation = adLocatin;
        }
        // The listener is kept as the container's tag, where addAdToViewGroup and the render
        // callbacks read it back.
        groups.setTag(adRenderListener);
        //检测到页面展示的时候，才去加载广告
        if (mCachedAds.size() == 0) {
            mShownAds.put(groups.hashCode(), new ShownAdHolder(groups));
            tryLoadAd();
        } else {
            Logger2.logDebug( TAG, "addAdToViewGroup----" + groups);
            addAdToViewGroup(groups);
        }

    }

    /**
     * A container parked in mShownAds. Its ad stays null for holders this class creates.
     */
    public class ShownAdHolder {
        public ViewGroup container;
        public AdView2 ad;

        public ShownAdHolder(ViewGroup container) {
            this.container = container;
        }

        public ShownAdHolder(ViewGroup container, AdView2 ad) {
            this.container = container;
            this.ad = ad;
        }
    }

    /**
     * Caller callbacks kept as the container tag: onShown fires after attach, onRenderFailed on a
     * failed render of an attached view, and onAdAttached when ad details arrive.
     */
    public interface AdRenderListener {
        void onShown();
        void onRenderFailed(AdError2 adError2);

        void onAdAttached(AdModels2 adInfo);
    }


}
