/*
 * Drives one interstitial ad slot on top of the shared AdManager2 lifecycle. It extends the base
 * state machine with a dismiss transition, creates a BiddingAdLoader once configuration arrives,
 * and relays auction and adapter events to the listener cast to InterstitialCallbacks. Each relay
 * is skipped when that listener holds no interstitialAdRef. Showing goes through showAd, which the
 * state machine gates and which starts a SHOW timer that onAdShown and onAdExpired cancel. Both
 * onAdDismissed and onAdShown ask the loader for the next ad.
 */
package com.cylelin.base

import ads.report.event.AdType
import com.cylelin.base.AdSlotConfig
import app.prefs2.FiniteStateMachine
import com.cylelin.ads.AdSize
import com.cylelin.ads.AppDownloadData
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPInterstitialAd
import com.cylelin.ads.MPInterstitialAd.InterstitialCallbacks
import com.cylelin.utils.Logger
import java.util.HashMap

internal class InterstitialAdController : AdManager2<MPInterstitialAd>(),
    BiddingAdLoader.BidAuctionListener {

    override fun createAdRenderer(): AdType {
        return AdType.Interstitial
    }

    override fun configureStateMachine(finiteStateMachine: FiniteStateMachine<String, String>) {
        super.configureStateMachine(finiteStateMachine)

        // After a dismiss, a rendered ad moves back to STATE_CREATED; the transitions set up by
        // super stay in place.
        finiteStateMachine.addTransition(
            "STATE_RENDERED", "EVENT_AD_DISMISS", "STATE_CREATED"
        )
    }

    override suspend fun processAdRequest(adSlotConfig: AdSlotConfig) {
        // Only logs the load request under the slot's requestId; this method starts no loading
        // itself.
        AdEventTracker.logEvent(
            methodName = "loadAd",
            slotId = adSlotConfig.requestId,
            adType = AdType.getTypeName(AdType.Interstitial).toString()
        )
    }

    override fun onAuctionResult(map: HashMap<String, Any>) {
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdClicked(it, map)
        }
    }

    override fun onAuctionFinished() {
        onLoadSuccess()
    }

    override fun onAdLoadSucceeded() {
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdLoadSucceeded(
                it
            )
        }
    }

    override fun onAdLoadError(requestStatus: MPAdRequestStatus) {
        // Here the listener is checked before the cast, so an error with no listener attached is
        // dropped without a callback.
        if (listener != null) {
            val callbacks = listener as InterstitialCallbacks
            callbacks.interstitialAdRef?.let {
                callbacks.onAdLoadFailed(
                    it,
                    requestStatus
                )
            }
        }
    }

    override fun onAdLoaded() {
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdImpression(
                it
            )
        }
    }

    override fun onDownloadStarted(appDownloadData: AppDownloadData?) {

    }

    override fun onConfigLoaded() {
        // The loader is created only while the context reference still yields a context; otherwise
        // adapter keeps its previous value, and isAdAvailable stays false if none was set.
        contextRef?.get()?.let { adapter = BiddingAdLoader(it, this) }
    }

    override fun onAdDismissed() {
        stateMachine.canTrigger("EVENT_AD_DISMISS")
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdDismissed(
                it
            )
        }
        adapter?.requestNextAd()
    }

    override fun onDownloadFinished(appDownloadData: AppDownloadData?) {

    }

    fun showAd() {
        // This is null when no ad response exists yet; the show event is logged either way.
        val requestId = adapter?.adResponse?.requestId
        AdEventTracker.logEvent(
            methodName = "showAd",
            slotId = requestId,
            adType = AdType.getTypeName(AdType.Interstitial).toString()
        )
        // This call only logs warnings; the canTrigger check below decides whether the show goes
        // ahead.
        checkLoadAllowed("EVENT_AD_SHOW_CALLED")
        if (stateMachine.canTrigger("EVENT_AD_SHOW_CALLED")) {
            // Reports a display failure if the ad is not shown before the timeout
            requestTimer.start("SHOW", timeoutMillis) {
                onAdShown()
            }
            val bolAds = adapter as BiddingAdLoader
            bolAds.showAd()
        }
    }

    override fun onAdExpired() {
        // Stops the SHOW timer so that the timeout path in onAdShown cannot run afterwards.
        requestTimer.cancel("SHOW")
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdDisplayed(it)
        }
    }

    override fun onAdShown() {
        // Runs when the SHOW timeout elapses: it cancels the timer, asks the loader for the next
        // ad, and then reports the display failure to the listener.
        requestTimer.cancel("SHOW")
        adapter?.requestNextAd()
        stateMachine.canTrigger("EVENT_AD_DISMISS")
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdDisplayFailed(
                it
            )
        }
    }

    override fun onAuctionFailed(errorCode: MPAdRequestStatus) {
        reportLoadError(errorCode)
    }

    override fun notifyError(requestStatus: MPAdRequestStatus) {
        val callbacks = listener as InterstitialCallbacks
        callbacks.interstitialAdRef?.let {
            callbacks.onAdLoadFailed(it, requestStatus)
        }
    }

    private fun checkLoadAllowed(eventAction: String?) {
        // Any state other than STATE_LOADED, for example STATE_CREATED after a dismiss, only logs
        // and returns; nothing is thrown and the caller is not stopped.
        if (stateMachine.currentState != "STATE_LOADED") {
            Logger.log(
                1,
                "[CyleLin]",
                "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad"
            )
            return
        }
        if (eventAction == "EVENT_AD_SHOW_CALLED") {
            Logger.log(
                1,
                "[CyleLin]",
                "Ad Show has been called. Please wait for the ad lifecycle to complete."
            )
        }
    }


    fun isAdAvailable(): Boolean {
        // Returns false while no adapter is set.
        return adapter?.isAdAvailable ?: false
    }

    override suspend fun loadAd(adSize: AdSize?) {
        super.loadAd(adSize)
    }


}
