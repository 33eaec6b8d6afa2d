package com.cylelin.ads.listeners

import com.cylelin.ads.MPBannerAd

/** Banner callbacks of an MPBannerAd. */
abstract class MPBannerAdListener : AdListener<MPBannerAd>() {
    open fun onAdExpanded(ad: MPBannerAd) {}
    open fun onAdCollapsed(ad: MPBannerAd) {}
}
