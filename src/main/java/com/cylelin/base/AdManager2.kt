/*
 * Drives a single ad request through a string-keyed state machine and leaves format-specific work
 * to subclasses. load() records the start time, arms a timeout under the SERVER_REQUEST key and,
 * if the machine accepts the load event, runs loadAd on the IO scope. loadAd builds an
 * AdSlotConfig, hands it to processAdRequest, then reads bidding and waterfall lists from
 * ConfigDao. Non-empty lists reach handleAdConfig, which cancels the timeout on the main thread
 * and passes the lists and elapsed time to the adapter's auction. Every failure path goes through
 * handleLoadFailure, which cancels the same timeout and calls notifyError.
 */
package com.cylelin.base

import ads.model.SearchConfig as AdnConfig
import ads.report.event.AdType
import ads.report.event.ConfigDao
import ads.report.event.PubSettings
import ads.report.event.SdkInfo
import app.download.AdRenderer
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.cylelin.ads.AdSize
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPNativeData
import com.cylelin.ads.listeners.AdListener
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.prefs2.FiniteStateMachine
import com.cylelin.base.LogUtils
import java.lang.ref.WeakReference

/**
 * T only types the listener, so each subclass fixes which ad object its AdListener receives.
 */
abstract class AdManager2<T> {

    /**
     * Background scope for loadAd; its own Job lets destroy() cancel it without touching the
     * caller's coroutines.
     */
    val scope = CoroutineScope(Dispatchers.IO + Job())
    val mainScope = CoroutineScope(Dispatchers.Main.immediate + Job())
    /**
     * Holds the job of the latest load started by load(); it is not reassigned when the load is
     * refused.
     */
    var adJob: Job? = null
    /**
     * The SERVER_REQUEST key is started in load() and cancelled by both handleAdConfig and
     * handleLoadFailure, so whichever runs first stops the timeout.
     */
    var requestTimer: AuctionTimer = AuctionTimer()


    /**
     * Weak reference, so this manager does not by itself keep the Context from being garbage
     * collected.
     */
    open var contextRef: WeakReference<Context>? = null
    open var adRequest: PubSettings? = null
    /**
     * Set to SystemClock.elapsedRealtime() by load(), then overwritten with the elapsed duration
     * once config or failure arrives. For example, a load at 1000 ms whose config lands at 1350 ms
     * leaves 350, which is what requestAuction receives.
     */
    protected var requestStartTime = 0L
    /**
     * Milliseconds before the SERVER_REQUEST timer reports FetchTimeout; change it before calling
     * load(), which reads it when arming the timer.
     */
    var timeoutMillis: Long = 5000

    open var listener: AdListener<T>? = null

    var adapter: AbstractAdAuction? = null


    /**
     * Must be declared above the init block so it is already initialized when
     * configureStateMachine runs.
     */
    val stateMachine: FiniteStateMachine<String, String> = FiniteStateMachine.create(STATE_CREATED)

    open fun getAdViewFromAdapter(): View? {
        return adapter?.adView
    }

    /**
     * Calls an open function from the base initializer, so an override runs before the subclass's
     * own properties are initialized.
     */
    init {
        configureStateMachine(stateMachine)
    }

    open fun initialize(adUnit: String, context: Context, pubListener: AdListener<T>) {
        adRequest = PubSettings(adUnit)
        contextRef = WeakReference(context)
        this.listener = pubListener
    }

    /**
     * CREATED goes to LOADING on load; LOADING goes to AVAILABLE or FAILED; AVAILABLE goes to
     * LOADED or FAILED; LOADED goes to RENDERED on show; RENDERED and EXPANDED toggle. FAILED has
     * no outgoing edge here, so a subclass must add one if a failed manager should load again.
     */
    open fun configureStateMachine(finiteStateMachine: FiniteStateMachine<String, String>) {
        finiteStateMachine.addTransition(STATE_CREATED, EVENT_LOAD_CALLED, STATE_LOADING)

        finiteStateMachine.addTransition(STATE_LOADING, EVENT_AD_AVAILABLE, STATE_AVAILABLE)
        finiteStateMachine.addTransition(STATE_LOADING, EVENT_LOAD_FAILED, STATE_FAILED)

        finiteStateMachine.addTransition(STATE_AVAILABLE, EVENT_LOAD_FAILED, STATE_FAILED)
        finiteStateMachine.addTransition(STATE_AVAILABLE, EVENT_LOAD_SUCCESS, STATE_LOADED)

        // Show, expand and collapse events are plain literals rather than companion constants, so
        // callers must match these exact strings.
        finiteStateMachine.addTransition(STATE_LOADED, "EVENT_AD_SHOW_CALLED", STATE_RENDERED)

        finiteStateMachine.addTransition(STATE_RENDERED, "EVENT_AD_EXPAND", STATE_EXPANDED)

        finiteStateMachine.addTransition(STATE_EXPANDED, "EVENT_AD_COLLAPSE", STATE_RENDERED)
    }

