/*
 * Drives loading and showing of an in-feed ad on top of AdManager2, with an AuctionManager as its
 * adapter to run the auction. The adapter exists only after onConfigLoaded runs while a context is
 * still reachable, and the show path later passes it the request's configuration. Auction and load
 * outcomes arrive through the listener callbacks and go to the listener cast to FeedCallbacks,
 * together with inFeedAdAdRef. When that reference is null, nothing is forwarded. Load and show
 * calls are logged to the event tracker with the in-feed type id.
 */
package ads.report.event

import com.cylelin.ads.AdSize
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPFeedAd
import com.cylelin.ads.MPFeedAd.FeedCallbacks
import com.cylelin.base.AdEventTracker
import com.cylelin.base.AdManager2
import com.cylelin.base.AuctionManager
import com.cylelin.utils.Logger
import com.cylelin.base.AdSlotConfig as AdRequest

internal class InFeedAdController() : AdManager2<MPFeedAd>(), AuctionManager.AuctionListener {

    override fun createAdRenderer(): AdType = AdType.Infeed

    /**
     * Only logs a loadAd event with the placement id and the in-feed type id; it does no loading
     * itself.
     */
    override suspend fun processAdRequest(adRequest: AdRequest) {
        AdEventTracker.logEvent(
            "loadAd",
            adRequest.placementId,
            AdType.idOf(AdType.Infeed).toString()
        )
    }


    override fun onPause() {
        // This is logged before the state check, so a call made before loading finishes is still
        // recorded as showAd.
        AdEventTracker.logEvent(
            "showAd",
            adapter?.adResponse?.requestId, AdType.idOf(AdType.Infeed).toString()
        )
        // Any state other than STATE_LOADED, including one where the ad is already showing, logs a
        // warning and rejects the call.
        if (stateMachine.currentState != "STATE_LOADED") {
            Logger.log(1, "[CyleLin]", "Ad Load is not complete , please wait until the ad load is successfully loaded")
            return
        }
        // Once the show call is accepted, the auction manager gets the view configuration of the request
        if (stateMachine.canTrigger("EVENT_AD_SHOW_CALLED")) {
            // This relies on onConfigLoaded having already installed an AuctionManager as the
            // adapter.
            val awInFeedManager = this.adapter as AuctionManager
            awInFeedManager.setConfiguration(this.adRequest?.configuration)

        }
    }

    override suspend fun loadAd(adSize: AdSize?) {
        super.loadAd(adSize)
    }

    override fun onAuctionFailed(errorCode: MPAdRequestStatus) {
        // Auction failures are reported through the base class's load-error path with the same
        // status.
        reportLoadError(errorCode)
    }

    override fun onAdLoadSucceeded() {
        val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
        with(adDelegateProtocol) {
            inFeedAdAdRef?.also {
                adDelegateProtocol.onAdLoadSucceeded(it)
            }
        }
    }

    override fun onAuctionResult(map: HashMap<String, Any>) {
        val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
        with(adDelegateProtocol) {
            inFeedAdAdRef?.also {
                adDelegateProtocol.onAdClicked(it, map)
            }
        }
    }

    override fun onAuctionComplete() {
        // The base class's success path takes over once the auction finishes.
        onLoadSuccess()
    }

    override fun onAdLoadError(requestStatus: MPAdRequestStatus) {
        // The error is forwarded only when a listener is set and the ad reference exists;
        // otherwise it is dropped.
        if (listener != null) {
            val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
            with(adDelegateProtocol) {
                inFeedAdAdRef?.also {
                    adDelegateProtocol.onAdLoadFailed(it, requestStatus)
                }
            }
        }
    }

    override fun notifyError(requestStatus: MPAdRequestStatus) {
        // Sends the same onAdLoadFailed callback as onAdLoadError.
        val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
        with(adDelegateProtocol) {
            inFeedAdAdRef?.also {
                adDelegateProtocol.onAdLoadFailed(it, requestStatus)
            }
        }
    }

    override fun onAdShown() {
        val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
        with(adDelegateProtocol) {
            inFeedAdAdRef?.also {
                adDelegateProtocol.onAdDisplayFailed(it)
            }
        }
    }

    override fun onAdExpired() {
        val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
        with(adDelegateProtocol) {
            inFeedAdAdRef?.also {
                adDelegateProtocol.onAdDisplayed(it)
            }
        }
    }

    override fun onAdLoaded() {
        val adDelegateProtocol: FeedCallbacks = this.listener as FeedCallbacks
        with(adDelegateProtocol) {
            inFeedAdAdRef?.also {
                adDelegateProtocol.onAdImpression(it)
            }
        }
    }

    /**
     * Dismissal needs no handling here.
     */
    override fun onAdDismissed() {}

    override fun onConfigLoaded() {
        // If the context has already been released, the adapter is left as it was. Each config
        // load otherwise replaces it with a new AuctionManager.
        this.contextRef?.get()?.also { context ->
            this.adapter = AuctionManager(context, this)
        }

    }
}
