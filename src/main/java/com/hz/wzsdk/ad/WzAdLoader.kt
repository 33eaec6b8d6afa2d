package com.hz.wzsdk.ad

import adcallback.AdCallbacks
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import app.adsdk.AdError2
import app.adsdk.AdModels2
import app.ixtedor.IxteDorManager
import ads.mediation.SplashAdAgent
import callback.RewardAdCallback
import com.hz.wzsdk.implarchitecture.api.AdLoader
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.AdCallbacks.AdListener2
import com.hz.wzsdk.implarchitecture.config.AdConfig
import com.hz.wzsdk.implarchitecture.constant.AdNetworkType
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import interstitial.AdEventListener
import media.player.api.PlaybackListener
import splashad.SplashAdListener2
import java.util.WeakHashMap

/**
 * The app's ad loader: the one the program creates at ad init ([install]) and puts into
 * [AdLoaderProvider]. Each request goes to the manager of its ad type in this package
 * (RewardVideoPreloader, FullVideoAd, InterstitialAdController, BannerAdController,
 * NativeExpressPrelaodAd, DrawVideoPreloadAd, PatchAdPreloadAd, IxteDorManager for runs of
 * full-screen ads); those apply the black-list and risk gates, the per-network show intervals
 * (VideoIntervalUtil) and the click-to-close counting (AdHelper) before they call the mediation
 * wrappers, and their callbacks are passed on to the caller's AdListener2.
 */
class WzAdLoader(private val application: Application) : AdLoader {

    private var channelId: String = ""
    private var splashAgent: SplashAdAgent? = null
    private var splashReady = false
    private var splashActivity: Activity? = null
    private var splashPlaceId: String = ""
    /** Draw ads shown per container, so removeAd can take the right one down. */
    private val drawContainers = WeakHashMap<View, Boolean>()

    companion object {
        /**
         * Reads the ad unit ids (AdConfig), creates the loader, tells TopOn the project's custom
         * adapters and makes the loader the current one. Called once at ad init.
         */
        @JvmStatic
        fun install(application: Application): WzAdLoader {
            AdConfig.init(application)
            AdHelper.registerAdapterConfigs()
            VideoIntervalUtil.fetchProviderConfigs()
            val loader = WzAdLoader(application)
            AdLoaderProvider.adLoader = loader
            return loader
        }

        private fun wzError(error: AdError2?): WZAdError? = error?.let { AdHelper.toWzAdError(it) }

        private fun wzInfo(info: Any?, placeId: String, adType: Int): WzAdInfo {
            if (info is AdModels2) return AdHelper.toWzAdInfo(info)
            return WzAdInfo(placeId, adType).apply { networkType = AdNetworkType.UNKNOWN }
        }
    }

    // ---------------- banner ----------------
    override fun showBanner(activity: Activity?, container: ViewGroup, placeId: String, listener: AdListener2?) {
        activity ?: return
        listener?.onAdStarted()
        BannerAdController.getInstance().loadDefaultBanner(activity, container, placeId, object : app.bridge.BannerListener {
            override fun onBannerLoaded() { listener?.onAdLoaded() }
            override fun onBannerClicked() { listener?.onAdClicked() }
            override fun onBannerShown(adInfo: AdModels2?) { listener?.onAdShown(wzInfo(adInfo, placeId, 3)) }
            override fun onBannerClosed() { listener?.onAdClosed(0) }
            override fun onBannerShowFailed(error: AdError2?) { listener?.onAdShowFailed(wzError(error)) }
            override fun onBannerLoadFailed(error: AdError2?) { listener?.onAdLoadFailed(wzError(error)) }
        })
    }

    override fun destroyBannerAd() = BannerAdController.getInstance().releaseBanner()

    override fun pause() = BannerAdController.getInstance().setTimestamp(System.currentTimeMillis())

    // ---------------- feed ----------------
    override fun showAd(activity: Activity?, container: ViewGroup, placeId: String, callback: AdListener2?) =
        showAd(activity, container, placeId, "", callback)

    override fun showAd(activity: Activity?, container: ViewGroup, placeId: String, lastNetwork: String, listener: AdListener2?) {
        activity ?: return
        // The network of the ad shown just before is skipped for this request.
        AdHelper.setCurrentPlaceId(lastNetwork)
        listener?.onAdStarted()
        NativeExpressPrelaodAd.instance.showAd(activity, container, object : NativeExpressPrelaodAd.AdRenderListener {
            override fun onShown() { listener?.onAdLoaded() }
            override fun onRenderFailed(adError2: AdError2?) { listener?.onAdShowFailed(wzError(adError2)) }
            override fun onAdAttached(adInfo: AdModels2?) { listener?.onAdShown(wzInfo(adInfo, placeId, 1)) }
        }, placeId)
    }