    abstract fun onConfigLoaded()

    open fun onPause() {
    }

    open fun onResume() {
    }

    abstract fun onAdLoadError(errorMessage: MPAdRequestStatus)

    /**
     * Forwards to onAdLoadError only when the machine accepts EVENT_LOAD_FAILED from its current
     * state.
     */
    open fun reportLoadError(errorCode: MPAdRequestStatus) {
        if (stateMachine.canTrigger(EVENT_LOAD_FAILED)) onAdLoadError(errorCode)
    }

    /**
     * Only logs a warning; it never blocks the load, which is refused later in load() by
     * canTrigger.
     */
    private fun checkLoadAllowed(event: String) {
        if (stateMachine.currentState == STATE_RENDERED && event == EVENT_LOAD_CALLED) {
            Logger.logWithLevel(
                1,
                "[CyleLin]",
                "An ad is currently being viewed by the user Please wait for the user to close the ad before " +
                        "requesting for another ad."
            )
        } else if (stateMachine.currentState == STATE_LOADING && event == EVENT_LOAD_CALLED) {
            Logger.logWithLevel(
                1,
                "[CyleLin]",
                "An ad load is currently in progress Please wait for the request to complete."
            )
        }
    }

    /**
     * Arms the timeout before deciding whether to proceed, so a refused load still has a live
     * timer until handleLoadFailure cancels it.
     */
    fun load(adSize: AdSize? = null, event: String = EVENT_LOAD_CALLED) {
        adRequest?.adSize = adSize
        requestStartTime = SystemClock.elapsedRealtime()
        checkLoadAllowed(event)
        requestTimer.start(
            key = "SERVER_REQUEST",
            delayMillis = timeoutMillis,
            onTimeout = {
                handleLoadFailure(MPAdRequestStatus.FetchTimeout)
            })
        // If the event is refused, InternalError is reported on the main scope instead of running
        // loadAd.
        if (stateMachine.canTrigger(event)) adJob =
            scope.launch { loadAd(adSize) } else mainScope.launch {
            handleLoadFailure(
                MPAdRequestStatus.InternalError
            )
        }
    }

    open suspend fun loadAd(
        adSize: AdSize?
    ) {
        Logger.log("FiniteStateMachine", "Ad loadAd")
        // A null size, which load() passes by default, is reported as a load failure.
        if (adSize == null) {
            handleLoadFailure(MPAdRequestStatus.InternalError)
            return
        }
        // Carries the ad unit, the size and the SDK version.
        val adRequest = buildAdRequest(adSize)
        processAdRequest(adRequest)
        fetchAndLoad(adRequest)
    }

    private fun buildAdRequest(adSize: AdSize): AdSlotConfig {
        return AdSlotConfig(
            adRequest?.adUnit,
            adSize,
            SdkInfo.instance.getSdkVersion()
        )
    }

    /**
     * Runs before the config lookup; subclasses prepare the request here.
     */
    abstract suspend fun processAdRequest(request: AdSlotConfig)


    open suspend fun handleAdConfig(
        request: AdSlotConfig,
        adnList: List<AdnConfig>,
        repeatedAdnList: List<AdnConfig>
    ) {
        onConfigLoaded()
        Logger.log(TAG, "Ad config fetch successful")
        // From here on requestStartTime holds the elapsed request duration
        requestStartTime = SystemClock.elapsedRealtime() - requestStartTime
        // The timer cancel and state check run on the main thread, the same thread
        // handleLoadFailure uses, so a timeout and a successful config are checked against the
        // state machine one at a time.
        withContext(Dispatchers.Main.immediate) {
            requestTimer.cancel("SERVER_REQUEST")
            if (stateMachine.canTrigger(EVENT_AD_AVAILABLE)) {
                startLoadFlow(request, adnList, repeatedAdnList)
            }
        }

    }

    private suspend fun startLoadFlow(
        request: AdSlotConfig,
        adnList: List<AdnConfig>,
        repeatedAdnList: List<AdnConfig>
    ) {
        Logger.log(TAG, "Starting load flow")
        // Without an adapter the flow stops here with no auction and no error callback.
        if (adapter == null) return
        adapter!!.requestAuction(
            request,
            adnList,
            repeatedAdnList,
            requestStartTime
        )
    }

    abstract fun createAdRenderer(): AdType


    abstract fun onAdLoadSucceeded()

