/*
 * Wraps a SplashAdController for one splash placement. The constructor checks that SdkInitManager
 * reports the SDK as initialized, and only then hands the unit id, context and a SplashCallbacks
 * instance to the controller. load() repeats that setup when the controller has no adRequest yet,
 * then asks the controller to load with the stored size. showAd() attaches the view configuration
 * to the current request before showing. Controller events arrive through SplashCallbacks, which
 * passes each one to the listener stored by setAdListener, or drops it when none is set.
 */
package com.cylelin.ads

import ads.report.event.AdType
import ads.report.event.SplashAdController
import android.content.Context
import com.cylelin.ads.listeners.MPSplashAdListener
import com.cylelin.base.SdkInitManager
import com.cylelin.utils.Logger
import java.util.HashMap

class MPSplashAd(context: Context, adUnitId: String, mAdSize: AdSize) {
    private var adLoader: SplashAdController = SplashAdController()
    private var context: Context
    private var adUnitId: String
    private var adListener: MPSplashAdListener? = null
    private val adSize: AdSize
    private var callbacks: SplashCallbacks

    init {
        // callbacks is built before the SDK check, so startLoad always has a listener to pass to
        // the controller, whether it runs here or later from load().
        callbacks = SplashCallbacks(this)
        this.context = context
        this.adUnitId = adUnitId
        this.adSize = mAdSize
        if (!SdkInitManager.initialized) {
            Logger.log(
                "[CyleLin]",
                "Please initialize the SDK before creating " + AdType.Splash.typeName + " ad !"
            )
        } else {
            Logger.log(
                "[CyleLin]",
                "creating " + AdType.Splash.typeName + " ad with id " + this.adUnitId + " ."
            )
            startLoad()
        }
    }

    /**
     * Returns true only when the unit id is non-empty and the controller has been initialized. An
     * empty id logs and returns false without touching the controller.
     */
    private fun startLoad(): Boolean {
        if (!this.adUnitId.isEmpty()) {
            if (context != null) {
                adLoader.initialize(this.adUnitId, context, callbacks)
                return true
            } else {
                Logger.log(
                    "[CyleLin]",
                    AdType.Splash.typeName + " context is null ,please correct it."
                )
                return false
            }
        } else {
            Logger.log(
                "[CyleLin]",
                AdType.Splash.typeName + " placement id is invalid ,please correct it."
            )
            return false
        }
    }

    fun destroy() {
        adLoader.destroy()
    }

    fun getEcpm(): Int {
        return adLoader.getEcpm()
    }


    fun load() {
        // Because of the short-circuit, setup is retried only when the controller has no request
        // yet. If that retry fails, nothing is loaded; otherwise the controller loads with the
        // size given to the constructor.
        if (adLoader.adRequest == null &&
            !startLoad()
        ) {
            Logger.log(
                "[CyleLin]",
                "Please check the configuration when creating BMaxSplash ad."
            )
        } else {
            adLoader.load(adSize)
        }
    }

    fun setAdListener(listener: MPSplashAdListener) {
        this.adListener = listener
    }

    fun showAd(adViewConfiguration: MPAdViewConfiguration) {
        adLoader.adRequest?.configuration = adViewConfiguration
        adLoader.showAd()
    }


    class SplashCallbacks(nativeRef: MPSplashAd) : MPSplashAdListener() {
        var nativeRef: MPSplashAd = nativeRef


        /**
         * Each override forwards to the listener of the ad passed in by the controller, not of
         * nativeRef, and does nothing when that listener is null.
         */
        override fun onAdClicked(ad: MPSplashAd, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }


        override fun onAdDismissed(ad: MPSplashAd) {
            ad.adListener?.onAdDismissed(ad)
        }

        override fun onAdImpression(ad: MPSplashAd) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdDisplayed(ad: MPSplashAd) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdDisplayFailed(ad: MPSplashAd) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdLoadFailed(ad: MPSplashAd,status: MPAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad,status)
        }

        override fun onAdLoadSucceeded(ad: MPSplashAd) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }


    }
}
