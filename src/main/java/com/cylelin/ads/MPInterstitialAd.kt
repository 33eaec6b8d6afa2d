package com.cylelin.ads

import android.content.Context
import com.cylelin.ads.listeners.MPInterstitialAdListener
import com.cylelin.base.InterstitialAdController

/**
 * The interstitial ad of one ad unit: load() runs the unit's auction through an
 * InterstitialAdController, showAd() shows the winner. Events go to the listener of setAdListener.
 */
class MPInterstitialAd(context: Context, adUnitId: String, private val adSize: AdSize) {
    private val adLoader = InterstitialAdController()
    private var adListener: MPInterstitialAdListener? = null

    init {
        adLoader.initialize(adUnitId, context, InterstitialCallbacks(this))
    }

    fun setAdListener(listener: MPInterstitialAdListener) {
        adListener = listener
    }

    fun load() = adLoader.load(adSize)

    fun isAdAvailable(): Boolean = adLoader.isAdAvailable()

    fun showAd() = adLoader.showAd()

    fun getEcpm(): Int = adLoader.getEcpm()

    fun destroy() = adLoader.destroy()

    /** Forwards every event to the adListener of the ad it was made for. */
    class InterstitialCallbacks(val interstitialAdRef: MPInterstitialAd?) : MPInterstitialAdListener() {
        override fun onAdLoadSucceeded(ad: MPInterstitialAd) { ad.adListener?.onAdLoadSucceeded(ad) }
        override fun onAdLoadFailed(ad: MPInterstitialAd, status: MPAdRequestStatus) { ad.adListener?.onAdLoadFailed(ad, status) }
        override fun onAdImpression(ad: MPInterstitialAd) { ad.adListener?.onAdImpression(ad) }
        override fun onAdClicked(ad: MPInterstitialAd, params: HashMap<String, Any>) { ad.adListener?.onAdClicked(ad, params) }
        override fun onAdDisplayed(ad: MPInterstitialAd) { ad.adListener?.onAdDisplayed(ad) }
        override fun onAdDisplayFailed(ad: MPInterstitialAd) { ad.adListener?.onAdDisplayFailed(ad) }
        override fun onAdDismissed(ad: MPInterstitialAd) { ad.adListener?.onAdDismissed(ad) }
    }
}
