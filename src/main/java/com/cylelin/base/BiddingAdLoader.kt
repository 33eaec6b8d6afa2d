/*
 * Runs an interstitial ad auction across two groups of adapters built from config lists. Hb items
 * take their price from the adapter's getEcpm(), and Pb items take theirs from config.count.
 * requestAuction builds each adapter, stores its AdTrackingInfo in the inherited adapters map, and
 * hands both lists to a BidWaterfallStrategy, which loads them through loadAdViaAdapter. Each load
 * suspends until its listener reports success or failure. onAdnComplete and the strategy callbacks
 * then drive computeResult, which takes the strategy's best winner into completeAuction. The
 * initialized flag makes that happen at most once per auction, and showAd and requestNextAd act on
 * the winner afterwards.
 */
package com.cylelin.base

import ads.adapter.BaseAdRequest as AdapterRequest
import ads.adapter.BiddingAdapter
import ads.adapter.FullScreenAdAdapter
import ads.adapter.FullScreenAdListener
import ads.model.SearchConfig as AdConfigItem
import ads.report.event.InternalAdapterInfo as AdTrackingInfo
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import android.content.Context
import android.os.SystemClock
import com.cylelin.ads.AppDownloadData
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.resume

/**
 * Per-auction state is split. requestAuction clears initialized and the four load counters, while
 * currentAdapter, the prices and bidState stay until requestNextAd clears them.
 */
class BiddingAdLoader(context: Context, listener: BidAuctionListener) : AbstractAdAuction(context, listener) {
    /**
     * completeAuction casts the inherited listener to this type to reach onAuctionFinished. The
     * constructor accepts only this type, so the cast matches what was passed in.
     */
    interface BidAuctionListener : AbstractAdAuction.AuctionListener {
        fun onDownloadStarted(appDownloadData: AppDownloadData?)
        fun onDownloadFinished(appDownloadData: AppDownloadData?)
        fun onAuctionFinished()
    }

    /**
     * A new strategy is built by each loadAdStrategy call. It is null before the first auction,
     * and computeResult treats a null strategy as finished bidding.
     */
    private var waterfall: BidWaterfallStrategy<FullScreenAdAdapter>? = null
    /**
     * Starts as the number of Pb configs with a non-null category. onAdnComplete decrements it on
     * every Pb completion, whether the load succeeded or failed.
     */
    private var loadPbAdCount = 0
    /**
     * Counts only Pb loads that succeeded, so a value above zero means at least one Pb ad is
     * loaded.
     */
    private var loadPbAdCompleteCount = 0
    /**
     * Set once per auction to the number of Hb configs with a non-null category. It is never
     * decremented.
     */
    private var loadHbAdCount = 0
    /**
     * Incremented on every Hb completion, success or failure. The Hb group counts as done when it
     * reaches loadHbAdCount.
     */
    private var loadHbAdCompleteCount = 0
    /**
     * The auction winner chosen by computeResult. Every ad listener callback except the two load
     * callbacks does its work only while this is non-null, whichever adapter fired it.
     */
    var currentAdapter: FullScreenAdAdapter? = null
    /**
     * The map holds each load's listener only weakly, so it does not keep a listener alive by
     * itself. loadNextAdapter empties it.
     */
    var loaderRefs: MutableMap<FullScreenAdAdapter, WeakReference<FullScreenAdListener>> = HashMap()
    /**
     * Set by showAd and read by onAdImpression as the start point of renderLatency.
     */
    private var showStartTime = 0L

    /**
     * Passed to loadLineItems as the Hb callback. The result is only logged, and the decision
     * comes from computeResult reading the strategy's own state.
     */
    internal fun onHbAuctionComplete(result: HeadBidingStrategy.AdapterItem<FullScreenAdAdapter>?) {
        logError("HB auction complete :" + result?.adapterConfig?.adapterName)
        computeResult()
    }

    /**
     * The Pb counterpart of onHbAuctionComplete. It also defers the decision to computeResult.
     */
    internal fun onPbAuctionComplete(result: WaterfallStrategy.AdapterItem<FullScreenAdAdapter>?) {
        logError("PB auction complete :" + result?.adapterConfig?.adapterName)
        computeResult()
    }

