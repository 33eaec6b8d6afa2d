package com.cylelin.base

import ads.adapter.AdViewConfig
import ads.adapter.BaseAdRequest
import ads.adapter.AdListener2
import ads.adapter.BiddingAdapter
import ads.adapter.InFeedAdListener
import ads.adapter.InterstitialAdListener2
import ads.adapter.RewardedAdListener
import ads.model.SearchConfig
import ads.report.event.InternalAdapterInfo
import android.content.Context
import android.os.SystemClock
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.common.core.crash.CrashManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The auction of one full-view format (splash, in-feed): builds the format's adapter for every
 * header-bid and waterfall line of the placement, runs them through a BidWaterfallStrategy, keeps
 * the best loaded one and shows it on request. Callback names follow AuctionListener's (onAuctionResult = clicked, onAdLoaded =
 * impression, onAdShown = display failed, onAdExpired = displayed).
 */
abstract class LineItemAuction<A : BiddingAdapter<*>>(context: Context, listener: AuctionListener) : AbstractAdAuction(context, listener) {

    private var strategy: BidWaterfallStrategy<A>? = null
    var currentAdapter: A? = null

    /** The format's adapter for one network line, or null when the network has none. */
    abstract fun createAdapter(request: BaseAdRequest): A?

    /** A winner is loaded and ready to show. */
    abstract fun onWinnerReady()

    /** A rewarded line's video played to the end, and its reward. */
    protected open fun onVideoComplete() {}
    protected open fun onReward(rewards: Map<Any, Any>?) {}

    /** The winner failed to show. */
    protected open fun onDisplayFailed() = listener.onAdShown()
    override val adResponse: InternalAdapterInfo? get() = currentAdapter?.let { adapters[it] }
    override val isAdAvailable: Boolean get() = currentAdapter != null
    override val minPriority: Int get() = if (currentAdapter != null) adnPrice else 0

    override fun requestNextAd() {
        currentAdapter?.let { destroyAdapter(it) }
        currentAdapter = null
    }

    /** Destroys the lines that did not load and clears the strategy. */
    override fun loadNextAdapter() {
        strategy?.let { s ->
            (s.mHbListOfItems.map { it.adapter } + s.mPbListOfItems.map { it.adapter })
                .filter { it != currentAdapter && adapters[it]?.adapterState != "loaded" }
                .forEach { destroyAdapter(it) }
            s.cleanUp()
        }
    }

