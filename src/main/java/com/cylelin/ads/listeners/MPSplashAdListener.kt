package com.cylelin.ads.listeners

import com.cylelin.ads.MPSplashAd

/** Splash callbacks: load, display, click and dismissal of an MPSplashAd. */
abstract class MPSplashAdListener : AdListener<MPSplashAd>() {
    open fun onAdDisplayed(ad: MPSplashAd) {}
    open fun onAdDisplayFailed(ad: MPSplashAd) {}
    open fun onAdDismissed(ad: MPSplashAd) {}
}