    /**
     * Closes the auction for currentAdapter. It records latencies, derives adnPrice and
     * winAuctionPrice, notifies Hb winners, cancels the remaining adapters and tells the listener.
     * An exception before initialized is set leaves the auction open, because it is only caught
     * and reported.
     */
    private fun completeAuction(trackingInfo: AdTrackingInfo?) {
        try {
            val adapter = currentAdapter
            if (adapter != null) {
                val info = adapters[currentAdapter as FullScreenAdAdapter]!!
                // This is the time in milliseconds since the request started. The !! throws if
                // requestStartTime was never set, and that lands in the catch below.
                info.auctionLatency = SystemClock.elapsedRealtime() - requestStartTime!!
                info.loadLatency = auctionStartTime
                // An Hb winner is priced by the adapter's current eCPM at this moment. A Pb winner
                // is priced by the configured price from config.count.
                adnPrice = if (info.isHbAd) adapter.getEcpm() else info.price
                // bidState comes from config.bidPassthrough. minPriority returns winAuctionPrice
                // only when this is 1.
                bidState = info.bidPt
                // Fractional results are truncated. Example: adnPrice 250 with rs 0.8
                // gives 200.
                winAuctionPrice = (adnPrice * info.rs).toInt()
                LogUtils.debug(TAG, "mBidState:$bidState     mADNPrice: $adnPrice      mWinAuctionPrice: $winAuctionPrice")
                if (info.isHbAd) {
                    // This value is one below the win price. For example, adnPrice 250 and rs 0.8
                    // give winAuctionPrice 200, and the adapter receives 250 and 199.
                    val secondWinPrice = winAuctionPrice - 1
                    logError("secondWinPrice $secondWinPrice")
                    adapter.notifyWinPrice(adnPrice, secondWinPrice)
                    // Only Hb winners trigger the win and loss notice to the other items, and it
                    // carries the scaled winAuctionPrice rather than adnPrice.
                    waterfall?.notifyAllWinLose(adapter, winAuctionPrice)
                }
                AdEventReporter.reportAdInfo(info, "adFill")
                // The winner is already in state "loaded", so this cancellation pass keeps it and
                // destroys adapters still loading or failed.
                loadNextAdapter()
                cancelAuctionTimer()
                // The flag is set before the listener call, so any computeResult run afterwards
                // does nothing until requestAuction clears the flag again.
                initialized = true
                (listener as BidAuctionListener).onAuctionFinished()
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, " SDK calling completeAuction got error!", e)
            CrashManager.reportCrash(TAG, "completeAuction", e)
        }
    }

    /**
     * Replaces any previous strategy and passes the two completion handlers as function
     * references. The strategy decides when they are invoked.
     */
    private suspend fun loadAdStrategy(
        pbItems: ArrayList<WaterfallStrategy.AdapterItem<FullScreenAdAdapter>>,
        hbItems: ArrayList<HeadBidingStrategy.AdapterItem<FullScreenAdAdapter>>
    ) {
        waterfall = BidWaterfallStrategy(hbItems, pbItems, adapters)
        logError("loadAdStrategy started")
        waterfall!!.loadLineItems(this::onHbAuctionComplete, this::onPbAuctionComplete)
    }

