/*
 * Runs one banner-ad auction over two groups of network adapters, header-bidding (HB) items and
 * waterfall (PB) items, and hands the winning banner view to a Listener. requestAuction turns
 * config entries into adapters and tracking records in the shared adapters map.
 * BidWaterfallStrategy then drives the loads through loadAdViaAdapter, which suspends until each
 * adapter reports success or failure. Those callbacks update the tracking record and call
 * onAdnComplete, whose counters decide when to close the bid group. computeResult picks the best
 * item, and completeAuction prices it, notifies bidders, destroys unloaded adapters and delivers
 * the view; the initialized flag stops a settled auction from settling again.
 */
package com.cylelin.base

import ads.adapter.BannerAdListener
import ads.adapter.BaseAdRequest as BannerAdRequest
import ads.adapter.BannerAdAdapter as BannerAdapter
import ads.model.SearchConfig as AdConfigItem
import ads.report.event.InternalAdapterInfo as AdTrackingInfo
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import android.content.Context
import android.os.SystemClock
import android.view.View
import com.cylelin.base.LogUtils
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Banner-format auction; the listener passed here is cast to the nested Listener whenever a view
 * callback is made, so callers must supply a Listener implementation.
 */
class PassiveBidLoader(context: Context, listener: Listener) : AbstractAdAuction(context, listener) {
    /**
     * Receives the winning banner view once it is ready, and the same view again when the network
     * reports an expand or collapse.
     */
    interface Listener : AbstractAdAuction.AuctionListener {
        fun onAdReady(root: View)
        fun onAdExpanded(root: View)
        fun onAdCollapsed(root: View)
    }

    /**
     * Number of HB and PB config entries for the current request, taken from the full config
     * lists. loadPbAdCount is also decremented as each PB load finishes, so it doubles as the
     * count of PB loads still pending.
     */
    private var loadHbAdCount = 0
    private var loadPbAdCount = 0

    /**
     * HB completions of either outcome, but only successful PB completions; onAdnComplete compares
     * these against the counts above.
     */
    private var loadHbAdCompleteCount = 0
    private var loadPbAdCompleteCount = 0

    /**
     * One weak callback reference per adapter being loaded; entries are replaced on each load and
     * the whole map is emptied when the flow is cancelled.
     */
    private val adapterRefs = HashMap<BannerAdapter, WeakReference<BannerAdListener>>()

    /**
     * Created fresh for each request in loadAdStrategy; null until the first request, which is why
     * every use goes through a safe call.
     */
    private var auctionManager: BidWaterfallStrategy<BannerAdapter>? = null

    /**
     * Holds the adapter chosen by computeResult, or null while no winner is set; several ad
     * callbacks only forward events to the listener while this is non-null.
     */
    var currentAdapter: BannerAdapter? = null

    override val adFormat: AdType = AdType.Banner

    /**
     * When a winner exists and its bid passthrough flag (copied into bidState) equals 1, the floor
     * reported is the winner's revenue-adjusted price; otherwise the base class value applies.
     */
    override val minPriority: Int
        get() {
            return if (currentAdapter != null && bidState == 1) {
                winAuctionPrice
            } else {
                super.minPriority
            }
        }

    /**
     * Looks up the tracking record of the current winner in the shared adapters map; null when
     * there is no winner or no record.
     */
    override val adResponse: AdTrackingInfo?
        get() = currentAdapter?.let { adapters[it] }

    /**
     * Reports availability unconditionally, whatever the auction state.
     */
    override val isAdAvailable: Boolean
        get() = true

    private fun log(msg: String, e: Exception? = null) {
        Logger.logInternal(TAG, msg, e)
    }

    /**
     * Drops the previous winner before a new cycle: its adapter is destroyed and all three price
     * fields return to 0, so minPriority falls back to the base value.
     */
    override fun requestNextAd() {
        currentAdapter?.let {
            // If there is already an adapter
            destroyAdapter(it)
        }
        currentAdapter = null
        winAuctionPrice = 0
        adnPrice = 0
        bidState = 0
    }

