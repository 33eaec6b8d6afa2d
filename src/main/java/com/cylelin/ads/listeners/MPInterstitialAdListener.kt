package com.cylelin.ads.listeners

import com.cylelin.ads.MPInterstitialAd

/** Interstitial callbacks: load, display, click and dismissal of an MPInterstitialAd. */
abstract class MPInterstitialAdListener : AdListener<MPInterstitialAd>() {
    open fun onAdDisplayed(ad: MPInterstitialAd) {}
    open fun onAdDisplayFailed(ad: MPInterstitialAd) {}
    open fun onAdDismissed(ad: MPInterstitialAd) {}
}