    override suspend fun requestAuction(request: AdSlotConfig, mix: List<SearchConfig>, sdkList: List<SearchConfig>, startedAt: Long) {
        try {
            initialized = false
            super.requestAuction(request, mix, sdkList, startedAt)
            val hbItems = ArrayList<HeadBidingStrategy.AdapterItem<A>>()
            val pbItems = ArrayList<WaterfallStrategy.AdapterItem<A>>()
            sdkList.forEach { line ->
                buildAdapter(request, line, true)?.let { (req, adapter) ->
                    hbItems.add(HeadBidingStrategy.AdapterItem(req, adapter, line.timeMillis, this::loadAdViaAdapter, adapters))
                }
            }
            mix.forEach { line ->
                buildAdapter(request, line, false)?.let { (req, adapter) ->
                    pbItems.add(WaterfallStrategy.AdapterItem(req, adapter, line.timeMillis, this::loadAdViaAdapter, adapters))
                }
            }
            if (hbItems.isEmpty() && pbItems.isEmpty()) {
                cancelAuctionTimer()
                initialized = true
                listener.onAuctionFailed(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                reportAuctionFailure(MPAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            strategy = BidWaterfallStrategy(hbItems, pbItems, adapters)
            strategy!!.loadLineItems({ computeResult() }, { computeResult() })
        } catch (e: Exception) {
            LogUtils.e(TAG, "requestAuction error ", e)
            CrashManager.reportException(TAG, "requestAuction", e)
        }
    }

    private fun buildAdapter(request: AdSlotConfig, line: SearchConfig, isHb: Boolean): Pair<BaseAdRequest, A>? {
        val req = BaseAdRequest(context, line.keyword, request.size, line, isHb, line.startIndex, line.endIndex, line.maxCount,
            request.adType.typeName, request.placementId)
        val adapter = createAdapter(req) ?: return null
        adapters[adapter] = InternalAdapterInfo(
            adType = adapterTypeId, channelName = line.keyword, adnName = line.keyword, placementId = request.placementId,
            requestId = request.requestId, isHbAd = isHb, price = line.count, rs = line.opacity, bidPt = line.bidPassthrough,
            thirdPartyPlacementId = line.category, placementGroupId = line.query, placementGroupName = line.label,
            experimentId = line.maxResults, experimentTag = line.hint, br = line.br
        )
        return req to adapter
    }

    /** Settles the auction once the bid group is done: the best loaded line wins. */
    private fun computeResult() {
        val s = strategy ?: return
        if (initialized || !s.isBidAllFinished()) return
        val winner = s.getBestWinnerItem() as? A
        if (winner == null) {
            if (!s.isWaterfallAllFinished()) return
            initialized = true
            loadNextAdapter()
            cancelAuctionTimer()
            listener.onAuctionFailed(MPAdRequestStatus.AuctionNoFill)
            reportAuctionFailure(MPAdRequestStatus.AuctionNoFill)
            return
        }
        initialized = true
        currentAdapter = winner
        val info = adapters[winner]
        info?.auctionLatency = SystemClock.elapsedRealtime() - (requestStartTime ?: 0L)
        info?.loadLatency = auctionStartTime
        adnPrice = if (info?.isHbAd == true) winner.ecpm else info?.price ?: 0
        if (info?.isHbAd == true) {
            winner.notifyWinPrice(adnPrice, adnPrice - 1)
            s.notifyAllWinLose(winner, adnPrice)
        }
        AdEventReporter.report(info, "adFill")
        loadNextAdapter()
        cancelAuctionTimer()
        onWinnerReady()
    }

    /** Shows the winner into the configuration's parent view. */
    protected fun show(configuration: AdViewConfig?, showView: (A, AdViewConfig) -> Unit) {
        val winner = currentAdapter
        if (winner == null || configuration == null) {
            listener.onAdShown()
            return
        }
        AdEventReporter.report(adapters[winner], "networkTriggerDisplay")
        showView(winner, configuration)
    }

    /** Suspends until the adapter answers its load; later show events go to the listener. */
    private suspend fun loadAdViaAdapter(request: BaseAdRequest, adapter: A): Boolean =
        suspendCancellableCoroutine { cont ->
            val info = adapters[adapter]
            fun done(state: String, event: String, ok: Boolean) {
                info?.adapterState = state
                info?.networkLatency = SystemClock.elapsedRealtime() - (info?.networkLatency ?: 0L)
                AdEventReporter.report(info, event)
                if (cont.isActive) cont.resume(ok)
                onLineComplete()
            }
            val callback = object : InterstitialAdListener2, InFeedAdListener, RewardedAdListener {
                override fun onAdLoaded() {
                    info?.originPrice = if (info?.isHbAd == true) adapter.ecpm else info?.price ?: 0
                    done("loaded", "networkFill", true)
                }

                override fun onAdLoadFailed(adapterAdRequestStatus: MPAdRequestStatus.AdapterAdRequestStatus) {
                    info?.errorCode = adapterAdRequestStatus
                    done("failed", "networkNoFill", false)
                }

                override fun onAdClicked() {
                    AdEventReporter.report(info, "click")
                    listener.onAuctionResult(HashMap())
                }

                override fun onAdDismissed() = listener.onAdDismissed()

                override fun onAdExpired() {
                    AdEventReporter.report(info, "networkDisplayFailed")
                    onDisplayFailed()
                }

                override fun onAdImpression() {
                    info?.winPrice = adnPrice
                    AdEventReporter.report(info, "impression")
                    listener.onAdLoaded()
                }

                override fun onVideoPlayComplete() = onVideoComplete()

                override fun onRewardEarned(map: Map<Any, Any>?) = onReward(map)

                override fun onAdPlayed() {
                    AdEventReporter.report(info, "networkDisplay")
                    listener.onAdExpired()
                }
            }
            info?.adapterState = "loading"
            info?.networkLatency = SystemClock.elapsedRealtime()
            AdEventReporter.report(info, "networkLoad")
            @Suppress("UNCHECKED_CAST")
            (adapter as BiddingAdapter<AdListener2>).load(request, callback)
        }

    /** When every bid line has answered, the bid group ends and the result is computed. */
    private fun onLineComplete() {
        val s = strategy ?: return
        val bidsOpen = s.mHbListOfItems.any { adapters[it.adapter]?.adapterState == "loading" }
        CoroutineScope(Dispatchers.Main.immediate).launch {
            if (!bidsOpen) s.endBidGroup()
            computeResult()
        }
    }

    companion object {
        private val TAG = LineItemAuction::class.java.simpleName
    }
}
