package com.cylelin.ads

import ads.report.event.RewardedAdAdapter
import android.content.Context
import com.cylelin.ads.listeners.MPRewardedVideoAdListener

/**
 * The rewarded video of one ad unit: load() runs the unit's auction through a RewardedAdAdapter
 * (at the configured full-screen size), showAd() shows the winner. Events go to the listener of
 * setAdListener.
 */
class MPRewardedVideoAd(context: Context, adUnitId: String) {
    private val adLoader = RewardedAdAdapter()
    private var adListener: MPRewardedVideoAdListener? = null

    init {
        adLoader.initialize(adUnitId, context, RewardCallbacks(this))
    }

    fun setAdListener(listener: MPRewardedVideoAdListener) {
        adListener = listener
    }

    fun load() = adLoader.load()

    fun isAdAvailable(): Boolean = adLoader.isAdAvailable()

    fun showAd() = adLoader.showAd()

    fun destroy() = adLoader.destroy()

    /** Forwards every event to the adListener of the ad it was made for. */
    class RewardCallbacks(val rewardRef: MPRewardedVideoAd?) : MPRewardedVideoAdListener() {
        override fun onAdLoadSucceeded(ad: MPRewardedVideoAd) { ad.adListener?.onAdLoadSucceeded(ad) }
        override fun onAdLoadFailed(ad: MPRewardedVideoAd, status: MPAdRequestStatus) { ad.adListener?.onAdLoadFailed(ad, status) }
        override fun onAdImpression(ad: MPRewardedVideoAd) { ad.adListener?.onAdImpression(ad) }
        override fun onAdClicked(ad: MPRewardedVideoAd, params: HashMap<String, Any>) { ad.adListener?.onAdClicked(ad, params) }
        override fun onAdDisplayed(ad: MPRewardedVideoAd) { ad.adListener?.onAdDisplayed(ad) }
        override fun onAdDisplayFailed(ad: MPRewardedVideoAd) { ad.adListener?.onAdDisplayFailed(ad) }
        override fun onAdDismissed(ad: MPRewardedVideoAd) { ad.adListener?.onAdDismissed(ad) }
        override fun onVideoPlayComplete(ad: MPRewardedVideoAd) { ad.adListener?.onVideoPlayComplete(ad) }
        override fun onRewardsUnlocked(ad: MPRewardedVideoAd, rewards: Map<Any, Any>?) { ad.adListener?.onRewardsUnlocked(ad, rewards) }
    }
}
