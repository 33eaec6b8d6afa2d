package com.cylelin.ads.listeners

import com.cylelin.ads.MPRewardedVideoAd

/** Rewarded-video callbacks: load, display, video end, reward, click and dismissal. */
abstract class MPRewardedVideoAdListener : AdListener<MPRewardedVideoAd>() {
    open fun onAdDisplayed(ad: MPRewardedVideoAd) {}
    open fun onAdDisplayFailed(ad: MPRewardedVideoAd) {}
    open fun onAdDismissed(ad: MPRewardedVideoAd) {}
    open fun onVideoPlayComplete(ad: MPRewardedVideoAd) {}
    open fun onRewardsUnlocked(ad: MPRewardedVideoAd, rewards: Map<Any, Any>?) {}
}
