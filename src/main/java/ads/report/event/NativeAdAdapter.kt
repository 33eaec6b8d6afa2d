/*
 * Wraps a PassiveBidNativeAd inside the AdManager2 lifecycle. onConfigLoaded creates that ad with
 * this object as its bid listener, and most view, renderer and playback calls are then passed to
 * it, but only while adapter is a PassiveBidNativeAd. Events travel the other way by casting
 * listener to NativeCallbacks and forwarding only when nativeAdRef is non-null. The shared
 * stateMachine controls getNativeAd and registerNativeView: both need STATE_LOADED, and
 * registration also depends on the transition that configureStateMachine adds. onConfigLoaded must
 * run before these calls.
 */
package ads.report.event

import com.cylelin.base.AdSlotConfig as AdRequest
import android.view.View
import android.view.ViewGroup
import app.download.AdRenderer
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPNativeAd
import com.cylelin.ads.MPNativeAd.NativeCallbacks
import com.cylelin.ads.MPNativeData
import com.cylelin.base.AdEventTracker
import com.cylelin.base.AdManager2
import com.cylelin.base.PassiveBidNativeAd
import com.cylelin.utils.Logger
import app.prefs2.FiniteStateMachine

class NativeAdAdapter : AdManager2<MPNativeAd>(),
    PassiveBidNativeAd.BidAdListener {
    /**
     * Set once when the object is built, so createAdRenderer keeps this value even if adRequest
     * changes later.
     */
    val placement: AdType = AdType.parse(adRequest?.adUnit)

    /**
     * Before onConfigLoaded has set a PassiveBidNativeAd, this falls back to the base class
     * renderer.
     */
    override fun getAdRenderer(): AdRenderer? {
        if (adapter is PassiveBidNativeAd) return adapter?.adapter
        return super.getAdRenderer()
    }

    /**
     * Nothing is fetched here; the actual load runs through the PassiveBidNativeAd created in
     * onConfigLoaded.
     */
    override suspend fun processAdRequest(adRequest: AdRequest) {
        // Only records the loadAd event under the request id and the native format code.
        AdEventTracker.track(
            "loadAd",
            adRequest.requestId,
            AdType.toCode(AdType.Native).toString()
        )
    }

    override fun onResume() {
        if (adapter is PassiveBidNativeAd) adapter?.onAdExpanded()
    }

    override fun createAdRenderer(): AdType = placement

    override fun onAuctionFailed(errorCode: MPAdRequestStatus) {
        reportLoadError(errorCode)
    }

    override fun onAdClicked2() {
        if (adapter is PassiveBidNativeAd) adapter?.startVideo()
    }

    override fun onAdLoadSucceeded() {
        // This needs listener to be a non-null NativeCallbacks, because the cast throws otherwise;
        // the same holds for every callback below except onAdLoadError.
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let { callbacks.onAdLoadSucceeded(it) }
    }

    override fun onAdExpanded() {
        if (adapter is PassiveBidNativeAd) adapter?.onAdLoadStart()
    }

    override fun getAdView(): View? {
        if (adapter is PassiveBidNativeAd) return adapter?.adView
        return super.getAdView()
    }

    override fun onAuctionResult(map: HashMap<String, Any>) {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let {
            callbacks.onAdClicked(
                it, map
            )
        }
    }

    override fun configureStateMachine(finiteStateMachine: FiniteStateMachine<String, String>) {
        super.configureStateMachine(finiteStateMachine)
        // A loaded native ad may move on to rendered once it is available
        finiteStateMachine.addTransition(
            "STATE_LOADED", "EVENT_AD_AVAILABLE",
            "STATE_RENDERED"
        )
    }

    public override fun onAuctionComplete() {
        onLoadSuccess()
    }

    public override fun onAdLoadError(requestStatus: MPAdRequestStatus) {
        // Only this path checks for a null listener, so a load error that arrives with no listener
        // set is dropped instead of throwing.
        if(listener !== null){
            val callbacks = listener as NativeCallbacks
            callbacks.nativeAdRef?.let {
                callbacks.onAdLoadFailed(
                    it, requestStatus
                )
            }
        }

    }

    override fun onAdLoaded() {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let { callbacks.onAdImpression(it) }
    }

    override fun onConfigLoaded() {
        val context = contextRef?.get()
        // If the context has already been released, adapter keeps its earlier value and the type
        // checks in other methods skip delegation.
        if (context != null) {
            adapter = PassiveBidNativeAd(context, this)
        }
    }

    override fun getNativeAd(): MPNativeData? {
            // The !! throws if stateMachine has not been set; any state other than STATE_LOADED,
            // such as STATE_RENDERED after registration, returns null.
            if (stateMachine!!.currentState
                != "STATE_LOADED"
            ) {
                Logger.log(
                    1,
                    "[CyleLin]",
                    "Ad Load is not complete , please wait until the ad load is successfully loaded"
                )
                return null
            }
            // This cast throws if onConfigLoaded never installed a PassiveBidNativeAd, for example
            // when the context was gone.
            return (adapter as PassiveBidNativeAd).getNativeAdData()

        }

    fun onAdClicked() {
        if (adapter is PassiveBidNativeAd) adapter?.stopVideo()
    }

    fun onAdLeftApplication() {
        if (adapter is PassiveBidNativeAd) adapter?.onAdLeftApplication()
    }

    override fun onAdDismissed() {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let { callbacks.onAdDismissed(it) }
    }

    override fun onVideoCompleted() {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let {
            callbacks.onVideoCompleted(
                it
            )
        }
    }

    /**
     * Only the error text is forwarded, but the call still needs nativeAdRef to be non-null.
     */
    override fun onVideoError(error: String?) {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let {
            callbacks.onVideoError(
                error
            )
        }
    }

    override fun onVideoStart() {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let { callbacks.onVideoStart(it) }
    }

    override fun onAdShown() {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let { callbacks.onAdDisplayFailed(it) }
    }

    override fun onAdExpired() {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let { callbacks.onAdDisplayed(it) }
    }


    /**
     * This forwards the same call as onAdLoadError but without its null-listener check.
     */
    override fun notifyError(requestStatus: MPAdRequestStatus) {
        val callbacks = listener as NativeCallbacks
        callbacks.nativeAdRef?.let {
            callbacks.onAdLoadFailed(
                it, requestStatus
            )
        }
    }

    override fun registerNativeView(
        container: ViewGroup?,
        clickableViews: List<View?>?,
        impressionViews: List<View?>?,
        creativeViews: List<View?>?
    ) {
        // The tag is null when the adapter or its response is missing, and the event is still
        // tracked.
        val tag =
            adapter?.adResponse?.requestId
        // showAd is recorded before the state check, so it is logged even when the method returns
        // early.
        AdEventTracker.track(
            "showAd",
            tag,
            AdType.toCode(AdType.Native).toString()
        )
        if (stateMachine!!.currentState
            != "STATE_LOADED"
        ) {
            Logger.log(
                1,
                "[CyleLin]",
                "Ad Load is not complete , please wait until the ad load is successfully loaded"
            )
            return
        }

        // From STATE_LOADED, EVENT_AD_AVAILABLE can fire only because of the transition added in
        // configureStateMachine; this method checks that the event can fire but does not fire it
        // itself.
        if (stateMachine!!.canTrigger("EVENT_AD_AVAILABLE")) {
            (adapter as PassiveBidNativeAd).registerNativeView(
                container,
                clickableViews,
                impressionViews,
                creativeViews
            )
        }
    }
}
