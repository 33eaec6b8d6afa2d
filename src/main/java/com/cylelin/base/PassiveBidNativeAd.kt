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
import ads.model.AdModel
import ads.report.event.AdTrackingInfo
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import ads.request.AdRequest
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

class PassiveBidNativeAd(context: Context, listener: BidAdListener) :
    AbstractAdAuction(context, listener) {
    private var loadPbAdCount: Int = 0
    private var loadHbAdCount: Int = 0
    private var loadPbAdCompleteCount: Int = 0
    private var loadHbAdCompleteCount: Int = 0
    private var postBidFlow: BidWaterfallStrategy<BaseNativeAdapter>? = null
    var currentAdapter: BaseNativeAdapter? = null
    var adType: AdType? = null
    private var adStateMap: MutableMap<BaseNativeAdapter, VideoAdListener> = HashMap()
    override fun getAdapter(): AdRenderer? {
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

    fun getNativeAdData(): MPNativeData? {
        try {
            return currentAdapter?.getNativeAdData()?.apply {
                // The returned data is stamped with the auction's winPrice, not the adapter's own
                // price.
                this.setAdPrice(winPrice)
            }
        } catch (exp: Exception) {
            CrashManager.report(TAG, "getNativeAdData", exp)
            logMessage("getNativeAdData error ", exp)
        }
        return null
    }

    override fun getCurrentAdapter(): AdType {
        // Native is the default when the request names no known type.
        return adType ?: AdType.Native
    }

    override fun getCurrentAdInfo(): AdTrackingInfo? {
        return if (currentAdapter == null) {
            null
        } else {
            // The cast needs currentAdapter to be non-null, which the branch above checks.
            adapters[currentAdapter as BaseNativeAdapter]
        }
    }

    override fun isAdAvailable(): Boolean {
        return true
    }

    override fun getMediaView(): View? {
        return currentAdapter?.getMediaView()
    }

    override fun getShakeView(): View? {
        return currentAdapter?.getShakeView()
    }

    /**
     * Expanding the ad pauses video playback.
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


    override fun requestNextAd() {

        // Pricing state is zeroed so a later getMinPriority or revenue read does not carry over
        // the last auction.
        currentAdapter?.let { destroy(it) }
        revenue = 0
        actualPrice = 0
        bidState = 0
    }


    fun registerNativeView(
        parentView: ViewGroup?,
        clickableViews: List<View>?,
        clickableViewsWithConfirmDialog: List<View>?,
        shakeView: List<View>?
    ) {
        try {

            currentAdapter?.registerNativeView(
                parentView,
                clickableViews,
                clickableViewsWithConfirmDialog,
                shakeView
            )
            currentAdapter?.let {
                // The display-trigger event is reported only after registration returns without
                // throwing.
                AdEventReporter.instance.report(adapters[it], "networkTriggerDisplay")
            }
        } catch (exp: Exception) {
            CrashManager.report(TAG, "registerNativeView", exp)
            logMessage("registerNativeView error ", exp)
        }

    }


    override suspend fun loadAd(
        request: AdRequest,
        pbAdModels: List<AdModel>,
        hbAdModels: List<AdModel>,
        timeout: Long
    ) {
        try {
            // initialized stays false until one of the terminal paths sets it: no adapters, no
            // fill, or a completed auction.
            initialized = false
            // Counters are reset before the create methods, because those methods set the totals
            // from the model lists.
            resetCounters()
            adType = AdType.fromName(request.adnInfo?.name)
            super.loadAd(request, pbAdModels, hbAdModels, timeout)
            val waterfallAdapterInfos = createPbAdItems(pbAdModels)
            val pbAdapterInfos = createHbAdItems(hbAdModels)
            // When neither list yields an adapter, the flow is never started and AdapterNotFound
            // is reported right away.
            if (waterfallAdapterInfos.isEmpty() && pbAdapterInfos.isEmpty()) {
                cancelAuctionTimer()
                initialized = true
                listener.onAuctionFailed(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                reportAuctionFailure(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            // The header-bidding items go first, matching the parameter order of runPostBidFlow.
            runPostBidFlow(pbAdapterInfos, waterfallAdapterInfos)
        } catch (exp: Exception) {
            LogUtils.e(TAG, "loadAd error ", exp)
            CrashManager.report(TAG, "loadAd", exp)
        }
    }

    private fun computeResult() {
        try {
            val isBidAllFinished = postBidFlow?.isBidAllFinished
            val isWaterfallAllFinished = postBidFlow?.isWaterfallAllFinished
            LogUtils.i(
                TAG,
                "computeResult isBidAllFinished:" + isBidAllFinished + "  mIsComputeResult:" + isComputeResult
            )
            // A null flow gives null rather than false, so it does not return here.
            // isComputeResult stops the result from being computed twice.
            if (isBidAllFinished == false || isComputeResult) {
                return
            }
            val winner = postBidFlow?.bestWinnerItem
            val winnerAdapter = winner as? BaseNativeAdapter
            // currentAdapter is set before the null check, so a failed auction leaves it null.
            currentAdapter = winnerAdapter
            if (winnerAdapter == null) {
                logMessage("isWaterfallAllFinished = " + isWaterfallAllFinished, null)
                // With no winner and the waterfall still running, this returns without a result
                // and waits for a later completion to call this again.
                if (isWaterfallAllFinished == true) {
                    if (currentAdapter != null) {
                        logMessage("bid item win .", null)
                        completeAuction(null)
                    } else {
                        logMessage("no waterfall item can be used.", null)
                        cancelAuctionTimer()
                        initialized = true
                        listener.onAuctionFailed(MPAdRequestStatus.AuctionNoFill)
                        // The flow is cancelled and adapters are torn down before the failure is
                        // reported.
                        loadNextAdapter()
                        reportAuctionFailure(MPAdRequestStatus.AuctionNoFill)
                    }
                }
                return
            }
            completeAuction(adapters[winnerAdapter])
        } catch (exp: Exception) {
            LogUtils.e(TAG, "computeResult error ", exp)
            CrashManager.report(TAG, "computeResult", exp)
        }
    }

    private fun onPbAuctionComplete(item: WaterfallStrategy.Item<BaseNativeAdapter>?) {
        logMessage("PB auction complete :" + item?.result, null)
        computeResult()

    }

    private fun onHbAuctionComplete(item: HeadBidingStrategy.Item<BaseNativeAdapter>?) {
        logMessage("HB auction complete :" + item?.result, null)
        computeResult()
    }

    private fun completeAuction(adInfo: AdTrackingInfo?) {

        try {
            currentAdapter?.let { adapter ->
                val info = adapters[currentAdapter as BaseNativeAdapter]!!
                info.auctionLatency =
                    SystemClock.elapsedRealtime() - requestStartTime!!
                info.loadLatency = auctionStartTime
                // Header-bidding winners are priced from the adapter's live ecpm; waterfall
                // winners are priced from the configured winPrice.
                actualPrice = if (info.isHbAdFlag) adapter.ecpm else info.winPrice
                bidState = info.bidPt
                // Revenue truncates toward zero. For example, actualPrice 120 with rs 0.7 gives
                // 84.
                revenue = (actualPrice * info.rs).toInt()
                LogUtils.i(
                    TAG,
                    "mBidState:" + bidState + "     mADNPrice: " + actualPrice + "      mWinAuctionPrice: " + winPrice
                )
                if (info.isHbAdFlag) {
                    // The second price sent to the network is one below the auction's winPrice.
                    // For example, a winPrice of 500 is reported as 499.
                    val secondWinPrice = winPrice - 1
                    logMessage("secondWinPrice " + secondWinPrice, null)
                    adapter.notifyWinPrice(actualPrice, secondWinPrice)
                    postBidFlow?.notifyAllWinLose(adapter, winPrice)
                }
                AdEventReporter.instance.report(info, "adFill")
                // This cancels the flow and destroys every adapter that is not "loaded". It runs
                // before initialized is set and before the listener is told.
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
            override fun onAdLoaded() {
                try {
                    adapters[adapter]?.adapterState = "loaded"
                    // The latency is measured from the requestStartTime set just before
                    // adapter.load below.
                    adapters[adapter]?.let { it.networkLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.requestStartTime!! }
                    try {
                        // This uses the same pricing rule as completeAuction: ecpm for
                        // header-bidding adapters, the configured winPrice otherwise, and 0 when
                        // there is no tracking entry.
                        adapters[adapter]?.let { it.originPrice = if (adapters[adapter] != null && adapters[adapter]!!.isHbAdFlag) adapter.ecpm else adapters[adapter]?.winPrice ?: 0 }
                    } catch (exp: Exception) {
                        LogUtils.e(TAG, "onLoadSuccess on getEcpm error ", exp)
                        CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onLoadSuccess on getEcpm error ").toString())
                    }
                    AdEventReporter.instance.report(adapters[adapter], "networkFill")
                    // Counters are updated before the continuation resumes, so the strategy that
                    // waits on this load sees the new totals.
                    onAdnComplete(true, adRequest, adapter)
                    // Resuming a continuation that has already resumed throws
                    // IllegalStateException. The surrounding catch reports that exception.
                    continuation.resume(true)
                    logMessage(adapters[adapter]?.adnName + " load success  isHbAd = " + adapters[adapter]?.isHbAdFlag, null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onLoadSuccess error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onLoadSuccess error ").toString())
                }
            }

            override fun onAdLoadFailed(error: MPAdRequestStatus.AdapterAdRequestStatus) {
                try {
                    adapters[adapter]?.adapterState = "failed"
                    adapters[adapter]?.let { it.networkLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.requestStartTime!! }
                    adapters[adapter]?.errorCode = error
                    AdEventReporter.instance.report(adapters[adapter], "networkNoFill")
                    onAdnComplete(false, adRequest, adapter)
                    continuation.resume(false)
                    logMessage(adapters[adapter]?.adnName + " load failure  isHbAd = " + adapters[adapter]?.isHbAdFlag + "  Msg: " + error.message, null)
                } catch (exp: Exception) {
                    LogUtils.e(TAG, "onLoadFailed error ", exp)
                    CrashManager.report(TAG, "loadAdViaAdapter", exp, JSONObject().put("msg", "onLoadFailed error ").toString())
                }
            }

            override fun onAdDisplayed() {
                try {
                    // Display, click, dismiss and video callbacks are forwarded only when some
                    // winner is set. The tracking entry reported is the one for this callback's
                    // own adapter.
                    currentAdapter?.let {
                        AdEventReporter.instance.report(adapters[adapter], "networkDisplay")
                        listener.onAdPlayed()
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

            override fun onAdDisplayFailed() {
                try {
                    currentAdapter?.let {
                        AdEventReporter.instance.report(adapters[adapter], "networkDisplayFailed")
                        listener.onAdExpired()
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
                        adapters[adapter]?.let { it.renderLatency = SystemClock.elapsedRealtime() - adapters[adapter]?.requestStartTime!! }
                        // The impression stores the floor that applies at this moment.
                        // getMinPriority depends on currentAdapter and bidState, which
                        // completeAuction sets.
                        adapters[adapter]?.state = getMinPriority()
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
        // The listener is kept in adStateMap until loadNextAdapter clears it.
        adStateMap[adapter] = adListener

        // State and start time are set before load, because an adapter may call back synchronously
        // from inside load.
        adapters[adapter]?.adapterState = "loading"
        adapters[adapter]?.requestStartTime = SystemClock.elapsedRealtime()

        AdEventReporter.instance.report(adapters[adapter], "networkLoad")
        adapter.load(adRequest, adListener)
        logMessage(
            adapters[adapter]?.adnName + " load started  (isHbAd:" + adapters[adapter]?.isHbAdFlag + ")",
            null
        )

    }


    override fun getMinPriority(): Int {
        // While a winner holds and bidState is 1, the winner's price becomes the floor instead of
        // the inherited minimum.
        return if (currentAdapter != null && bidState == 1) {
            winPrice
        } else {
            super.getMinPriority()
        }
    }


    override
    fun loadNextAdapter() {

        try {
            logMessage("Cancelling Passive Bidder flow", null)
            // Loaded adapters are kept, so the winner survives. Every adapter still loading or
            // failed is destroyed.
            adStateMap.clear()
            postBidFlow?.bidItems?.let {
                for (item in it.filter { adapters[it.adapter]?.adapterState != "loaded" }) {
                    destroy(item.adapter)
                }
            }
            postBidFlow?.waterfallItems?.let {
                for (item in it.filter { adapters[it.adapter]?.adapterState != "loaded" }) {
                    destroy(item.adapter)
                }
            }

            // The flow is cancelled after the adapters are destroyed.
            postBidFlow?.cancel()
        } catch (exp: Exception) {
            LogUtils.e(TAG, "cancelPBFlow error ", exp)
            CrashManager.report(TAG, "cancelPBFlow", exp)
        }


    }

    private fun createHbAdItems(innerWaterfall: List<AdModel>): ArrayList<HeadBidingStrategy.Item<BaseNativeAdapter>> {
        val headbidingItems = ArrayList<HeadBidingStrategy.Item<BaseNativeAdapter>>()
        // The total is the number of models, not the number of adapters that were created.
        loadHbAdCount = innerWaterfall.size
        for (configInfo in innerWaterfall) {
            try {
                val keyword = configInfo.keyword
                val renderer = adRequest?.size
                val baseRequest = BaseAdRequest(
                    context,
                    configInfo,
                    keyword,
                    renderer,
                    true,
                    adnName = adRequest!!.adnInfo.name,
                    placementId = adRequest!!.placementId
                )
                // A null adapter is skipped, so the model gets neither a tracking entry nor an
                // item.
                val headBidding: BaseNativeAdapter? = AdapterFactory.createAdapter(baseRequest, getCurrentAdapter())
                headBidding?.let {
                    adapters.set(
                        it,
                        AdTrackingInfo(
                            requestId,
                            keyword,
                            keyword,
                            adRequest?.adnInfo?.name,
                            placementId = adRequest?.placementId,
                            isHbAdFlag = true,
                            count = configInfo.count,
                            opacity = configInfo.opacity,
                            position = configInfo.position,
                            category = configInfo.category,
                            query = configInfo.query,
                            label = configInfo.label,
                            maxResults = configInfo.maxResults,
                            hint = configInfo.hint,
                            offset = configInfo.offset
                        )

                    )
                    headbidingItems.add(
                        HeadBidingStrategy.Item(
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


    private fun createPbAdItems(innerWaterfall: List<AdModel>): ArrayList<WaterfallStrategy.Item<BaseNativeAdapter>> {
        val waterItems = ArrayList<WaterfallStrategy.Item<BaseNativeAdapter>>()
        loadPbAdCount = innerWaterfall.size
        for (configInfo in innerWaterfall) {
            try {
                val keyword = configInfo.keyword
                val renderer = adRequest?.size

                val baseRequest = BaseAdRequest(
                    context,
                    configInfo,
                    keyword,
                    renderer,
                    false,
                    configInfo.minCount,
                    configInfo.endIndex,
                    configInfo.maxCount,
                    adRequest!!.adnInfo.name,
                    adRequest!!.placementId
                )
                // Waterfall requests also pass minCount, endIndex and maxCount, which
                // header-bidding requests do not.
                val waterfall: BaseNativeAdapter? = AdapterFactory.createAdapter(baseRequest, getCurrentAdapter())
                waterfall?.let {
                    adapters.set(
                        it,
                        AdTrackingInfo(
                            requestId,
                            keyword,
                            keyword,
                            adRequest?.adnInfo?.name,
                            placementId = adRequest?.placementId,
                            isHbAdFlag = false,
                            count = configInfo.count,
                            opacity = configInfo.opacity,
                            position = configInfo.position,
                            category = configInfo.category,
                            query = configInfo.query,
                            label = configInfo.label,
                            maxResults = configInfo.maxResults,
                            hint = configInfo.hint,
                            offset = configInfo.offset
                        )

                    )
                    waterItems.add(
                        WaterfallStrategy.Item(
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
        pbAdapterInfos: ArrayList<HeadBidingStrategy.Item<BaseNativeAdapter>>,
        waterfallAdapterInfos: ArrayList<WaterfallStrategy.Item<BaseNativeAdapter>>
    ) {
        // postBidFlow is assigned before run, so the completion callbacks and onAdnComplete can
        // reach it.
        postBidFlow = BidWaterfallStrategy(pbAdapterInfos, waterfallAdapterInfos, adapters)
        logMessage("PostBidFlow started", null)
        postBidFlow!!.run(::onPbAuctionComplete, ::onHbAuctionComplete)
    }

    private fun resetCounters() {
        loadPbAdCount = 0
        loadHbAdCount = 0
        loadPbAdCompleteCount = 0
        loadHbAdCompleteCount = 0
    }


    fun onAdnComplete(isSuccess: Boolean, request: BaseAdRequest, adapter: BaseNativeAdapter) {
        LogUtils.i(
            TAG, "AdnComplete  isHbAd: " + request.cacheEnabled + "  loadHbAdCount: "
                    + loadHbAdCount + "   loadHbAdCompleteCount:" + loadHbAdCompleteCount
                    + "   loadPbAdCount: " + loadPbAdCount + "    loadPbAdCompleteCount:" + loadPbAdCompleteCount
        )
        // cacheEnabled is read here as the header-bidding flag: header-bidding items are built
        // with true in that constructor position and waterfall items with false, and the log above
        // prints it as isHbAd.
        if (request.cacheEnabled) {
            // A header-bidding completion counts whether the load succeeded or failed.
            loadHbAdCompleteCount++
        } else {
            // Waterfall completions count only successes, while loadPbAdCount drops on every
            // outcome. For example, with 3 waterfall models, one failure leaves the count at 2 and
            // the success count at 0, so the waterfall is still pending until a success arrives or
            // the count reaches 0.
            if (isSuccess) {
                loadPbAdCompleteCount++
            }
            loadPbAdCount--
        }
        val isHbAdnAllComplete = loadHbAdCount - loadHbAdCompleteCount <= 0
        // One waterfall success is enough to treat the waterfall side as done; the others do not
        // need to finish.
        val isPbAdnAllComplete = loadPbAdCompleteCount > 0 || loadPbAdCount <= 0

        // Only a header-bidding completion can trigger the result step. A waterfall completion
        // that satisfies both conditions waits for the next header-bidding completion.
        if (isHbAdnAllComplete && isPbAdnAllComplete && request.cacheEnabled) {
            LogUtils.i(
                TAG, "AdnComplete  loadHbAdCount: "
                        + loadHbAdCount + "     loadPbAdCount: "
                        + loadPbAdCount + "   hbAdnAllComplete to computeResult"
            )
            // Main.immediate runs the block at once when already on the main thread and posts it
            // otherwise, so start and computeResult always run on the main thread.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                postBidFlow?.start()
                computeResult()
            }

        }
    }

    companion object {
        private val TAG: String = PassiveBidNativeAd::class.java.simpleName
    }
}
