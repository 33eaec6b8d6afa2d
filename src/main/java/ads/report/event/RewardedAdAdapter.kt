/*
 * Runs a rewarded video ad through loading, auction and showing on top of AdManager2, with a
 * PassiveBidder as the adapter once configuration arrives. The bidder's callbacks are passed to
 * the listener, cast to MPRewardedVideoAd.RewardCallbacks, and only when its rewardRef is
 * non-null. A string-keyed state machine gates showing, which starts only from STATE_LOADED.
 * Dismissal and a failed show call canTrigger with the dismiss event, and the extra transition
 * maps that event from STATE_RENDERED back to STATE_CREATED.
 */
package ads.report.event

import com.cylelin.ads.AdSize
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPRewardedVideoAd
import com.cylelin.base.AdEventTracker
import com.cylelin.base.AdManager2
import com.cylelin.base.AdSlotConfig
import com.cylelin.base.PassiveBidder
import com.cylelin.utils.Logger
import app.prefs2.FiniteStateMachine

class RewardedAdAdapter : AdManager2<MPRewardedVideoAd>(), PassiveBidder.AuctionCallback {
    override suspend fun processAdRequest(adRequest: AdSlotConfig) {
        // Records the request id under the rewarded type name and does no other work.
        AdEventTracker.trackEvent("loadAd", adRequest.requestId, AdType.getTypeName(AdType.Rewarded).toString())
    }

    override fun createAdRenderer(): AdType {
        return AdType.Rewarded
    }

    override suspend fun loadAd(size: AdSize?) {
        // The requested size is ignored; the configured size is used instead
        val configSize = DensityHelper.getAdSizeFromConfig()
        // A null size from the caller makes no difference, because only the configured width and
        // height are passed up.
        super.loadAd(AdSize(configSize.width, configSize.height))
    }

    override fun onAdLoadError(requestStatus: MPAdRequestStatus) {
        // With no listener nothing is reported; a listener that does not implement RewardCallbacks
        // makes the cast throw ClassCastException.
        if (listener != null) {
            (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef?.let {
                (listener as MPRewardedVideoAd.RewardCallbacks)
                    .onAdLoadFailed(
                        it, requestStatus
                    )
            }
        }
    }

    fun isAdAvailable(): Boolean {
        // Reports false while no bidder exists, that is, before onConfigLoaded has created one.
        return adapter?.isAdAvailable ?: false
    }

    override fun onConfigLoaded() {
        // If the context reference yields null, no bidder is created and adapter keeps its earlier
        // value; the bidder receives this object as its auction callback.
        contextRef?.get()
            ?.let { adapter = PassiveBidder(it, this) }
    }

    override fun onAuctionFailed(errorCode: MPAdRequestStatus) {
        // Auction failures go through the base class error path instead of calling the listener
        // directly.
        reportLoadError(errorCode)
    }

    override fun onAuctionComplete() {
        // A finished auction counts as a successful load in the base class.
        onLoadSuccess()
    }

    override fun onVideoPlayComplete() {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onVideoPlayComplete(it) }
    }

    override fun onRewardsUnlocked(rewards: Map<Any, Any>?) {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onRewardsUnlocked(it, rewards) }
    }

    override fun onAdDismissed() {
        stateMachine.canTrigger("EVENT_AD_DISMISS")
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdDismissed(it) }
        // After dismissal the bidder requests the next ad, so another can be ready for a later
        // show.
        adapter?.requestNextAd()
    }

    override fun onAuctionResult(map: HashMap<String, Any>) {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdClicked(it, map) }
    }

    override fun notifyError(requestStatus: MPAdRequestStatus) {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdLoadFailed(it, requestStatus) }
    }

    override fun onAdFailedShow() {
        // Here the next ad is requested before the state check and the listener call, in the
        // reverse order from onAdDismissed.
        adapter?.requestNextAd()
        stateMachine.canTrigger("EVENT_AD_DISMISS")
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdDisplayFailed(it) }
    }

    override fun onAdExpired() {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdDisplayed(it) }
    }

    override fun onAdLoadSucceeded() {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdLoadSucceeded(it) }
    }

    override fun onAdLoaded() {
        (listener as MPRewardedVideoAd.RewardCallbacks).rewardRef
            ?.let { (listener as MPRewardedVideoAd.RewardCallbacks).onAdImpression(it) }
    }

    override fun configureStateMachine(finiteStateMachine: FiniteStateMachine<String, String>) {
        // The base transitions are installed first, and this one is added to them.
        super.configureStateMachine(finiteStateMachine)
        // Dismissing a rendered ad returns the machine to the created state
        finiteStateMachine.addTransition(
            "STATE_RENDERED", "EVENT_AD_DISMISS", "STATE_CREATED"
        )
    }

    fun validateShow(adEvent: String?) {
        // Uses the same state guard as showAd but only logs; it returns nothing that a caller
        // could check.
        if (stateMachine.currentState != "STATE_LOADED") {
            Logger.log(
                1, "[CyleLin]",
                "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad"
            )
            return
        }
        // This compares the argument, not the machine state, and only logs.
        if (adEvent == "EVENT_AD_SHOW_CALLED") {
            Logger.log(
                1, "[CyleLin]",
                "Ad Show has been called. Please wait for the ad lifecycle to complete."
            )
        }
    }

    fun showAd(adEvent: String = "EVENT_AD_SHOW_CALLED") {
        // The attempt is tracked before any state check, so rejected calls are also recorded; the
        // request id is null when there is no bidder or response.
        AdEventTracker.trackEvent("showAd", adapter?.adResponse?.requestId, AdType.getTypeName(AdType.Rewarded).toString())
        // Showing needs a completed load, so any other state logs and stops here.
        if (stateMachine.currentState != "STATE_LOADED") {
            Logger.log(
                1, "[CyleLin]",
                "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad"
            )
            return
        }
        if (stateMachine.currentState == "EVENT_AD_SHOW_CALLED") {
            Logger.log(
                1, "[CyleLin]",
                "Ad Show has been called. Please wait for the ad lifecycle to complete."
            )
            return
        }
        // Only show when the state machine accepts the show event
        if (stateMachine.canTrigger("EVENT_AD_SHOW_CALLED")) {
            (adapter as PassiveBidder).show()
        }
    }
}