    // ---------------- draw and patch ----------------
    override fun loadInto(activity: Activity?, view: ViewGroup, adCode: String, adEventListener: AdListener2?) {
        activity ?: return
        drawContainers[view] = true
        DrawVideoPreloadAd.instance.showAd(activity, view, object : DrawVideoPreloadAd.DrawAdListener {
            override fun onShowFailed(error: AdError2?) { adEventListener?.onAdShowFailed(WZAdError(error?.errorCode ?: "", error?.errorMsg ?: "")) }
            override fun onShown() { adEventListener?.onAdLoaded() }
            override fun onAdClose() { adEventListener?.onAdDeleted(2); adEventListener?.onAdClosed(0) }
            override fun onAdDisplayed(adInfo: AdModels2?) { adEventListener?.onAdShown(wzInfo(adInfo, adCode, 2)) }
        }, adCode)
    }

    override fun removeAd(view: View) {
        if (view is ViewGroup && drawContainers.remove(view) != null) DrawVideoPreloadAd.instance.destroy(view)
    }

    override fun hasCache(): Boolean = DrawVideoPreloadAd.instance.adSize > 0

    override fun preload() = DrawVideoPreloadAd.instance.tryLoadAd()

    override fun preload(activity: Activity) {
        RewardVideoPreloader.getInstance().prepareAd(activity, AdConfig.adConfigBean.rewardID)
        InterstitialAdController.getSingleton().preloadInterstitial(activity, AdConfig.adConfigBean.interstitialID)
        NativeExpressPrelaodAd.instance.onCreate(activity)
        NativeExpressPreloadBottomAd.instance.onCreate(activity)
        DrawVideoPreloadAd.instance.onCreate(activity)
        PatchAdPreloadAd.instance.onCreate(activity)
    }

    override fun showPatchAd(context: Activity?, adContainer: ViewGroup, adPlace: String, callback: AdListener2?) {
        context ?: return
        PatchAdPreloadAd.instance.showAd(context, adContainer, object : PatchAdPreloadAd.AdViewListener2 {
            override fun onShown() { callback?.onAdLoaded() }
            override fun onRenderFailed(error: AdError2?) { callback?.onAdShowFailed(wzError(error)) }
            override fun onAdClose() { callback?.onAdClosed(0) }
            override fun onRendered(adInfo: AdModels2?) { callback?.onAdShown(wzInfo(adInfo, adPlace, 7)) }
        }, adPlace)
    }

    // ---------------- full-screen ----------------
    override fun showAd(activity: Activity, placeId: String, isReward: Boolean, listener: AdListener2?) {
        if (isReward) showRewardVideo(activity, placeId, true, listener)
        else showInterstitialVideo(activity, placeId, true, listener)
    }

    override fun showRewardVideo(activity: Activity, placeId: String, showLoading: Boolean, listener: AdListener2?) {
        listener?.onAdStarted()
        RewardVideoPreloader.getInstance().loadRewardVideo(activity, placeId, object : RewardAdCallback {
            private var shownAt = 0L
            override fun onPlayStart() { listener?.onAdLoaded() }
            override fun onShow(info: AdModels2?) {
                shownAt = System.currentTimeMillis()
                listener?.onAdShown(wzInfo(info, placeId, 0))
            }
            override fun onReward(duration: Long) {
                val watched = System.currentTimeMillis() - shownAt
                listener?.onReward(watched)
                listener?.onRewardVerify(watched)
            }
            override fun reportEvent() { listener?.onAdClicked() }
            override fun onClose(duration: Long) { listener?.onAdClosed(System.currentTimeMillis() - shownAt) }
            override fun onVideoError() { listener?.onAdPlayError() }
            override fun onPlayEnd() { listener?.onAdCompleted() }
            override fun onShowError(error: AdError2?) { listener?.onAdLoadFailed(wzError(error)) }
            override fun onError(error: AdError2?) { listener?.onAdShowFailed(wzError(error)) }
        })
    }

    override fun showInterstitialVideo(activity: Activity, placeId: String, showLoading: Boolean, listener: AdListener2?) {
        listener?.onAdStarted()
        var shownAt = 0L
        InterstitialAdController.getSingleton().loadInterstitial(activity, placeId, object : AdEventListener {
            override fun onInterstitialLoaded() { listener?.onAdLoaded() }
            override fun onInterstitialLoadFailed(error: AdError2?) { listener?.onAdLoadFailed(wzError(error)) }
            override fun onInterstitialShown(adInfo: AdModels2?) {
                shownAt = System.currentTimeMillis()
                listener?.onAdShown(wzInfo(adInfo, placeId, 5))
            }
            override fun onInterstitialVideoStart() {}
            override fun onInterstitialVideoComplete() { listener?.onAdCompleted() }
            override fun onSkip() { listener?.onAdSkipped() }
            override fun onInterstitialClicked() { listener?.onAdClicked() }
            override fun onInterstitialShowFailed(error: AdError2?) { listener?.onAdShowFailed(wzError(error)) }
            override fun onInterstitialClosed() { listener?.onAdClosed(System.currentTimeMillis() - shownAt) }
        })
    }

