/*
 * Gates, loads, shows and tears down banner ads in a caller-supplied container, and relays the
 * ad's callbacks to one outside listener. Both entry paths, preloadBanner and loadAndShow, run the
 * same ordered chain of blacklist and risk checks, and each check can stop the request with a
 * failure callback. loadAndShow either shows an ad that was already loaded and is still valid, or
 * starts a new load whose view onBannerLoaded attaches later. The controller acts as the ad's own
 * listener, so onBannerShown re-checks risk, onBannerClicked may close the ad, and load failure or
 * close collapses the container. The fields bannerAd, container, listener and currentAd are shared
 * across all calls to the singleton.
 */
package com.hz.wzsdk.ad;

import app.adsdk.AdError2;

import app.adsdk.AdModels2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ads.mediation.BannerAd;
import app.bridge.BannerListener;
import app.device.info.Logger2;

import com.hz.wzsdk.implarchitecture.config.AdConfig;
import com.hz.wzsdk.implarchitecture.risk.BlackManager;
import com.hz.wzsdk.implarchitecture.risk.RiskManager;

/**
 * Banner广告控制器
 */
public class BannerAdController implements BannerListener {
    /**
     * Newest ad created by preloadBanner or loadAndShow. Each new load replaces it, and
     * getCurrentAd and releaseBanner act on whatever it holds at the time.
     */
    public BannerAd bannerAd;//Banner广告
    /**
     * Created eagerly when the class loads. The constructor is public, so other instances with
     * their own state can still exist.
     */
    public static BannerAdController instance = new BannerAdController();
    /**
     * Outside listener that the controller's callbacks forward to. Only loadAndShow sets it;
     * preloadBanner leaves it unchanged.
     */
    public BannerListener listener;//Banner广告监听器
    /**
     * Set only by loadAndShow. onBannerLoaded, onBannerLoadFailed, onBannerShown and
     * onBannerClicked use it without a null check, so loadAndShow must have passed its gates
     * before those callbacks arrive.
     */
    public ViewGroup container;//Banner广告容器
    /**
     * Report info captured in onBannerShown and read by onBannerClicked. getCurrentAd does not
     * read this field; it asks bannerAd directly.
     */
    public AdModels2 currentAd;
    public long timestamp;
    /**
     * The constructor assigns false, and the field is final.
     */
    public final boolean isDestroyed;

    public static BannerAdController getInstance() {
        return instance;
    }

    public BannerAdController() {
        isDestroyed = false;
    }

    /**
     * The body is empty, and the timestamp field is not written.
     */
    public final void setTimestamp(long time) {
        // No-op.
    }

    /**
     * Forwards its arguments unchanged, so it behaves exactly like loadAndShow.
     */
    public void loadBanner(Activity activity, ViewGroup bannerContainer, String reqID, String slotID, BannerListener listener) {
        loadAndShow(activity, bannerContainer, reqID, slotID, listener);
    }

    /**
     * Uses the configured banner ID as reqID. If the config yields an empty ID, loadAndShow
     * rejects it with the empty-ID failure.
     */
    public void loadDefaultBanner(Activity activity, ViewGroup bannerContainer, String slotID, BannerListener listener) {
        loadAndShow(activity, bannerContainer, AdConfig.INSTANCE.getAdConfigBean().getBannerID(), slotID, listener);
    }

