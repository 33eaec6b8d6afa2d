/*
 * Runs one native-ad auction that loads header-bidding and waterfall adapters side by side, then
 * exposes the winning adapter's views, data and video controls. requestAuction builds one adapter
 * per model with AdapterFactory and records an AdTrackingInfo for it in the shared adapters map.
 * It hands both item lists to a BidWaterfallStrategy, and each item carries loadAdViaAdapter as
 * its loader. Load results feed onAdnComplete and the strategy callbacks, which meet in
 * computeResult; completeAuction then prices the chosen winner, sends win and loss notices and
 * calls onAuctionComplete. The initialized flag lets that outcome happen once per auction, and
 * requestNextAd clears the winner and its prices before the next auction.
 */
package com.cylelin.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.download.AdRenderer
import com.cylelin.base.LogUtils
import ads.adapter.BaseAdRequest
import ads.adapter.BaseNativeAdapter
import ads.adapter.VideoAdListener
import ads.model.SearchConfig as AdModel
import ads.report.event.InternalAdapterInfo as AdTrackingInfo
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import com.cylelin.base.AdSlotConfig as AdRequest
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPNativeData
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The winner lives in currentAdapter and the view and playback members reach it through safe
 * calls; the video and lifecycle methods catch their exceptions and send them to CrashManager and
 * the internal log instead of throwing.
 */