    /**
     * Cancels the running flow: clears the weak callback map and destroys every HB and PB adapter
     * whose tracking state is not "loaded", so an adapter that already filled keeps its view. It
     * then lets the strategy release its own state.
     */
    override fun loadNextAdapter() {
        log("Cancelling Passive Bidder flow")
        adapterRefs.clear()

        auctionManager?.mHbListOfItems?.filter {
            adapters[it.adapter]?.adapterState != "loaded"
        }?.forEach {
            destroyAdapter(it.adapter)
        }
        auctionManager?.mPbListOfItems?.filter {
            adapters[it.adapter]?.adapterState != "loaded"
        }?.forEach {
            destroyAdapter(it.adapter)
        }
        auctionManager?.cleanUp()
    }

    /**
     * Both strategy completion callbacks ignore the winning item except for logging; the winner is
     * recomputed from the strategy in computeResult.
     */
    fun onPbAuctionComplete(winItem: WaterfallStrategy.AdapterItem<BannerAdapter>?) {
        log("PB auction complete :${winItem?.loadAdapter}")
        computeResult()
    }

    fun onHbAuctionComplete(winItem: HeadBidingStrategy.AdapterItem<BannerAdapter>?) {
        log("HB auction complete :${winItem?.loadAdapter}")
        computeResult()
    }