    /**
     * Runs the same gate chain as loadAndShow and then loads an ad that is wired straight to the
     * caller's listener. The controller's callbacks therefore do not run, and the view is not
     * attached anywhere. A later loadAndShow that finds this ad loaded and valid rebinds it to the
     * controller and shows it.
     */
    public void preloadBanner(Activity activity, String reqID, String slotID, BannerListener listener) {
        // Checks run in a fixed order, and the first one that hits reports code "0000" with its
        // message, then returns. The listener therefore gets one reason per call, and a null
        // listener makes a rejected call return silently.
        if (TextUtils.isEmpty(reqID)) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "Banner广告点ID为空", "", ""));
            }
            return;
        }
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "黑名单禁止所有广告主", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isAppInOtherAd()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isNoBanner()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }


        if (BlackManager.INSTANCE.isAdBanned()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (BlackManager.INSTANCE.isBannerBanned()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "黑名单禁止展示Banner广告", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isOneProductDayBannerLimited()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单个产品单日Banner上限", "", ""));
            }
            return;
        }
        if (RiskManager.INSTANCE.isOneProductLifeBannerLimited()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单个产品终身Banner上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isPlatformDayBannerLimitReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台产品单日Banner上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.checkPlatformLifeBannerLimit()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台产品终身Banner上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isOneProductDayEcpmReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (RiskManager.INSTANCE.isPlatformEcpmCapped()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isOneProductLifeEcpmReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isPlatformLifeEcpmReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Called before each new BannerAd is created, here and in loadAndShow, and again at the
        // end of onBannerShown.
        VideoIntervalUtil.INSTANCE.limitBanner();
        // The previous ad in bannerAd is overwritten, not destroyed.
        bannerAd = new BannerAd(activity, reqID, slotID);
        bannerAd.setBannerListener(listener);
        bannerAd.load();
    }

    /**
     * After the gates pass, it shows the cached ad if one is ready and otherwise loads a new one
     * bound to this controller.
     */
    public void loadAndShow(Activity activity, ViewGroup bannerContainer, String reqID, String slotID, BannerListener listener) {
        if (TextUtils.isEmpty(reqID)) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "Banner广告点ID为空", "", ""));
            }
            return;
        }
        if (BlackManager.INSTANCE.isAdTotalBanned()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "黑名单禁止所有广告主", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isAppInOtherAd()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isNoBanner()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }


        if (BlackManager.INSTANCE.isAdBanned()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (BlackManager.INSTANCE.isBannerBanned()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "黑名单禁止展示Banner广告", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isOneProductDayBannerLimited()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单个产品单日Banner上限", "", ""));
            }
            return;
        }
        if (RiskManager.INSTANCE.isOneProductLifeBannerLimited()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单个产品终身Banner上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isPlatformDayBannerLimitReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台产品单日Banner上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.checkPlatformLifeBannerLimit()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台产品终身Banner上限", "", ""));
            }
            return;
        }
        if (RiskManager.INSTANCE.isOneProductDayEcpmReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (RiskManager.INSTANCE.isPlatformEcpmCapped()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isOneProductLifeEcpmReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.INSTANCE.isPlatformLifeEcpmReached()) {
            if (listener != null) {
                listener.onBannerLoadFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }


        // Stored only after every gate passes. A rejected call keeps the previous container and
        // listener in place.
        container = bannerContainer;
        this.listener = listener;
        Logger2.logDebug("Banner广告", "开始加载或展示广告" + bannerAd);
        // The cached ad is reused only if it is loaded and valid, and its IDs are not compared
        // with this call's reqID and slotID. Rebinding the listener to this controller routes
        // later show, click and close events through the controller's handling.
        if (bannerAd != null && bannerAd.isLoaded() && bannerAd.isValid()) {
            bannerAd.setBannerListener(this);
            View banner = bannerAd.getBannerView();
            // With no view available it returns without showing anything and without notifying the
            // listener.
            if (banner == null) {
                return;
            }
            // An Android View can have only one parent, and addView throws if it still has one, so
            // the old parent is emptied first.
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeAllViews();
            }
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            // The container's tag holds the BannerAd shown in it before. It is destroyed before
            // the new one is tagged, unless it is this same ad. The cast requires the tag to be a
            // BannerAd or null.
            BannerAd tag = (BannerAd) container.getTag();
            if (tag != null && tag != bannerAd) {
                tag.destroy();
            }
            container.setTag(bannerAd);
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(banner, lps);
        } else {
            // On this path the view is attached later by onBannerLoaded, once the ad reports that
            // loading finished.
            VideoIntervalUtil.INSTANCE.limitBanner();
            bannerAd = new BannerAd(activity, reqID, slotID);
            bannerAd.setBannerListener(BannerAdController.this);
            bannerAd.load();
        }
    }


    /**
     * Returns the report info of the newest ad whether or not it was shown, and null before any
     * load.
     */
    public AdModels2 getCurrentAd() {
        if (bannerAd != null) {
            return bannerAd.getAdReportInfo();
        }
        return null;
    }

    @Override
    public void onBannerShown(AdModels2 bannerAdapter) {
        // Stored first so that onBannerClicked can read the type, network and transaction ID of
        // the shown ad.
        currentAd = bannerAdapter;
        // Sets up click tracking for this ad type and network name on every show. onBannerClicked
        // later consults it through shouldCloseAfterClickByType.
        AdHelper.INSTANCE.initClickCount(bannerAdapter.getAdType(), bannerAdapter.getNetworkType().getName());
        Logger2.logDebug("Banner广告", "广告展示成功[onBannerShown]");
        VideoIntervalUtil.INSTANCE.recordBannerShow(bannerAdapter.getNetworkType());
        if (listener != null) {
            listener.onBannerShown(bannerAdapter);
        }
        RiskManager.INSTANCE.postWatchCount(4);

        // 在广告理论上开始展示时，风控命中了不展示则要不展示
        { //黑名单
            // Risk state can change between load and show, so the banner and blacklist checks run
            // again here. The listener has already received onBannerShown by this point. This set
            // leaves out the total ban and ecpm checks that gate loading.
            if (RiskManager.INSTANCE.isAppInOtherAd()
                    || RiskManager.INSTANCE.isNoBanner()
                    || BlackManager.INSTANCE.isAdBanned()
                    || BlackManager.INSTANCE.isBannerBanned()
                    || RiskManager.INSTANCE.isOneProductDayBannerLimited()
                    || RiskManager.INSTANCE.isOneProductLifeBannerLimited()
                    || RiskManager.INSTANCE.isPlatformDayBannerLimitReached()
                    || RiskManager.INSTANCE.checkPlatformLifeBannerLimit()
                    || RiskManager.INSTANCE.isNoBanner()
            ) {
                Logger2.logDebugDefault("命中黑名单或风控禁止展示Banner广告");
                // A hit hides the container and destroys the ad, but bannerAd still points to it.
                container.setVisibility(View.GONE);
                bannerAd.destroy();
            }
        }

        VideoIntervalUtil.INSTANCE.limitBanner();
    }

    @Override
    public void onBannerLoaded() {
        Logger2.logDebug("Banner广告", "广告加载成功[onBannerLoaded]");
        // Mirrors the show step of loadAndShow, but any ad already tagged on the container is
        // destroyed without comparing it to bannerAd.
        View banner = bannerAd.getBannerView();
        if (banner == null) {
            return;
        }
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeAllViews();
        }
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        BannerAd tag = (BannerAd) container.getTag();
        if (tag != null) {
            tag.destroy();
        }
        container.setTag(bannerAd);
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(banner, lps);
        // The listener hears of the load only after the view is attached. A null view returns
        // early and skips this.
        if (listener != null) {
            listener.onBannerLoaded();
        }
    }

    @Override
    public void onBannerClosed() {
        Logger2.logDebug("Banner广告", "广告关闭[onBannerClosed]");
        // Zeroing both layout dimensions along with GONE leaves the container taking no space. The
        // null guard covers a close that arrives before loadAndShow stored a container.
        if (container != null) {
            container.removeAllViews();
            container.getLayoutParams().height = 0 ;
            container.getLayoutParams().width = 0 ;
            container.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onBannerClosed();
        }
    }

    @Override
    public void onBannerClicked() {
        Logger2.logDebug("Banner广告", "广告被点击[onBannerClicked]");
        if (listener != null) {
            listener.onBannerClicked();
        }
        // Runs only after the listener has seen the click. When the helper decides this ad type
        // and network should close after clicks, the container is hidden, the ad destroyed and the
        // click reported with the ad's transaction ID.
        if (currentAd != null && AdHelper.INSTANCE.shouldCloseAfterClickByType(currentAd.getAdType(), currentAd.getNetworkType().getName())) {
            Logger2.logDebugDefault("连续多次点击关闭Banner广告");
            container.setVisibility(View.GONE);
            bannerAd.destroy();
            AdHelper.INSTANCE.reportAdClick(currentAd.getAdType(), currentAd.getNetworkType().getName(), currentAd.getTransId());
        }
    }

    @Override
    public void onBannerShowFailed(AdError2 error) {
        // Only forwarded, so the container and ad stay as they are.
        Logger2.logDebug("Banner广告", "广告展示失败[onBannerShowFailed]");
        if (listener != null) {
            listener.onBannerShowFailed(error);
        }
    }

    @Override
    public void onBannerLoadFailed(AdError2 error) {
        Logger2.logDebug("Banner广告", "广告加载失败[onBannerLoadFailed]");
        // Empties and collapses the container the same way onBannerClosed does, then forwards the
        // error.
        container.removeAllViews();
        container.getLayoutParams().width = 0 ;
        container.getLayoutParams().height = 0 ;
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onBannerLoadFailed(error);
        }
    }

    /**
     * Destroys the newest ad but keeps the reference, and leaves the container, its tag and the
     * listener unchanged.
     */
    public void releaseBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
