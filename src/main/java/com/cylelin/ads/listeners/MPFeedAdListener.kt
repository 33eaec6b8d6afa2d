package com.cylelin.ads.listeners

import com.cylelin.ads.MPFeedAd

/** In-feed callbacks of an MPFeedAd. */
abstract class MPFeedAdListener : AdListener<MPFeedAd>() {
    open fun onAdDisplayed(ad: MPFeedAd) {}
    open fun onAdDisplayFailed(ad: MPFeedAd) {}
}
