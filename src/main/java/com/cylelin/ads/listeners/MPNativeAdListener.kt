package com.cylelin.ads.listeners

import com.cylelin.ads.MPNativeAd

/** Native callbacks: load, display, click, dismissal and the video of an MPNativeAd. */
abstract class MPNativeAdListener : AdListener<MPNativeAd>() {
    open fun onAdDisplayed(ad: MPNativeAd) {}
    open fun onAdDisplayFailed(ad: MPNativeAd) {}
    open fun onAdDismissed(ad: MPNativeAd) {}
    open fun onVideoStart(ad: MPNativeAd) {}
    open fun onVideoCompleted(ad: MPNativeAd) {}
    open fun onVideoError(error: String?) {}
}