    private suspend fun fetchAndLoad(request: AdSlotConfig) {
        try {
            // A null placementId throws here and lands in the catch below as InternalError.
            val placementId = request.placementId!!
            val adnList: List<AdnConfig> = ConfigDao.getBiddingInfoList(placementId)
            val repeatedAdnList: List<AdnConfig> =
                ConfigDao.getWaterfallInfoList(placementId)
            // Only when both lists are empty is the response treated as invalid; one non-empty
            // list is enough to continue.
            if (adnList.isEmpty() && repeatedAdnList.isEmpty()) {
                Logger.log(
                    TAG,
                    "Parsing error or Response is invalid"
                )
                handleLoadFailure(
                    MPAdRequestStatus.InvalidResponseError
                )
                return
            }
            handleAdConfig(
                request, repeatedAdnList, adnList
            )
        } catch (e: Exception) {
            Logger.logInternal(TAG, "Exception has occurred while fetching an ad", e)
            handleLoadFailure(MPAdRequestStatus.InternalError)
            // The failure has already gone through handleLoadFailure before the crash report is
            // sent.
            CrashManager.report(
                TAG,
                "fetchAndLoad",
                e,
                JSONObject().put("msg", "Exception has occurred while fetching an ad").toString()
            )
        }
    }

    abstract fun notifyError(errorMessage: MPAdRequestStatus)


    open fun getAdView(): View? {
        return null
    }

    open fun getNativeAd(): MPNativeData? {
        return null
    }

    open fun getNativeData(adContainer: ViewGroup?): MPNativeData? {
        return null
    }

    open fun getAdRenderer(): AdRenderer? {
        return null
    }


    open fun onLoadSuccess() {
        if (stateMachine.canTrigger(EVENT_LOAD_SUCCESS)) onAdLoadSucceeded()
    }

    open fun onAdShown() {
    }

    open fun onAuctionFinished() {
    }

    open fun onAdExpanded() {
    }

    open fun onAdClosed() {
    }

    open fun onAdClicked2() {
    }

    /**
     * Reached from the timeout, refused loads, a null size, empty config and exceptions;
     * notifyError fires only when the machine accepts EVENT_LOAD_FAILED.
     */
    suspend fun handleLoadFailure(errorMessage: MPAdRequestStatus) {
        Logger.log(TAG, "Ad fetch failed due to ${errorMessage.message}")
        requestStartTime = SystemClock.elapsedRealtime() - requestStartTime
        withContext(Dispatchers.Main.immediate) {
            requestTimer.cancel("SERVER_REQUEST")
            if (stateMachine.canTrigger(EVENT_LOAD_FAILED)) {
                notifyError(errorMessage)
            }
        }
    }

    /**
     * Returns 0 while loading or after failure, otherwise the adapter's minPriority, falling back
     * to 0 with no adapter or on an exception.
     */
    open fun getEcpm(): Int {

        try {
            if (stateMachine.currentState == STATE_LOADING || stateMachine.currentState == STATE_FAILED) {
                return 0
            } else {
                return if (adapter?.minPriority != null) adapter!!.minPriority else 0
            }

        } catch (e: Exception) {
            LogUtils.logError(TAG, "AdManager  getEcpm error ", e)
        }
        return 0
    }


    /**
     * Cancels the timer without a key and the IO scope, stopping any running loadAd, then asks the
     * adapter for its next ad.
     */
    open fun destroy() {

        requestTimer.cancel()
        scope.cancel()
        adapter?.requestNextAd()
    }

    open fun registerNativeView(
        adContainer: ViewGroup?,
        clickableViews: List<View?>? = null,
        creativeContainers: List<View?>? = null,
        nonClickableViews: List<View?>? = null
    ) {
    }

    /**
     * State and event names are plain strings that the state machine compares directly.
     */
    companion object {
        @JvmField
        val TAG: String = AdManager2::class.java.simpleName
        private const val STATE_CREATED = "STATE_CREATED"
        private const val STATE_LOADING = "STATE_LOADING"
        private const val STATE_AVAILABLE = "STATE_AVAILABLE"
        private const val STATE_FAILED = "STATE_FAILED"
        private const val STATE_LOADED = "STATE_LOADED"
        private const val STATE_RENDERED = "STATE_RENDERED"

        private const val STATE_EXPANDED = "STATE_EXPANDED"


        private const val EVENT_LOAD_CALLED = "EVENT_LOAD_CALLED"
        private const val EVENT_AD_AVAILABLE = "EVENT_AD_AVAILABLE"
        private const val EVENT_LOAD_FAILED = "EVENT_LOAD_FAILED"
        private const val EVENT_LOAD_SUCCESS = "EVENT_LOAD_SUCCESS"


    }
}