    /**
     * Builds Hb items from configs with a non-null category. loadHbAdCount counts every such
     * config, including ones whose adapter comes back null or whose setup throws, so it can exceed
     * the number of items returned.
     */
    private fun configureHbAds(configs: List<AdConfigItem>): ArrayList<HeadBidingStrategy.AdapterItem<FullScreenAdAdapter>> {
        val hbItems = ArrayList<HeadBidingStrategy.AdapterItem<FullScreenAdAdapter>>()
        loadHbAdCount = configs.count { it.category != null }

        configs.filter { it.category != null }.forEach { config ->
            try {
                val keyword = config.keyword
                // The named extraData and extraInfo arguments leave the request's other optional
                // parameters at their defaults. This differs from the Pb request, which passes
                // them positionally.
                val request = AdapterRequest(
                    context,
                    keyword,
                    activeRequest!!.size,
                    config,
                    true,  // hbAd
                    extraData = activeRequest!!.adType.typeName,
                    extraInfo = activeRequest!!.placementId
                )

                // A null adapter skips this config silently, and no tracking info or item is
                // created for it.
                val adapter = AdapterFactory.createInterstitialAdapter(request)
                if (adapter != null) {
                    // Tracking info is keyed by adapter instance. Every later lookup, including
                    // the listener callbacks and computeResult, depends on this entry existing.
                    adapters[adapter] = AdTrackingInfo(
                        adType = adapterTypeId,
                        channelName = keyword,
                        adnName = keyword,
                        placementId = activeRequest!!.placementId,
                        requestId = activeRequest!!.requestId,
                        isHbAd = true,
                        price = config.count,
                        rs = config.opacity,
                        bidPt = config.bidPassthrough,
                        thirdPartyPlacementId = config.category,
                        placementGroupId = config.query,
                        placementGroupName = config.label,
                        experimentId = config.maxResults,
                        experimentTag = config.hint,
                        br = config.br
                    )

                    // The item carries the config timeout and loadAdViaAdapter, which the strategy
                    // calls to start this adapter's load.
                    hbItems.add(HeadBidingStrategy.AdapterItem(request, adapter, config.timeMillis, this::loadAdViaAdapter, adapters))
                }
            } catch (e: Exception) {
                // The exception is caught per config, so one bad config drops only its own item
                // and the loop continues.
                LogUtils.error(TAG, "configureHBAd error ", e)
                CrashManager.reportCrash(TAG, "configureHBAd", e)
            }
        }

        return hbItems
    }

    /**
     * Builds the Pb items the same way as configureHbAds but with isHbAd false. loadPbAdCount
     * likewise counts configs that yield no adapter.
     */
    private fun configurePbAds(configs: List<AdConfigItem>): ArrayList<WaterfallStrategy.AdapterItem<FullScreenAdAdapter>> {
        val pbItems = ArrayList<WaterfallStrategy.AdapterItem<FullScreenAdAdapter>>()
        loadPbAdCount = configs.count { it.category != null }

        configs.filter { it.category != null }.forEach { config ->
            try {
                val keyword = config.keyword
                // Positional arguments: the false marks a Pb request, and the request mode,
                // concurrency and group timeout follow in that order.
                val request = AdapterRequest(
                    context,
                    keyword,
                    activeRequest!!.size,
                    config,
                    false,  // hbAd
                    config.startIndex,
                    config.endIndex,
                    config.maxCount,
                    activeRequest!!.adType.typeName,
                    activeRequest!!.placementId
                )

                val adapter = AdapterFactory.createInterstitialAdapter(request)
                if (adapter != null) {
                    adapters[adapter] = AdTrackingInfo(
                        adType = adapterTypeId,
                        channelName = keyword,
                        adnName = keyword,
                        placementId = activeRequest!!.placementId,
                        requestId = activeRequest!!.requestId,
                        isHbAd = false,
                        price = config.count,
                        rs = config.opacity,
                        bidPt = config.bidPassthrough,
                        thirdPartyPlacementId = config.category,
                        placementGroupId = config.query,
                        placementGroupName = config.label,
                        experimentId = config.maxResults,
                        experimentTag = config.hint,
                        br = config.br
                    )

                    // The item carries the config timeout and loadAdViaAdapter, which the strategy
                    // calls to load this adapter.
                    pbItems.add(WaterfallStrategy.AdapterItem(request, adapter, config.timeMillis, this::loadAdViaAdapter, adapters))
                }
            } catch (e: Exception) {
                LogUtils.error(TAG, "configurePBAd error ", e)
                CrashManager.reportCrash(TAG, "configurePBAd", e)
            }
        }

        return pbItems
    }

