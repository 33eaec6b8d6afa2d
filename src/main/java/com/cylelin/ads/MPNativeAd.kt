package com.cylelin.ads

import ads.report.event.NativeAdAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cylelin.ads.listeners.MPNativeAdListener

/**
 * The self-rendered native ad of one ad unit: load() runs the unit's auction through a
 * NativeAdAdapter, getNativeAdData() gives the winner's material for the publisher's own layout and
 * registerNativeView() binds that layout to the winner. Events go to the listener of setAdListener.
 */
class MPNativeAd(context: Context, adUnitId: String, private val adSize: AdSize) {
    private val adLoader = NativeAdAdapter()
    private var adListener: MPNativeAdListener? = null

    init {
        adLoader.initialize(adUnitId, context, NativeCallbacks(this))
    }

    fun setAdListener(listener: MPNativeAdListener) {
        adListener = listener
    }

    fun load() = adLoader.load(adSize)

    /** The winner's material; null until the load has succeeded. */
    fun getNativeAdData(): MPNativeData? = adLoader.getNativeAd()

    fun registerNativeView(container: ViewGroup, clickableViews: List<View?>?, closeViews: List<View?>? = null,
                           directDownloadViews: List<View?>? = null) =
        adLoader.registerNativeView(container, clickableViews, closeViews, directDownloadViews)

    fun getEcpm(): Int = adLoader.getEcpm()

    /** Releases the auction and the winning network's ad, as MPBannerAd.destroy does. */
    fun destroy() = adLoader.destroy()

    /** Forwards every event to the adListener of the ad it was made for. */
    class NativeCallbacks(val nativeAdRef: MPNativeAd?) : MPNativeAdListener() {
        override fun onAdLoadSucceeded(ad: MPNativeAd) { ad.adListener?.onAdLoadSucceeded(ad) }
        override fun onAdLoadFailed(ad: MPNativeAd, status: MPAdRequestStatus) { ad.adListener?.onAdLoadFailed(ad, status) }
        override fun onAdImpression(ad: MPNativeAd) { ad.adListener?.onAdImpression(ad) }
        override fun onAdClicked(ad: MPNativeAd, params: HashMap<String, Any>) { ad.adListener?.onAdClicked(ad, params) }
        override fun onAdDisplayed(ad: MPNativeAd) { ad.adListener?.onAdDisplayed(ad) }
        override fun onAdDisplayFailed(ad: MPNativeAd) { ad.adListener?.onAdDisplayFailed(ad) }
        override fun onAdDismissed(ad: MPNativeAd) { ad.adListener?.onAdDismissed(ad) }
        override fun onVideoStart(ad: MPNativeAd) { ad.adListener?.onVideoStart(ad) }
        override fun onVideoCompleted(ad: MPNativeAd) { ad.adListener?.onVideoCompleted(ad) }
        override fun onVideoError(error: String?) { nativeAdRef?.adListener?.onVideoError(error) }
    }
}