    override fun showFeedVideo(activity: Activity, placeId: String, showLoading: Boolean, listener: AdListener2?) {
        listener?.onAdStarted()
        var shownAt = 0L
        FullVideoAd.getInstance().requestAd(activity, placeId, object : PlaybackListener {
            override fun onStop() { listener?.onReward(System.currentTimeMillis() - shownAt) }
            override fun onPause() { listener?.onAdClicked() }
            override fun onResume() { listener?.onAdLoaded() }
            override fun onSeek() { listener?.onAdSkipped() }
            override fun onBufferEmpty() {}
            override fun onRequest(error: AdError2?) { listener?.onAdShowFailed(wzError(error)) }
            override fun onResponse(error: AdError2?) { listener?.onAdLoadFailed(wzError(error)) }
            override fun onComplete() { listener?.onAdCompleted() }
            override fun onSample(info: AdModels2?) {
                shownAt = System.currentTimeMillis()
                listener?.onAdShown(wzInfo(info, placeId, 4))
            }
            override fun onBandwidth(bps: Long) { listener?.onAdClosed(System.currentTimeMillis() - shownAt) }
            override fun onDuration(ms: Long) { listener?.onRewardVerify(ms) }
        })
    }

    override fun loadAndShow(
        activity: Activity, recordKey: String, placeId: String, drawVideoAdNum: Int,
        fullVideoAdNum: Int, insertScreenAdNum: Int, callback: AdCallbacks?
    ) {
        val manager = IxteDorManager(recordKey)
        manager.setLimits(fullVideoAdNum, insertScreenAdNum, drawVideoAdNum)
        manager.showAd(activity, placeId, callback)
    }

    // ---------------- splash ----------------
    override fun showSplashAd(activity: Activity, placeId: String, container: ViewGroup, listener: AdListener2?) =
        loadSplash(activity, placeId, container, listener)

    override fun loadSplashAd(activity: Activity, placeId: String, listener: AdListener2?) =
        loadSplash(activity, placeId, null, listener)

    /** Loads a splash ad; with a [container] it is shown there as soon as it is ready. */
    private fun loadSplash(activity: Activity, placeId: String, container: ViewGroup?, listener: AdListener2?) {
        splashReady = false
        splashActivity = activity
        splashPlaceId = placeId
        if (BlackManager.isAdTotalBanned) {
            listener?.onAdLoadFailed(WZAdError("0000", "黑名单禁止所有广告主"))
            return
        }
        listener?.onAdStarted()
        // The splash place key is the mediation space id of the splash ad.
        val agent = SplashAdAgent(activity, placeId)
        splashAgent = agent
        agent.loadAd(object : SplashAdListener2 {
            override fun onAdTimeout(isTimeout: Boolean) {
                splashReady = true
                listener?.onAdReady(wzInfo(agent.adInfo, placeId, 6))
                listener?.onAdLoaded()
                if (container != null) showLoadedAd(container)
            }
            override fun onLoadError(error: AdError2?) { listener?.onAdLoadFailed(wzError(error)) }
            override fun onAdShow(adInfo: AdModels2?) { listener?.onAdShown(wzInfo(adInfo, placeId, 6)) }
            override fun onAdEvent() { listener?.onAdClicked() }
            override fun onAdSkip() { listener?.onAdSkipped() }
            override fun onAdClose() { listener?.onAdClosed(0) }
            override fun onAdError(error: AdError2?) { listener?.onAdShowFailed(wzError(error)) }
        })
        agent.load()
    }

    override fun isAdReady(): Boolean = splashReady

    override fun showLoadedAd(container: ViewGroup) {
        val agent = splashAgent ?: return
        if (!splashReady) return
        splashReady = false
        agent.showInActivity(splashActivity, container, splashPlaceId)
    }

    // ---------------- state ----------------
    override fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    override fun onBanUpdated() {
        if (BlackManager.isBannerBanned) BannerAdController.getInstance().releaseBanner()
    }

    override fun isRewardDisabled(): Boolean = BlackManager.isVideoBanned || RiskManager.isAnyRestricted()
    override fun isFeedDisabled(): Boolean = BlackManager.isInfoFlowBanned || RiskManager.isNoInfoAd()
    override fun isDrawVideoDisabled(): Boolean = BlackManager.isDrawBanned || RiskManager.isNoDrawVideo()
    override fun isRiskBlocked2(): Boolean = RiskManager.isRiskBlocked2()
    override fun isDoubleScreenAdDisabled(): Boolean = RiskManager.isDoubleScreenAdDisabled()
    override fun isNoBanner(): Boolean = BlackManager.isBannerBanned || RiskManager.isNoBanner()
    override fun hasNoInterstitial(): Boolean = RiskManager.hasNoInterstitial()
    override fun isNoInterstitialVideo(): Boolean = RiskManager.isNoInterstitialVideo()
}