    /**
     * Does nothing when no winner exists. The timestamp is taken before show() so that
     * renderLatency covers the whole show call.
     */
    fun showAd() {
        showStartTime = SystemClock.elapsedRealtime()
        currentAdapter?.show()
        // Reports with the winner's tracking info, which can be null if the winner has no map
        // entry.
        currentAdapter?.let { AdEventReporter.reportAdInfo(adapters[it], "networkTriggerDisplay") }
    }

    /**
     * Cancels every Pb and Hb adapter whose state is not "loaded", then stops the waterfall.
     */
    override fun loadNextAdapter() {
        logError("Cancelling Passive Bidder flow")
        loaderRefs.clear()
        // An adapter with no tracking info gives null, which is not "loaded", so it is destroyed
        // too. Losers that did load are kept.
        waterfall?.mPbListOfItems?.filterNot { adapters[it.adapter]?.adapterState == "loaded" }
            ?.forEach { destroyAdapter(it.adapter) }
        waterfall?.mHbListOfItems?.filterNot { adapters[it.adapter]?.adapterState == "loaded" }
            ?.forEach { destroyAdapter(it.adapter) }
        // cleanUp runs after both lists are destroyed, while the strategy still holds the item
        // lists.
        waterfall?.cleanUp()
    }

    /**
     * For example, a winner with bidState 1 and winAuctionPrice 200 gives 200. No winner, or any
     * other bidState, uses the base class value.
     */
    override val minPriority: Int
        get() = if (currentAdapter != null && bidState == 1) {
            winAuctionPrice
        } else {
            super.minPriority
        }

    override
    /**
     * This is null when there is no winner or the winner has no tracking info.
     */
    val adResponse: AdTrackingInfo?
        get() = currentAdapter?.let { adapters[it] }