    /**
     * Called from the load success and failure callbacks to count finished loads. For example,
     * with 2 HB and 3 PB entries, the second HB completion triggers settlement only if at least
     * one PB load has succeeded or no PB load is still pending; a PB completion never triggers it
     * here.
     */
    private fun onAdnComplete(isLoadSuccess: Boolean, adInfo: BannerAdRequest, view: BannerAdapter) {
        LogUtils.d(
            TAG,
            "AdnComplete  isHbAd: ${adInfo.isHbAd}  loadHbAdCount: $loadHbAdCount   loadHbAdCompleteCount:$loadHbAdCompleteCount   loadPbAdCount: $loadPbAdCount    loadPbAdCompleteCount:$loadPbAdCompleteCount"
        )

        if (adInfo.isHbAd) {
            loadHbAdCompleteCount += 1
        } else {
            if (isLoadSuccess) {
                this@PassiveBidLoader.loadPbAdCompleteCount += 1
            }
            // Every PB completion, successful or not, reduces the pending PB count.
            loadPbAdCount -= 1
        }

        /**
         * 加载控制，当本次循环的HB类型全部已经加载完成，则进行竞价，并且直接进入下一级循环
         * 当本次循环的PB类型已经加载完成，则直接进入下一级循环
         */
        if (loadHbAdCount - loadHbAdCompleteCount <= 0 && (loadPbAdCompleteCount > 0 || loadPbAdCount <= 0) && adInfo.isHbAd) {
            LogUtils.d(
                TAG,
                "AdnComplete  loadHbAdCount: $loadHbAdCount     loadPbAdCount: $loadPbAdCount   hbAdnAllComplete to computeResult"
            )
            // Dispatchers.Main.immediate runs the block straight away when already on the main
            // thread, so the bid group can close and the result can be computed before the
            // adapter's load call resumes; from another thread it is posted to the main thread.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                auctionManager?.endBidGroup()
                computeResult()
            }

        }
    }

    /**
     * Settles the auction once the bid side is done. It also runs from both strategy completion
     * callbacks, so it must be idempotent through initialized.
     */
    private fun computeResult() {
        // Both checks are null when no strategy exists yet; only an explicit false from the bid
        // check stops settlement, so a null strategy falls through to the winner lookup.
        val bidAllSucc = auctionManager?.isBidAllFinished()
        val wfAllSucc = auctionManager?.isWaterfallAllFinished()

        LogUtils.d(TAG, "computeResult isBidAllFinished:$bidAllSucc  initialized:${initialized}")

        if (bidAllSucc == false || initialized) return
        // A winner that is not a BannerAdapter becomes null through the safe cast and is handled
        // like no winner.
        val winner = auctionManager?.getBestWinnerItem() as? BannerAdapter
        currentAdapter = winner

        if (winner == null) {
            log("isWaterfallAllFinished = $wfAllSucc")
            // Without a winner the auction fails only once the waterfall is reported finished;
            // otherwise it stays open for a later completion callback.
            if (wfAllSucc == true) {
                if (currentAdapter != null) {
                    log("bid item win .")
                    completeAuction(null)
                } else {
                    // No-fill path: unloaded adapters are destroyed and the timer cancelled before
                    // initialized is set and the failure is reported to the listener and the
                    // tracker.
                    log("no waterfall item can be used.")
                    loadNextAdapter()
                    cancelAuctionTimer()
                    initialized = true
                    listener.onAuctionFailed(MPAdRequestStatus.AuctionNoFill)
                    reportAuctionFailure(MPAdRequestStatus.AuctionNoFill)
                }
            }
        } else {
            // Passes the winner's tracking record; completeAuction itself reads from
            // currentAdapter, which was set just above.
            completeAuction(adapters[winner])
        }

    }


    /**
     * Settles the auction for currentAdapter; any exception, including a missing tracking record
     * or a null requestStartTime hitting the non-null assertions, is logged and reported instead
     * of reaching the caller.
     */
    private fun completeAuction(res: AdTrackingInfo?) {
        try {
            currentAdapter?.let {
                val winAdapter = adapters[it]!!
                // Latency from the request start to now, on the elapsed-realtime clock, which
                // keeps counting through device sleep.
                winAdapter.auctionLatency = SystemClock.elapsedRealtime() - requestStartTime!!
                winAdapter.loadLatency = auctionStartTime
                // 设置ADN价格--
                adnPrice = (if (winAdapter.isHbAd) it.ecpm else winAdapter.price)
                // Stored bidPt is what minPriority tests against 1.
                bidState = winAdapter.bidPt
                // Truncated product. Example: adnPrice 200 and rsValue 0.7 give 140.
                winAuctionPrice = (adnPrice * winAdapter.rs).toInt()
                LogUtils.d(
                    TAG,
                    "mBidState:${bidState}     mADNPrice: ${adnPrice}      mWinAuctionPrice: $winAuctionPrice"
                )


                if (winAdapter.isHbAd) {
                    // Example: winAuctionPrice 140 gives a second price of 139; the winner is told
                    // its own ADN price and this value, then the strategy notifies every other
                    // bidder against 140.
                    val secondWinPrice = winAuctionPrice - 1
                    log("secondWinPrice ${secondWinPrice}")
                    it.notifyWinPrice(adnPrice, secondWinPrice)
                    auctionManager?.notifyAllWinLose(it, winAuctionPrice)
                }
                AdEventReporter.report(winAdapter, "adFill")
                // Destroying the other unloaded adapters happens before the view is delivered; the
                // winner is in the "loaded" state and survives this.
                loadNextAdapter()
                cancelAuctionTimer()
                val view = it.bannerView
                // If the winner has no view, initialized stays false, the listener is not told,
                // and a later computeResult call can still settle.
                if (view != null) {
                    initialized = true
                    (listener as Listener).onAdReady(view)
                    currentAdapter?.let {
                        AdEventReporter.report(adapters[it], "networkTriggerDisplay")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, " SDK calling completeAuction got error!", e)
            CrashManager.reportException(TAG,"completeAuction",e)
        }

    }

    /**
     * Builds a new strategy over the two item lists and the shared tracking map, then starts
     * loading with the two completion callbacks; the non-null assertion is safe because the field
     * was assigned just before.
     */
    private suspend fun loadAdStrategy(
        waterfallItems: ArrayList<WaterfallStrategy.AdapterItem<BannerAdapter>>,
        hbItems: ArrayList<HeadBidingStrategy.AdapterItem<BannerAdapter>>
    ) {
        auctionManager = BidWaterfallStrategy(
            hbItems,
            waterfallItems,
            adapters,
        )

        LogUtils.i(TAG, "loadAdStrategy started")
        auctionManager!!.loadLineItems(
            this::onHbAuctionComplete,
            this::onPbAuctionComplete
        )
    }


    /**
     * Loads one adapter and suspends until it reports a load outcome, resuming with true on fill
     * and false on no-fill or when load itself throws. The callback object stays attached
     * afterwards and forwards display events for the winner.
     */
    private suspend fun loadAdViaAdapter(
        adInfo: BannerAdRequest,
        adapter: BannerAdapter,


    ): Boolean {
        return suspendCancellableCoroutine<Boolean> { cont ->


            val adapterCallback = object : BannerAdListener {

                // Forwards to onAdExpanded with the current winner's view, not necessarily this
                // adapter's view.
                override fun onBannerLoaded() {
                    try {
                        currentAdapter?.bannerView?.let {
                            (listener as Listener).onAdExpanded(it)
                        }
                        log("${adapters[adapter]?.adnName} load Expanded")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdExpanded error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdExpanded error").toString())
                    }

                }

                // Forwards to onAdCollapsed with the current winner's view.
                override fun onBannerFailed() {
                    try {
                        currentAdapter?.bannerView?.let {
                            (listener as Listener).onAdCollapsed(it)
                        }
                        log("${adapters[adapter]?.adnName} load Collapsed")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdCollapsed error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdCollapsed error").toString())
                    }
                }

                // Marks the record "loaded", converts the stored start timestamp in networkLatency
                // into a duration, records the origin price, reports the fill, counts the
                // completion and then resumes the suspended load.
                override fun onAdLoaded() {
                    try {

                        adapters[adapter]?.adapterState = "loaded"
                        adapters[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.networkLatency!!

                        try {
                            // HB records take the adapter's live eCPM and PB records their
                            // configured price, 0 if absent. The inner catch keeps a failing eCPM
                            // read from skipping the fill report and the completion count.
                            adapters[adapter]?.originPrice = if (adapters[adapter]?.isHbAd == true) adapter.ecpm else adapters[adapter]?.price?:0
                        } catch (e: Exception) {
                            CrashManager.reportError(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onLoadSuccess on getEcpm error").toString())
                        }

                        AdEventReporter.report(adapters[adapter], "networkFill")
                        onAdnComplete(true, adInfo, adapter)
                        cont.resume(true)
                        log("${adapters[adapter]?.adnName} load success isHbAd = ${adapters[adapter]?.isHbAd}")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onLoadSuccess error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onLoadSuccess error").toString())
                    }

                }

                // Mirror of onAdLoaded for no-fill: stores the "failed" state, the load duration
                // and the error code, then counts the completion and resumes with false.
                override fun onAdLoadFailed(errorCode: MPAdRequestStatus.AdapterAdRequestStatus) {
                    try {
                        adapters[adapter]?.adapterState = "failed"
                        adapters[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.networkLatency!!
                        adapters[adapter]?.errorCode = errorCode

                        AdEventReporter.report(adapters[adapter], "networkNoFill")
                        onAdnComplete(false, adInfo, adapter)
                        cont.resume(false)
                        log("${adapters[adapter]?.adnName} load failure  isHbAd = ${adapters[adapter]?.isHbAd}  Msg: ${errorCode.message}")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onLoadFailed error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onLoadFailed error").toString())
                    }

                }

                // Click, dismiss, impression and display events reach the listener only after a
                // winner has been chosen.
                override fun onAdClicked() {
                    try {
                        if (currentAdapter != null) {
                            AdEventReporter.report(adapters[adapter], "networkClick")
                            listener.onAuctionResult(HashMap())
                            AdEventReporter.report(adapters[adapter], "click")
                        }
                        log("${adapters[adapter]?.adnName} ad clicked")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdClicked error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdClicked error").toString())
                    }

                }

                override fun onAdDismissed() {
                    try {
                        if (currentAdapter != null) {
                            listener.onAdDismissed()
                        }
                        log("${adapters[adapter]?.adnName} ad dismissed")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdDismissed error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdDismissed error").toString())
                    }

                }

                override fun onAdImpression() {
                    try {
                        if (currentAdapter != null) {
                            adapters[adapter]?.renderLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.networkLatency!!
                            // winPrice records minPriority at impression time, so it is the
                            // adjusted winning price only when the winner's passthrough flag is 1.
                            adapters[adapter]?.winPrice = minPriority
                            AdEventReporter.report(adapters[adapter], "impression")
                            listener.onAdLoaded()
                        }
                        log("${adapters[adapter]?.adnName} ad impression")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdImpression error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdImpression error").toString())
                    }

                }

                override fun onAdExpired() {
                    try {
                        if (currentAdapter != null) {
                            AdEventReporter.report(adapters[adapter], "networkDisplayFailed")
                            listener.onAdShown()
                        }
                        log("${adapters[adapter]?.adnName} ad displayed failed")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdDisplayFailed error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdDisplayFailed error").toString())
                    }

                }

                override fun onAdPlayed() {
                    try {
                        if (currentAdapter != null) {
                            AdEventReporter.report(adapters[adapter], "networkDisplay")
                            listener.onAdExpired()
                        }
                        log("${adapters[adapter]?.adnName} ad displayed")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onAdDisplayed error ", e)
                        CrashManager.reportError(TAG,"loadAdViaAdapter",e,JSONObject().put("msg","onAdDisplayed error").toString())
                    }

                }
            }
            // networkLatency holds the load start time until a load callback replaces it with the
            // elapsed duration.
            try {
                adapterRefs[adapter] = WeakReference(adapterCallback)
                adapters[adapter]?.adapterState = "loading"
                adapters[adapter]?.networkLatency = SystemClock.elapsedRealtime()
                AdEventReporter.report(adapters[adapter], "networkLoad")

                adapter.load(adInfo, adapterCallback)
                log("${adapters[adapter]?.adnName} load started  (isHbAd:${adapters[adapter]?.isHbAd})")
            } catch (e: Exception) {
                LogUtils.e(TAG, "loadAdViaAdapter error ", e)
                CrashManager.reportException(TAG,"loadAdViaAdapter",e)
                // Resumes only if still active, so a cancelled caller is not resumed and the
                // strategy does not wait forever when load throws.
                if (cont.isActive) cont.resume(false)

            }
        }
    }


    /**
     * Zeroes all four load counters; called before the adapter lists are configured for a new
     * request.
     */
    private fun resetCounters() {
        loadHbAdCount = 0
        loadPbAdCount = 0
        loadHbAdCompleteCount = 0
        loadPbAdCompleteCount = 0

    }

    /**
     * Starts a new auction: initialized is cleared before the base class setup runs, configuration
     * reads activeRequest afterwards, and an empty adapter set fails at once with AdapterNotFound.
     * Any exception is logged and reported rather than thrown.
     */
    override suspend fun requestAuction(adSlotConfig: AdSlotConfig, pbAdList: List<AdConfigItem>, hbAdList: List<AdConfigItem>, expireTimestamp: Long) {

        try {
            this.initialized = false
            super.requestAuction(adSlotConfig, pbAdList, hbAdList, expireTimestamp)
            this.resetCounters()

            val hbAdapterItems = configureHbAds(hbAdList)
            val pbAdapterItems = configurePbAds(pbAdList)

            if (hbAdapterItems.isEmpty() && pbAdapterItems.isEmpty()) {
                cancelAuctionTimer()
                this.initialized = true
                listener.onAuctionFailed(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                reportAuctionFailure(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }

            // Suspends while the strategy loads the items built above.
            this@PassiveBidLoader.loadAdStrategy(pbAdapterItems, hbAdapterItems)
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAd error ", e)
            CrashManager.reportException(TAG,"loadAd",e)
        }


    }

    /**
     * Turns each HB config entry into a request, an adapter and a tracking record marked isHbAd.
     * An entry whose adapter cannot be created or whose setup throws is skipped, but loadHbAdCount
     * is already set from the full list size.
     */
    private fun configureHbAds(headBids: List<AdConfigItem>): ArrayList<HeadBidingStrategy.AdapterItem<BannerAdapter>> {
        val hbAdapterItems = arrayListOf<HeadBidingStrategy.AdapterItem<BannerAdapter>>()
        this@PassiveBidLoader.loadHbAdCount = headBids.size

        headBids.forEach { adnItem ->
            try {
                var keyword = adnItem.keyword
                var size = activeRequest!!.size
                var idValue = activeRequest!!.placementId
                var bidRef = activeRequest!!.adType.typeName
                // The request carries the slot's ad type name and placement id taken from
                // activeRequest, and is flagged true for HB.
                var adInfo: BannerAdRequest =
                    BannerAdRequest(
                        context,
                        keyword,
                        size,
                        adnItem,
                        true,
                        extraData = bidRef,
                        extraInfo = idValue
                    )

                var adapter = AdapterFactory.createBannerAdapter(adInfo)
                // Config fields are copied into the tracking record under their tracking names;
                // the record is keyed by the adapter instance and shared with the strategy items.
                if (adapter != null) {
                    adapters[adapter] = AdTrackingInfo(
                        adType = adapterTypeId,
                        channelName = keyword,
                        adnName = keyword,
                        placementId = idValue,
                        isHbAd = true,
                        price = adnItem.count,
                        rs = adnItem.opacity,
                        bidPt = adnItem.bidPassthrough,
                        thirdPartyPlacementId = adnItem.category,
                        placementGroupId = adnItem.query,
                        placementGroupName = adnItem.label,
                        experimentId = adnItem.maxResults,
                        experimentTag = adnItem.hint,
                        br = adnItem.br,
                    )
                    // Each item keeps its own timeout from the config and loads through
                    // loadAdViaAdapter.
                    hbAdapterItems.add(
                        HeadBidingStrategy.AdapterItem(
                            adInfo,
                            adapter,
                            adnItem.timeMillis,
                            this@PassiveBidLoader::loadAdViaAdapter,
                            adapters
                        )
                    )
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "configureHbAd error ", e)
                CrashManager.reportException(TAG,"configureHbAd",e)
            }

        }
        return hbAdapterItems
    }

    /**
     * Same construction as configureHbAds for waterfall entries: the request is flagged false and
     * additionally receives the entry's start index, end index and max count positionally.
     */
    fun configurePbAds(pbAds: List<AdConfigItem>): ArrayList<WaterfallStrategy.AdapterItem<BannerAdapter>> {
        val pbAdapterItems = arrayListOf<WaterfallStrategy.AdapterItem<BannerAdapter>>()
        // Set from the full list before any adapter is created, and decremented later as PB loads
        // complete.
        loadPbAdCount = pbAds.size

        pbAds.forEach { adnItem ->
            try {
                var keyword = adnItem.keyword
                var size = activeRequest!!.size
                var pageIndex = adnItem.startIndex
                var pageSize = adnItem.endIndex
                var nextPage = adnItem.maxCount
                var idValue = activeRequest!!.placementId
                var bidRef = activeRequest!!.adType.typeName
                var adInfo: BannerAdRequest = BannerAdRequest(
                    context,
                    keyword,
                    size,
                    adnItem,
                    false,
                    pageIndex,
                    pageSize,
                    nextPage,
                    bidRef,
                    idValue
                )

                var adapter = AdapterFactory.createBannerAdapter(adInfo)
                if (adapter != null) {
                    adapters[adapter] = AdTrackingInfo(
                        adType = adapterTypeId,
                        channelName = keyword,
                        adnName = keyword,
                        placementId = idValue,
                        isHbAd = false,
                        price = adnItem.count,
                        rs = adnItem.opacity,
                        bidPt = adnItem.bidPassthrough,
                        thirdPartyPlacementId = adnItem.category,
                        placementGroupId = adnItem.query,
                        placementGroupName = adnItem.label,
                        experimentId = adnItem.maxResults,
                        experimentTag = adnItem.hint,
                        br = adnItem.br,
                    )
                    pbAdapterItems.add(
                        WaterfallStrategy.AdapterItem(
                            adInfo,
                            adapter,
                            adnItem.timeMillis,
                            this@PassiveBidLoader::loadAdViaAdapter,
                            adapters
                        )
                    )
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "configurePBAd error ", e);
                CrashManager.reportException(TAG,"configurePBAd",e)
            }
        }

        return pbAdapterItems
    }


    /**
     * Companion holding the log tag shared by every log and crash report in this class.
     */
    companion object AdapterFactoryHolder {
        private val TAG = PassiveBidLoader::class.java.simpleName
    }
}
