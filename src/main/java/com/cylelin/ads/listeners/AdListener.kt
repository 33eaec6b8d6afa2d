package com.cylelin.ads.listeners

import com.cylelin.ads.MPAdRequestStatus

/**
 * The publisher's callbacks of one ad format; T is the public ad class. Override what is needed.
 */
abstract class AdListener<T> {
    open fun onAdLoadSucceeded(ad: T) {}
    open fun onAdLoadFailed(ad: T, status: MPAdRequestStatus) {}
    open fun onAdImpression(ad: T) {}
    open fun onAdClicked(ad: T, params: HashMap<String, Any>) {}
}
