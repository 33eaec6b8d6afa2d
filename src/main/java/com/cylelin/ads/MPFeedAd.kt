/*
 * Wraps an InFeedAdController for a feed ad with a fixed size chosen at construction. When the SDK
 * is initialized, the constructor hands the id, context and FeedCallbacks to the controller, and
 * load() repeats that step only while no request exists before loading with the stored size.
 * show() sets the view configuration on the current request. FeedCallbacks forwards controller
 * events to whatever listener was set through setAdListener.
 */
package com.cylelin.ads

import ads.report.event.AdType
import ads.report.event.InFeedAdController
import android.content.Context
import com.cylelin.ads.listeners.MPFeedAdListener
import com.cylelin.base.SdkInitManager
import com.cylelin.utils.Logger
import java.util.HashMap

class MPFeedAd(context: Context, adUnitId: String, mAdSize: AdSize) {

    private var context : Context = context
    private var adUnitId: String = adUnitId
    private var adListener: MPFeedAdListener? = null
    private val adSize = mAdSize

    private val adManager = InFeedAdController()
    private val feedCallbacks = FeedCallbacks(this)

    init {
        if (SdkInitManager.initialized) {
            Logger.print("[CyleLin]", "creating ${AdType.Infeed.typeName} ad with id $adUnitId")

            validateAndLoad()
        } else
            Logger.print(
                "[CyleLin]",
                "Please initialize the SDK before creating ${AdType.Infeed.typeName} ad !"
            )
    }

    /**
     * Returns false for an empty id. Otherwise it initializes the controller with the id, context
     * and callbacks and returns true. No load is requested here.
     */
    private fun validateAndLoad(): Boolean {
        adUnitId.let {
            if (it.isNullOrEmpty()) {
                Logger
                    .print("[CyleLin]", "${AdType.Infeed.typeName} placement id is invalid ,please correct it.")
                return false // Verification failed
            }
        }

        context.let {
            adManager.initialize(adUnitId, it, feedCallbacks)
        } ?: run {
            Logger.print("[CyleLin]", "${AdType.Infeed.typeName} context is null ,please correct it.")

            return false // Verification failed
        }

        return true // Verification successful
    }

    fun load() {
        // Initialization is retried only while the controller has no request, so a repeat load()
        // goes straight to the controller.
        if (adManager.adRequest == null) if (!validateAndLoad()) {
            Logger
                .print("[CyleLin]", "Please check the configuration when creating InMeInFeed ad.")
            return
        }
        adManager.load(adSize)
    }

    /**
     * The configuration is set only if a request exists. With none, the safe call skips the
     * assignment.
     */
    fun show(adViewConfiguration: MPAdViewConfiguration) {
        adManager.adRequest?.configuration = adViewConfiguration
        adManager.onPause()
    }

    fun destroy() {
        adManager.destroy()
    }

    fun setAdListener(listener: MPFeedAdListener) {
        adListener = listener
    }

    /**
     * Each callback forwards to the listener of the ad it receives, so events that arrive before
     * setAdListener are dropped.
     */
    class FeedCallbacks(var inFeedAdAdRef: MPFeedAd) :
        MPFeedAdListener() {

        override fun onAdLoadSucceeded(ad: MPFeedAd) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdLoadFailed(ad: MPFeedAd, status: MPAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad, status)

        }

        override fun onAdDisplayed(ad: MPFeedAd) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdDisplayFailed(ad: MPFeedAd) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdImpression(ad: MPFeedAd) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdClicked(ad: MPFeedAd, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }
    }

    /**
     * Read from the controller on each access.
     */
    val ecpm: Int get() = adManager.getEcpm()
}