    /**
     * Both load callbacks call this before resuming their coroutine. A Pb completion only updates
     * counters, and only an Hb completion can trigger computeResult here. With 2 Hb and 3 Pb
     * configs, if one Pb fails and both Hb finish, loadPbAdCount is 2 and no Pb has succeeded, so
     * nothing triggers. Once any Pb succeeds, or all Pb finish, the last Hb completion triggers.
     * With no Hb items this branch never runs.
     */
    fun onAdnComplete(isLoaded: Boolean, request: AdapterRequest, adapter: FullScreenAdAdapter) {
        LogUtils.debug(TAG, "AdnComplete  isHbAd: ${request.isHbAd}  " + "loadHbAdCount: $loadHbAdCount   loadHbAdCompleteCount:$loadHbAdCompleteCount   loadPbAdCount: $loadPbAdCount    loadPbAdCompleteCount:$loadPbAdCompleteCount")
        if (request.isHbAd) {
            loadHbAdCompleteCount++
        } else {
            if (isLoaded) {
                loadPbAdCompleteCount++
            }
            loadPbAdCount--
        }
        if (loadHbAdCount - loadHbAdCompleteCount <= 0 &&
            (loadPbAdCompleteCount > 0 || loadPbAdCount <= 0) &&
            request.isHbAd) {
            LogUtils.debug(TAG, "AdnComplete  loadHbAdCount: $loadHbAdCount     loadPbAdCount: $loadPbAdCount   hbAdnAllComplete to computeResult")
            // Main.immediate runs the block inline when already on the main thread and posts it
            // otherwise. endBidGroup runs first so computeResult sees the bid group closed.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                waterfall?.endBidGroup()
                computeResult()
            }
        }
    }

    /**
     * This is false when there is no winner.
     */
    override val isAdAvailable: Boolean
        get() = currentAdapter?.isReady ?: false

    /**
     * Suspends until the listener's onAdLoaded resumes with true or onAdLoadFailed resumes with
     * false. A throw during setup resumes with false. The same listener stays attached for the
     * later show-time callbacks, so it serves both the auction and display.
     */
    suspend fun loadAdViaAdapter(request: AdapterRequest, adapter: FullScreenAdAdapter): Boolean = suspendCancellableCoroutine { cont ->
        val listener: FullScreenAdListener = object : FullScreenAdListener {
            override fun onAdLoaded() {
                try {
                    // The states "loading", "loaded" and "failed" are what loadNextAdapter reads
                    // to decide which adapters to destroy.
                    this@BiddingAdLoader.adapters[adapter]?.adapterState = "loaded"
                    // networkLatency held the start timestamp set before load and is replaced here
                    // by the duration. For example, a start at 10000 and a load at 10750 gives
                    // 750.
                    this@BiddingAdLoader.adapters[adapter]?.networkLatency =
                        SystemClock.elapsedRealtime() - this@BiddingAdLoader.adapters[adapter]?.networkLatency!!
                    try {
                        // This step has its own try, so a getEcpm failure is reported but the load
                        // is still counted and the coroutine resumed. A Pb item with no price
                        // records 0.
                        this@BiddingAdLoader.adapters[adapter]?.originPrice =
                            if (this@BiddingAdLoader.adapters[adapter]?.isHbAd == true) adapter.getEcpm() else if (this@BiddingAdLoader.adapters[adapter]?.price == null) 0 else this@BiddingAdLoader.adapters[adapter]!!.price!!
                    } catch (e: Exception) {
                        CrashManager.reportException(
                            TAG,
                            "loadAdViaAdapter",
                            e,
                            JSONObject().put("msg", "onLoadSuccess on getEcpm error ")
                                .toString()
                        )
                    }

                    AdEventReporter.reportAdInfo(this@BiddingAdLoader.adapters[adapter], "networkFill")
                    // Counters are updated before resume, so the strategy continues with
                    // onAdnComplete's bookkeeping already applied.
                    onAdnComplete(true, request, adapter)
                    cont.resume(true)
                    logError(this@BiddingAdLoader.adapters[adapter]?.adnName + " load success " + "isHbAd = " + this@BiddingAdLoader.adapters[adapter]?.isHbAd)
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onLoadSuccess error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onLoadSuccess error ").toString()
                    )
                }
            }

            override fun onAdLoadFailed(errorCode: MPAdRequestStatus.AdapterAdRequestStatus) {
                try {
                    this@BiddingAdLoader.adapters[adapter]?.adapterState = "failed"
                    // This works the same as on success: the start timestamp becomes the elapsed
                    // load time.
                    this@BiddingAdLoader.adapters[adapter]?.networkLatency =
                        SystemClock.elapsedRealtime() - this@BiddingAdLoader.adapters[adapter]?.networkLatency!!
                    this@BiddingAdLoader.adapters[adapter]?.errorCode = errorCode
                    AdEventReporter
                        .reportAdInfo(this@BiddingAdLoader.adapters[adapter], "networkNoFill")
                    // A failed Pb still decrements loadPbAdCount, and a failed Hb still counts as
                    // complete, so failures advance the same completion checks.
                    onAdnComplete(false, request, adapter)
                    cont.resume(false)
                    logError(
                        this@BiddingAdLoader.adapters[adapter]?.adnName + " load failure  " + "isHbAd = " + this@BiddingAdLoader.adapters[adapter]?.isHbAd + "  Msg: " + errorCode.message
                    )
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onLoadFailed error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onLoadFailed error ").toString()
                    )
                }
            }

            // Between the two click reports the listener receives an empty map through
            // onAuctionResult.
            override fun onAdClicked() {
                try {
                    if (currentAdapter != null) {
                        AdEventReporter.reportAdInfo(
                            this@BiddingAdLoader.adapters[adapter],
                            "networkClick"
                        )
                        this@BiddingAdLoader.listener.onAuctionResult(HashMap())
                        AdEventReporter.reportAdInfo(
                            this@BiddingAdLoader.adapters[adapter],
                            "click"
                        )
                    }
                    logError(
                        this@BiddingAdLoader.adapters[adapter]?.adnName + " ad clicked"
                    )
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onAdClicked error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdClicked error ").toString()
                    )
                }
            }

            // The callback reaches the listener only while a winner exists. Otherwise it is only
            // logged.
            override fun onAdDismissed() {
                try {
                    if (currentAdapter != null) {
                        this@BiddingAdLoader.listener.onAdDismissed()
                    }
                    logError(
                        this@BiddingAdLoader.adapters[adapter]?.adnName + " ad dismissed"
                    )
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onAdDismissed error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdDismissed error ").toString()
                    )
                }
            }

            override fun onAdImpression() {
                try {
                    if (currentAdapter != null) {
                        // The let only ensures the tracking entry exists before renderLatency is
                        // measured from showStartTime.
                        this@BiddingAdLoader.adapters[adapter]?.let {
                            this@BiddingAdLoader.adapters[adapter]?.renderLatency =
                                SystemClock.elapsedRealtime() - showStartTime
                        }
                        // The price recorded at impression is minPriority. It is winAuctionPrice
                        // only when a winner exists and bidState is 1.
                        this@BiddingAdLoader.adapters[adapter]?.winPrice = this@BiddingAdLoader.minPriority
                        AdEventReporter
                            .reportAdInfo(this@BiddingAdLoader.adapters[adapter], "impression")
                        // The listener's onAdLoaded is called at impression time, after the
                        // impression report.
                        this@BiddingAdLoader.listener.onAdLoaded()
                    }
                    logError(this@BiddingAdLoader.adapters[adapter]?.adnName + " ad impression")
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onAdImpression error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdImpression error ").toString()
                    )
                }
            }

            // This reports "networkDisplayFailed" and calls the listener's onAdShown, only while a
            // winner exists.
            override fun onAdExpired() {
                try {
                    if (currentAdapter != null) {
                        AdEventReporter.reportAdInfo(
                            this@BiddingAdLoader.adapters[adapter],
                            "networkDisplayFailed"
                        )
                        this@BiddingAdLoader.listener.onAdShown()
                    }
                    logError(
                        this@BiddingAdLoader.adapters[adapter]?.adnName + " ad displayed failed"
                    )
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onAdDisplayFailed error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdDisplayFailed error ").toString()
                    )
                }
            }

            // This reports "networkDisplay" and calls the listener's onAdExpired, only while a
            // winner exists.
            override fun onAdPlayed() {
                try {
                    if (currentAdapter != null) {
                        AdEventReporter.reportAdInfo(
                            this@BiddingAdLoader.adapters[adapter],
                            "networkDisplay"
                        )
                        this@BiddingAdLoader.listener.onAdExpired()
                    }
                    logError(this@BiddingAdLoader.adapters[adapter]?.adnName + " ad displayed")
                } catch (e: Exception) {
                    LogUtils.error(TAG, "onAdDisplayed error ", e)

                    CrashManager.reportException(
                        TAG,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdDisplayed error ").toString()
                    )
                }
            }
        }
        try {
            loaderRefs[adapter] = WeakReference(listener)
            // State, start time and the load report are all set before adapter.load, so a callback
            // fired even during load finds them in place.
            this@BiddingAdLoader.adapters[adapter]?.adapterState = "loading"
            this@BiddingAdLoader.adapters[adapter]?.networkLatency = SystemClock.elapsedRealtime()
            AdEventReporter.reportAdInfo(this@BiddingAdLoader.adapters[adapter], "networkLoad")
            adapter.load(request, listener)
            logError(this@BiddingAdLoader.adapters[adapter]?.adnName + " load started " + " (isHbAd:" + this@BiddingAdLoader.adapters[adapter]?.isHbAd + ")")
        } catch (e: Exception) {
            LogUtils.error(TAG, "loadAdViaAdapter error ", e)

            CrashManager.reportCrash(TAG, "loadAdViaAdapter", e)
            // The isActive check keeps the coroutine from being resumed again if a callback
            // already resumed it or it was cancelled.
            if (cont.isActive) cont.resume(false)
        }
    }

    override val adFormat: AdType
        get() = AdType.Interstitial

    /**
     * Clears initialized first, so computeResult can run for this auction. Counters are reset
     * after the base call and before configuration, and Pb items are built before Hb items. An
     * exception is only caught and reported here, so the listener hears nothing.
     */
    override suspend fun requestAuction(
        adRequest: AdSlotConfig,
        pricingBucket: List<AdConfigItem>,
        passiveBids: List<AdConfigItem>,
        timeout: Long
    ) {
        try {
            initialized = false
            super.requestAuction(adRequest, pricingBucket, passiveBids, timeout)
            resetCounters()
            val pbItems = configurePbAds(pricingBucket)
            val hbItems = configureHbAds(passiveBids)

            // When neither list produced an adapter, the auction fails at once with
            // AdapterNotFound and no strategy is created.
            if (pbItems.isEmpty() && hbItems.isEmpty()) {
                cancelAuctionTimer()
                initialized = true
                listener.onAuctionFailed(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                reportAuctionFailure(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }

            loadAdStrategy(pbItems, hbItems)
        } catch (e: Exception) {
            LogUtils.error(TAG, "loadAd error ", e)

            CrashManager.reportCrash(TAG, "loadAd", e)
        }
    }

    /**
     * Cancels the current winner and zeroes the prices. With bidState at 0, minPriority falls
     * back to the base price.
     */
    override fun requestNextAd() {
        // Destroys the old winner before clearing it. With bidState reset, minPriority returns the
        // base class value until a new winner is chosen.
        currentAdapter?.let { destroyAdapter(it) }
        currentAdapter = null
        winAuctionPrice = 0
        adnPrice = 0
        bidState = 0
    }

    /**
     * Called on each requestAuction so completion counts from a previous auction do not satisfy
     * onAdnComplete's checks.
     */
    private fun resetCounters() {
        loadHbAdCount = 0
        loadPbAdCount = 0
        loadHbAdCompleteCount = 0
        loadPbAdCompleteCount = 0
    }

    /**
     * Called from both strategy callbacks and from onAdnComplete, so it may run several times.
     * There are three outcomes. If bidding is unfinished or a result was already taken, it does
     * nothing. If a winner exists, completeAuction runs. If there is no winner and the waterfall
     * is finished, the auction ends with AuctionNoFill. With no winner and an unfinished waterfall
     * it waits for a later call.
     */
    fun computeResult() {
        try {
            val isBidAllFinished = waterfall?.isBidAllFinished()
            val isWaterfallAllFinished = waterfall?.isWaterfallAllFinished()
            LogUtils.debug(TAG, "computeResult isBidAllFinished:$isBidAllFinished  mIsComputeResult:$initialized")
            // A null waterfall counts as finished here. initialized stops a second evaluation
            // once a result has been taken.
            if (isBidAllFinished != false && !initialized) {
                // The safe cast yields null for a winner that is not a FullScreenAdAdapter, which
                // then follows the no-winner path.
                currentAdapter = waterfall?.getBestWinnerItem() as? FullScreenAdAdapter
                if (currentAdapter == null) {
                    logError("isWaterfallAllFinished = $isWaterfallAllFinished")
                    // A null strategy makes this null, so the no-fill branch is skipped and the
                    // auction stays open.
                    isWaterfallAllFinished?.let {
                        if (it) {
                            if (currentAdapter != null) {
                                logError("bid item win .")
                                completeAuction(null)
                            } else {
                                logError("no waterfall item can be used.")
                                // This is the no-fill path. It closes the auction before
                                // notifying, then destroys any adapters still loading and reports
                                // the failure.
                                cancelAuctionTimer()
                                initialized = true
                                val noFill = MPAdRequestStatus.AuctionNoFill
                                listener.onAuctionFailed(noFill)
                                loadNextAdapter()
                                reportAuctionFailure(noFill)
                            }
                        }
                    }
                } else {
                    // Passes the winner's tracking info, looked up by the adapter just chosen.
                    completeAuction(adapters[currentAdapter!!])
                }
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "computeResult error ", e)

            CrashManager.reportCrash(TAG, "computeResult", e)
        }
    }

    companion object {
        /**
         * The simple class name is used as the tag for every log and crash report here.
         */
        val TAG: String = BiddingAdLoader::class.java.getSimpleName()
    }

    /**
     * Used for progress messages as well as errors. Everything goes to Logger.logInternal with an
     * optional exception.
     */
    private fun logError(msg: String, e: Exception? = null) {
        Logger.logInternal(TAG, msg, e)
    }
}