class PassiveBidNativeAd(context: Context, listener: BidAdListener) :
    AbstractAdAuction(context, listener) {
    /**
     * Set to the number of waterfall models; onAdnComplete decrements it on every waterfall
     * result, so it tracks the waterfall loads still outstanding.
     */
    private var loadPbAdCount: Int = 0
    /**
     * Set from the header-bidding model count before any adapter is created, and compared with
     * loadHbAdCompleteCount to tell when every bid has answered.
     */
    private var loadHbAdCount: Int = 0
    /**
     * Counts only successful waterfall loads; a single success is enough for onAdnComplete to
     * treat the waterfall side as settled.
     */
    private var loadPbAdCompleteCount: Int = 0
    /**
     * Counts header-bidding results, successes and failures alike.
     */
    private var loadHbAdCompleteCount: Int = 0
    /**
     * Replaced by runPostBidFlow on each auction; computeResult and loadNextAdapter read its
     * finish flags and item lists.
     */
    private var postBidFlow: BidWaterfallStrategy<BaseNativeAdapter>? = null
    /**
     * The auction winner, set by computeResult and cleared by requestNextAd; the adapter callbacks
     * forward events to the listener only while this is non-null.
     */
    var currentAdapter: BaseNativeAdapter? = null
    /**
     * Taken from the request in requestAuction; adFormat falls back to AdType.Native while it is
     * null.
     */
    var adType: AdType? = null
    /**
     * Keeps each listener passed to adapter.load reachable from this object until loadNextAdapter
     * clears the map.
     */
    private var adStateMap: MutableMap<BaseNativeAdapter, VideoAdListener> = HashMap()
    /**
     * The winner's download-dialog handler, or null while no winner is set.
     */
    override val adapter: AdRenderer? get() {
        return currentAdapter?.getDownloadDialogClickListener()

    }


    override fun startVideo() {
        try {
            currentAdapter?.startVideo()
        } catch (exp: Exception) {
            CrashManager.report(TAG, "startVideo", exp)
            logMessage("startVideo error ", exp)
        }
    }

    /**
     * Stamps winAuctionPrice onto the returned data, so adPrice is 0 before completeAuction runs
     * and again after requestNextAd; any exception is reported and the result is null.
     */
    fun getNativeAdData(): MPNativeData? {
        try {
            return currentAdapter?.getNativeAdData()?.apply {
                this.adPrice = winAuctionPrice
            }
        } catch (exp: Exception) {
            CrashManager.report(TAG, "getNativeAdData", exp)
            logMessage("getNativeAdData error ", exp)
        }
        return null
    }

    override val adFormat: AdType get() {
        return adType ?: AdType.Native
    }

    override val adResponse: AdTrackingInfo? get() {
        return if (currentAdapter == null) {
            null
        } else {
            // Looks up the winner's entry in the adapters map that createHbAdItems and
            // createPbAdItems fill.
            adapters[currentAdapter as BaseNativeAdapter]
        }
    }

    /**
     * Reports the ad as available unconditionally, whether or not a winner exists.
     */
    override val isAdAvailable: Boolean get() {
        return true
    }

    override val adView: View? get() {
        return currentAdapter?.getMediaView()
    }

    /**
     * The winner's shake view serves as the native view.
     */
    override val nativeView: View? get() {
        return currentAdapter?.getShakeView()
    }

    /**
     * Expanding the ad pauses the winner's video.
     */
    override fun onAdExpanded() {
        try {
            currentAdapter?.pauseVideo()
        } catch (exp: Exception) {
            CrashManager.report(TAG, "pauseVideo", exp)
            logMessage("pauseVideo error ", exp)
        }
    }

    override fun stopVideo() {
        try {
            currentAdapter?.stopVideo()
        } catch (exp: Exception) {
            CrashManager.report(TAG, "stopVideo", exp)
            logMessage("stopVideo error ", exp)
        }
    }

    /**
     * Leaving the application calls resume on the winner, while onAdLoadStart below calls pause.
     */
    override fun onAdLeftApplication() {
        try {
            currentAdapter?.resume()
        } catch (exp: Exception) {
            CrashManager.report(TAG, "resume", exp)
            logMessage("resume error ", exp)
        }
    }

    override fun onAdLoadStart() {
        try {
            currentAdapter?.pause()
        } catch (exp: Exception) {
            CrashManager.report(TAG, "pause", exp)
            logMessage("pause error ", exp)
        }
    }


    /**
     * Destroys the winner and zeroes its prices and bid state, so minPriority falls back to the
     * base value and getNativeAdData reports price 0 until another auction completes.
     */
    override fun requestNextAd() {

        currentAdapter?.let { destroyAdapter(it) }
        currentAdapter = null
        winAuctionPrice = 0
        adnPrice = 0
        bidState = 0
    }


    /**
     * Binds the caller's views to the winner and then reports networkTriggerDisplay with its
     * tracking entry; both steps are skipped when no winner is set.
     */
    fun registerNativeView(
        parentView: ViewGroup?,
        clickableViews: List<View?>?,
        clickableViewsWithConfirmDialog: List<View?>?,
        shakeView: List<View?>?
    ) {
        try {

            currentAdapter?.registerNativeView(
                parentView,
                clickableViews,
                clickableViewsWithConfirmDialog,
                shakeView
            )
            currentAdapter?.let {
                AdEventReporter.instance.report(adapters[it], "networkTriggerDisplay")
            }
        } catch (exp: Exception) {
            CrashManager.report(TAG, "registerNativeView", exp)
            logMessage("registerNativeView error ", exp)
        }

    }


    override suspend fun requestAuction(
        request: AdRequest,
        pbAdModels: List<AdModel>,
        hbAdModels: List<AdModel>,
        timeout: Long
    ) {
        try {
            // initialized marks that this auction already has an outcome; computeResult ignores
            // every call while it is true, so it must be cleared before any adapter can report.
            initialized = false
            resetCounters()
            // adType is set before the item lists are built because both builders pass adFormat to
            // AdapterFactory.
            adType = request.adType
            super.requestAuction(request, pbAdModels, hbAdModels, timeout)
            // pbAdModels become WaterfallStrategy items and hbAdModels become HeadBidingStrategy
            // items; runPostBidFlow takes the header-bidding list first.
            val waterfallAdapterInfos = createPbAdItems(pbAdModels)
            val pbAdapterInfos = createHbAdItems(hbAdModels)
            // When no model yields an adapter, the auction fails at once with AdapterNotFound
            // after stopping the timer and marking the outcome as settled.
            if (waterfallAdapterInfos.isEmpty() && pbAdapterInfos.isEmpty()) {
                cancelAuctionTimer()
                initialized = true
                listener.onAuctionFailed(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                reportAuctionFailure(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            runPostBidFlow(pbAdapterInfos, waterfallAdapterInfos)
        } catch (exp: Exception) {
            // Exceptions here are only logged and reported; no listener callback is made from this
            // path.
            LogUtils.e(TAG, "loadAd error ", exp)
            CrashManager.report(TAG, "loadAd", exp)
        }
    }

    /**
     * Decides the auction once the strategy says every bid has finished; it is reached from both
     * strategy callbacks and from onAdnComplete, and returns at once after initialized is set.
     */
    private fun computeResult() {
        try {
            val isBidAllFinished = postBidFlow?.isBidAllFinished()
            val isWaterfallAllFinished = postBidFlow?.isWaterfallAllFinished()
            LogUtils.i(
                TAG,
                "computeResult isBidAllFinished:" + isBidAllFinished + "  mIsComputeResult:" + initialized
            )
            // A null postBidFlow yields null flags, which pass this check; only an explicit false
            // makes it wait.
            if (isBidAllFinished == false || initialized) {
                return
            }
            val winner = postBidFlow?.getBestWinnerItem()
            val winnerAdapter = winner as? BaseNativeAdapter
            // currentAdapter takes the strategy's pick even when that is null, so a failed pick
            // leaves no winner behind.
            currentAdapter = winnerAdapter
            if (winnerAdapter == null) {
                logMessage("isWaterfallAllFinished = " + isWaterfallAllFinished, null)
                // With no winner, the auction fails with AuctionNoFill only once the waterfall has
                // also finished; otherwise this returns and waits for a later call.
                if (isWaterfallAllFinished == true) {
                    if (currentAdapter != null) {
                        logMessage("bid item win .", null)
                        completeAuction(null)
                    } else {
                        logMessage("no waterfall item can be used.", null)
                        cancelAuctionTimer()
                        initialized = true
                        listener.onAuctionFailed(MPAdRequestStatus.AuctionNoFill)
                        // loadNextAdapter destroys the adapters that did not load and cleans up
                        // the strategy before the failure is reported.
                        loadNextAdapter()
                        reportAuctionFailure(MPAdRequestStatus.AuctionNoFill)
                    }
                }
                return
            }
            // completeAuction prices the winner from the tracking entry it finds through
            // currentAdapter.
            completeAuction(adapters[winnerAdapter])
        } catch (exp: Exception) {
            LogUtils.e(TAG, "computeResult error ", exp)
            CrashManager.report(TAG, "computeResult", exp)
        }
    }

    /**
     * Strategy callback for a finished waterfall item; the item only goes to the log and the
     * decision is left to computeResult.
     */
    private fun onPbAuctionComplete(item: WaterfallStrategy.AdapterItem<BaseNativeAdapter>?) {
        logMessage("PB auction complete :" + item?.adapter, null)
        computeResult()

    }

    /**
     * Strategy callback for a finished header-bidding item, handled the same way.
     */
    private fun onHbAuctionComplete(item: HeadBidingStrategy.AdapterItem<BaseNativeAdapter>?) {
        logMessage("HB auction complete :" + item?.adapter, null)
        computeResult()
    }

    /**
     * Prices the winner, notifies the bidders and closes the auction; it does nothing when
     * currentAdapter is null.
     */
    private fun completeAuction(adInfo: AdTrackingInfo?) {

        try {
            currentAdapter?.let { adapter ->
                val info = adapters[currentAdapter as BaseNativeAdapter]!!
                // auctionLatency is measured from requestStartTime, which must be non-null here;
                // otherwise the !! throws and the catch below reports it.
                info.auctionLatency =
                    SystemClock.elapsedRealtime() - requestStartTime!!
                info.loadLatency = auctionStartTime
                // Header-bidding winners are priced from the adapter's live ecpm; waterfall
                // winners are priced from the configured price.
                adnPrice = if (info.isHbAd) adapter.ecpm else info.price
                // bidState is copied from bidPt; minPriority returns winAuctionPrice only when it
                // equals 1.
                bidState = info.bidPt
                // Worked example: adnPrice 1000 with rs 0.8 gives 800.0, truncated to
                // winAuctionPrice 800.
                winAuctionPrice = (adnPrice * info.rs).toInt()
                LogUtils.i(
                    TAG,
                    "mBidState:" + bidState + "     mADNPrice: " + adnPrice + "      mWinAuctionPrice: " + winAuctionPrice
                )
                if (info.isHbAd) {
                    // With winAuctionPrice 800, a header-bidding winner is told adnPrice 1000 and
                    // second price 799, and the strategy then notifies every item of win or loss
                    // against 800.
                    val secondWinPrice = winAuctionPrice - 1
                    logMessage("secondWinPrice " + secondWinPrice, null)
                    adapter.notifyWinPrice(adnPrice, secondWinPrice)
                    postBidFlow?.notifyAllWinLose(adapter, winAuctionPrice)
                }
                AdEventReporter.instance.report(info, "adFill")
                // Prices and state are settled before the listener hears onAuctionComplete, so
                // getNativeAdData and minPriority read this auction's values; loadNextAdapter
                // destroys only adapters not marked loaded.
                loadNextAdapter()
                cancelAuctionTimer()
                initialized = true
                (listener as BidAdListener).onAuctionComplete()
            }
        } catch (exp: java.lang.Exception) {
            LogUtils.e(TAG, " SDK calling completeAuction got error!", exp)
            CrashManager.report(TAG, "completeAuction", exp)
        }
    }

    private fun logMessage(message: String, ex: Exception?) {
        Logger.logInternal(TAG, message, ex)
    }

    /**
     * Extends AuctionListener with the winner's video events and the successful auction outcome;
     * the adapter callbacks check for this type before forwarding video events.
     */
    interface BidAdListener : AuctionListener {
        fun onVideoStart()
        fun onVideoCompleted()
        fun onAuctionComplete()
        fun onVideoError(error: String?)
    }

    // Resumes with true when the adapter fills and with false when it fails to load.
    suspend fun loadAdViaAdapter(
        adRequest: BaseAdRequest,
        adapter: BaseNativeAdapter
    ): Boolean = suspendCancellableCoroutine { continuation ->

        val adListener = object : VideoAdListener {
            // onAdnComplete runs before the caller resumes with true, so the completion counters
            // already include this result when the strategy continues.
            override fun onAdLoaded() {
                try {
                    adapters[adapter]?.adapterState = "loaded"
                    // networkLatency is the time since loadAdViaAdapter stamped requestStartTime;
                    // a missing stamp throws and is caught below.
                    adapters[adapter]?.let { it.networkLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.requestStartTime!! }
                    // A failure while reading the price is reported on its own, so the fill is
                    // still reported, counted and resumed.
                    try {
                        // This uses the same pricing rule as completeAuction: ecpm for
                        // header-bidding adapters, the configured price otherwise, and 0 when
                        // there is no tracking entry.
                        adapters[adapter]?.let { it.originPrice = if (adapters[adapter] != null && adapters[adapter]!!.isHbAd) adapter.ecpm else adapters[adapter]?.price ?: 0 }
                    } catch (exp: Exception) {
                        LogUtils.e(TAG, "onLoadSuccess on getEcpm error ", exp)
                        CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onLoadSuccess on getEcpm error ").toString())
                    }
                    AdEventReporter.instance.report(adapters[adapter], "networkFill")
                    onAdnComplete(true, adRequest, adapter)
                    continuation.resume(true)
                    logMessage(adapters[adapter]?.adnName + " load success  isHbAd = " + adapters[adapter]?.isHbAd, null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onLoadSuccess error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onLoadSuccess error ").toString())
                }
            }

            // Mirrors onAdLoaded for a failed load: it stores the error on the tracking entry,
            // counts the result and resumes with false.
            override fun onAdLoadFailed(error: MPAdRequestStatus.AdapterAdRequestStatus) {
                try {
                    adapters[adapter]?.adapterState = "failed"
                    adapters[adapter]?.let { it.networkLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.requestStartTime!! }
                    adapters[adapter]?.errorCode = error
                    AdEventReporter.instance.report(adapters[adapter], "networkNoFill")
                    onAdnComplete(false, adRequest, adapter)
                    continuation.resume(false)
                    logMessage(adapters[adapter]?.adnName + " load failure  isHbAd = " + adapters[adapter]?.isHbAd + "  Msg: " + error.message, null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onLoadFailed error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onLoadFailed error ").toString())
                }
            }

            override fun onAdPlayed() {
                try {
                    // Like the other display callbacks, this only checks that some winner is set,
                    // not that this adapter is that winner.
                    currentAdapter?.let {
                        AdEventReporter.instance.report(adapters[adapter], "networkDisplay")
                        listener.onAdExpired()
                    }
                    logMessage(adapters[adapter]?.adnName + " ad displayed", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onAdDisplayed error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onAdDisplayed error ").toString())
                }
            }

            override fun onAdClicked() {
                try {
                    currentAdapter?.let {
                        AdEventReporter.instance.report(adapters[adapter], "networkClick")
                        listener.onAuctionResult(hashMapOf())
                        AdEventReporter.instance.report(adapters[adapter], "click")
                    }
                    logMessage(adapters[adapter]?.adnName + " ad clicked", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onAdClicked error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onAdClicked error ").toString())
                }
            }

            override fun onAdDismissed() {
                try {
                    currentAdapter?.let {
                        listener.onAdDismissed()
                    }
                    logMessage(adapters[adapter]?.adnName + " ad dismissed", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onAdDismissed error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onAdDismissed error ").toString())
                }

            }

            override fun onAdExpired() {
                try {
                    currentAdapter?.let {
                        AdEventReporter.instance.report(adapters[adapter], "networkDisplayFailed")
                        listener.onAdShown()
                    }
                    logMessage(adapters[adapter]?.adnName + " ad displayed failed", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onAdDisplayFailed error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onAdDisplayFailed error ").toString())
                }
            }

            override fun onAdImpression() {
                try {
                    currentAdapter?.let {
                        // renderLatency is measured from the same load start as networkLatency, so
                        // it includes the load time.
                        adapters[adapter]?.let { it.renderLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.requestStartTime!! }
                        // winPrice records minPriority, which is winAuctionPrice only when
                        // bidState is 1 and the base value otherwise.
                        adapters[adapter]?.winPrice = minPriority
                        AdEventReporter.instance.report(adapters[adapter], "impression")
                        listener.onAdLoaded()
                    }
                    logMessage(adapters[adapter]?.adnName + " ad impression", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onAdImpression error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onAdImpression error ").toString())
                }
            }


            override fun onVideoCompleted() {
                try {
                    currentAdapter?.let {
                        // Video events are forwarded only when the listener implements
                        // BidAdListener.
                        if (listener is BidAdListener) {
                            (listener as BidAdListener).onVideoCompleted()
                        }
                    }

                    logMessage(adapters[adapter]?.adnName + " onVideoCompleted", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onVideoCompleted error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onVideoCompleted error ").toString())
                }
            }

            override fun onVideoError(error: String?) {
                try {
                    currentAdapter?.let {
                        if (listener is BidAdListener) {
                            (listener as BidAdListener).onVideoError(error)
                        }
                    }

                    logMessage(adapters[adapter]?.adnName + " onVideoError  msg：" + error, null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onVideoError error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onVideoError error ").toString())
                }
            }

            override fun onVideoStart() {
                try {
                    currentAdapter?.let {
                        if (listener is BidAdListener) {
                            (listener as BidAdListener).onVideoStart()
                        }
                    }
                    logMessage(adapters[adapter]?.adnName + " onVideoStart", null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onVideoStart error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onVideoStart error ").toString())
                }
            }
        }
        // The listener is stored and the entry marked loading with a start time before load is
        // called, so callbacks that fire inside load already find both set.
        adStateMap[adapter] = adListener

        adapters[adapter]?.adapterState = "loading"
        adapters[adapter]?.requestStartTime = SystemClock.elapsedRealtime()

        AdEventReporter.instance.report(adapters[adapter], "networkLoad")
        adapter.load(adRequest, adListener)
        logMessage(
            adapters[adapter]?.adnName + " load started  (isHbAd:" + adapters[adapter]?.isHbAd + ")",
            null
        )

    }


    /**
     * Example: after a winner with bidState 1 and winAuctionPrice 800 this returns 800; with
     * bidState 0 or no winner it returns the base class value.
     */
    override val minPriority: Int get() {
        return if (currentAdapter != null && bidState == 1) {
            winAuctionPrice
        } else {
            super.minPriority
        }
    }


    override
    /**
     * Ends the loading phase: it drops the stored listeners and destroys every header-bidding and
     * waterfall adapter whose state is not loaded, so loading and failed adapters are released
     * while loaded ones stay alive.
     */
    fun loadNextAdapter() {

        try {
            logMessage("Cancelling Passive Bidder flow", null)
            adStateMap.clear()
            postBidFlow?.mHbListOfItems?.let {
                for (item in it.filter { adapters[it.adapter]?.adapterState != "loaded" }) {
                    destroyAdapter(item.adapter)
                }
            }
            postBidFlow?.mPbListOfItems?.let {
                for (item in it.filter { adapters[it.adapter]?.adapterState != "loaded" }) {
                    destroyAdapter(item.adapter)
                }
            }

            postBidFlow?.cleanUp()
        } catch (exp: Exception) {
            LogUtils.e(TAG, "cancelPBFlow error ", exp)
            CrashManager.report(TAG, "cancelPBFlow", exp)
        }


    }

    /**
     * Builds one header-bidding item per model; the try inside the loop skips any model whose
     * request or adapter creation throws while the rest still load.
     */
    private fun createHbAdItems(innerWaterfall: List<AdModel>): ArrayList<HeadBidingStrategy.AdapterItem<BaseNativeAdapter>> {
        val headbidingItems = ArrayList<HeadBidingStrategy.AdapterItem<BaseNativeAdapter>>()
        // Taken from the model list before any adapter exists, so it also counts models that end
        // up with no item.
        loadHbAdCount = innerWaterfall.size
        for (configInfo in innerWaterfall) {
            try {
                val keyword = configInfo.keyword
                val renderer = activeRequest?.size
                // activeRequest!! throws when no request is active, which the catch turns into a
                // skipped model.
                val baseRequest = BaseAdRequest(
                    context,
                    keyword,
                    renderer,
                    configInfo,
                    true,
                    extraData = activeRequest!!.adType.typeName,
                    extraInfo = activeRequest!!.placementId
                )
                // A null adapter from the factory is skipped, with no tracking entry and no item.
                val headBidding: BaseNativeAdapter? = AdapterFactory.createNativeAdapter(baseRequest, adFormat)
                headBidding?.let {
                    // The entry is keyed by the adapter instance, and loadAdViaAdapter,
                    // computeResult and completeAuction all find it by that key; isHbAd true later
                    // selects ecpm pricing.
                    adapters.set(
                        it,
                        AdTrackingInfo(
                            adapterTypeId,
                            keyword,
                            keyword,
                            placementId = activeRequest?.placementId,
                            requestId = activeRequest?.requestId,
                            isHbAd = true,
                            price = configInfo.count,
                            rs = configInfo.opacity,
                            bidPt = configInfo.bidPassthrough,
                            thirdPartyPlacementId = configInfo.category,
                            placementGroupId = configInfo.query,
                            placementGroupName = configInfo.label,
                            experimentId = configInfo.maxResults,
                            experimentTag = configInfo.hint,
                            br = configInfo.br
                        )

                    )
                    // Each item carries loadAdViaAdapter as its loader along with the shared
                    // adapters map.
                    headbidingItems.add(
                        HeadBidingStrategy.AdapterItem(
                            baseRequest,
                            it,
                            configInfo.timeMillis,
                            ::loadAdViaAdapter,
                            adapters
                        )
                    )
                }

            } catch (exp: Exception) {
                LogUtils.e(TAG, "configureHbAd error ", exp)
                CrashManager.report(TAG, "configureHbAd", exp)
            }

        }
        return headbidingItems
    }


    /**
     * Built like createHbAdItems but with the flag false and the model's startIndex, endIndex and
     * maxCount passed positionally; isHbAd false makes the configured price the winning price.
     */
    private fun createPbAdItems(innerWaterfall: List<AdModel>): ArrayList<WaterfallStrategy.AdapterItem<BaseNativeAdapter>> {
        val waterItems = ArrayList<WaterfallStrategy.AdapterItem<BaseNativeAdapter>>()
        // onAdnComplete counts this down on every waterfall result.
        loadPbAdCount = innerWaterfall.size
        for (configInfo in innerWaterfall) {
            try {
                val keyword = configInfo.keyword
                val renderer = activeRequest?.size

                val baseRequest = BaseAdRequest(
                    context,
                    keyword,
                    renderer,
                    configInfo,
                    false,
                    configInfo.startIndex,
                    configInfo.endIndex,
                    configInfo.maxCount,
                    activeRequest!!.adType.typeName,
                    activeRequest!!.placementId
                )
                val waterfall: BaseNativeAdapter? = AdapterFactory.createNativeAdapter(baseRequest, adFormat)
                waterfall?.let {
                    adapters.set(
                        it,
                        AdTrackingInfo(
                            adapterTypeId,
                            keyword,
                            keyword,
                            placementId = activeRequest?.placementId,
                            requestId = activeRequest?.requestId,
                            isHbAd = false,
                            price = configInfo.count,
                            rs = configInfo.opacity,
                            bidPt = configInfo.bidPassthrough,
                            thirdPartyPlacementId = configInfo.category,
                            placementGroupId = configInfo.query,
                            placementGroupName = configInfo.label,
                            experimentId = configInfo.maxResults,
                            experimentTag = configInfo.hint,
                            br = configInfo.br
                        )

                    )
                    waterItems.add(
                        WaterfallStrategy.AdapterItem(
                            baseRequest,
                            it,
                            configInfo.timeMillis,
                            ::loadAdViaAdapter,
                            adapters
                        )
                    )
                }
            } catch (exp: Exception) {
                LogUtils.e(TAG, "configurePBAd error ", exp)
                CrashManager.report(TAG, "configurePBAd", exp)
            }
        }
        return waterItems
    }

    private suspend fun runPostBidFlow(
        pbAdapterInfos: ArrayList<HeadBidingStrategy.AdapterItem<BaseNativeAdapter>>,
        waterfallAdapterInfos: ArrayList<WaterfallStrategy.AdapterItem<BaseNativeAdapter>>
    ) {
        // A new strategy replaces any earlier one and receives the shared adapters map.
        postBidFlow = BidWaterfallStrategy(pbAdapterInfos, waterfallAdapterInfos, adapters)
        logMessage("PostBidFlow started", null)
        // The header-bidding and waterfall completion callbacks both end in computeResult.
        postBidFlow!!.loadLineItems(::onHbAuctionComplete, ::onPbAuctionComplete)
    }

    /**
     * Runs at the start of each auction, before the item builders set the counts again.
     */
    private fun resetCounters() {
        loadPbAdCount = 0
        loadHbAdCount = 0
        loadPbAdCompleteCount = 0
        loadHbAdCompleteCount = 0
    }


    /**
     * Tallies each adapter's result and, once bids and waterfall are settled, ends the bid group
     * and computes the result.
     */
    fun onAdnComplete(isSuccess: Boolean, request: BaseAdRequest, adapter: BaseNativeAdapter) {
        LogUtils.i(
            TAG, "AdnComplete  isHbAd: " + request.cacheEnabled + "  loadHbAdCount: "
                    + loadHbAdCount + "   loadHbAdCompleteCount:" + loadHbAdCompleteCount
                    + "   loadPbAdCount: " + loadPbAdCount + "    loadPbAdCompleteCount:" + loadPbAdCompleteCount
        )
        // cacheEnabled serves as the header-bidding flag here, which is how the log above labels
        // it.
        if (request.cacheEnabled) {
            loadHbAdCompleteCount++
        } else {
            if (isSuccess) {
                loadPbAdCompleteCount++
            }
            loadPbAdCount--
        }
        // Example with 2 bids and 3 waterfall models: one waterfall failure leaves loadPbAdCount
        // at 2 with no success, so after both bids answer the bid side is done but the waterfall
        // side is not, and nothing runs.
        val isHbAdnAllComplete = loadHbAdCount - loadHbAdCompleteCount <= 0
        val isPbAdnAllComplete = loadPbAdCompleteCount > 0 || loadPbAdCount <= 0

        // Only a header-bidding result can pass this check, so with no header-bidding models the
        // decision comes only from the strategy callbacks.
        if (isHbAdnAllComplete && isPbAdnAllComplete && request.cacheEnabled) {
            LogUtils.i(
                TAG, "AdnComplete  loadHbAdCount: "
                        + loadHbAdCount + "     loadPbAdCount: "
                        + loadPbAdCount + "   hbAdnAllComplete to computeResult"
            )
            // Main.immediate runs the block in place when already on the main thread and posts it
            // otherwise; the scope is created per call and not tied to this object.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                postBidFlow?.endBidGroup()
                computeResult()
            }

        }
    }

    companion object {
        private val TAG: String = PassiveBidNativeAd::class.java.simpleName
    }
}
