/*
 * Runs a group of ad adapters through a BidFlow, loading each under its own time limit and
 * recording timeouts in a shared adapter-info map. start wraps mListOfItems in a BidFlow and
 * executes it with usedTimeout, and the flow calls back into processItem for each item.
 * processItem skips adapters whose info already carries a state, loads the others under
 * withTimeoutOrNull, and hands unresolved ones to handleAdapterResult, which marks them failed and
 * reports them. reset cancels the flow and empties the list, and needs start to have run first
 * because mSwm is lateinit.
 */
package com.cylelin.base

import ads.adapter.BaseAdRequest as AdapterConfig
import ads.adapter.BiddingAdapter
import ads.report.event.InternalAdapterInfo
import android.os.SystemClock
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class HeadBidingStrategy<T>(
    val mListOfItems: ArrayList<AdapterItem<T>>,
    private val usedTimeout: Int,
    private val timeoutMillis: Long
) : BidFlow.Handler<HeadBidingStrategy.AdapterItem<T>> {

    private lateinit var mSwm: BidFlow<AdapterItem<T>>
    /**
     * Read by processItem only after a load returns, so setting it stops the timeout reporting but
     * does not interrupt a load in progress.
     */
    var cancelled: Boolean = false

    companion object {
        private var TAG = "HeadBidingStrategy"
    }

    /**
     * Equality and hashing use only adapter, so two items wrapping the same adapter count as equal
     * whatever their config or timeout.
     */
    class AdapterItem<T>(
        val adapterConfig: AdapterConfig,
        val adapter: T,
        val timeoutMillis: Long,
        val loadAdapter: suspend (AdapterConfig, T) -> Boolean,
        val mAdapterMap: MutableMap<BiddingAdapter<*>, InternalAdapterInfo>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AdapterItem<*>

            if (adapter != other.adapter) return false

            return true
        }

        override fun hashCode(): Int {
            return adapter?.hashCode() ?: 0
        }
    }

    private   fun log(message: String) {
        Logger.logWithLevel("HeadBidingStrategy PosBidFlow", message)
    }


    suspend fun start() {
        mSwm = BidFlow(this, mListOfItems)
        mSwm.execute(usedTimeout)
    }

    /**
     * With fired true, the default, the adapter's info is always marked failed with
     * LineItemTimeOut and both networkNoFill and networkTimeOut are reported; with fired false
     * this happens only if the state is not already "failed" or "loaded".
     */
    suspend fun handleAdapterResult(
        posBidingAdapter: AdapterItem<T>, fired: Boolean = true
    ) {
        if (fired) {
            posBidingAdapter.mAdapterMap.apply {
                get(posBidingAdapter.adapter as BiddingAdapter<*>)?.channelName =
                    posBidingAdapter.adapterConfig.adapterName
                get(posBidingAdapter.adapter as BiddingAdapter<*>)?.adnName =
                    posBidingAdapter.adapterConfig.adapterName
                get(posBidingAdapter.adapter as BiddingAdapter<*>)?.adapterState = "failed"
                get(posBidingAdapter.adapter as BiddingAdapter<*>)?.let {
                    // Treats the stored networkLatency as a start timestamp and replaces it with
                    // the elapsed time, for example a start of 1000 and a current 1450 give 450.
                    it.networkLatency = (SystemClock.elapsedRealtime() - (it.networkLatency ?: 0L))
                }
                get(posBidingAdapter.adapter as BiddingAdapter<*>)?.errorCode =
                    MPAdRequestStatus.AdapterAdRequestStatus.LineItemTimeOut
                AdEventReporter.report(
                    get(posBidingAdapter.adapter as BiddingAdapter<*>), "networkNoFill"
                )
                AdEventReporter.report(
                    get(posBidingAdapter.adapter as BiddingAdapter<*>), "networkTimeOut"
                )
            }
        } else {
            val adapterState: String? =
                posBidingAdapter.mAdapterMap[posBidingAdapter.adapter as BiddingAdapter<*>]?.adapterState
            log("${posBidingAdapter.adapter}  adapterState = $adapterState")
            // A null state, meaning the adapter never reported, also passes this check and is
            // reported as a timeout.
            if (adapterState != "failed" && adapterState != "loaded") {
                posBidingAdapter.mAdapterMap.run {
                    get(posBidingAdapter.adapter as BiddingAdapter<*>)?.channelName =
                        posBidingAdapter.adapterConfig.adapterName
                    get(posBidingAdapter.adapter as BiddingAdapter<*>)?.adnName =
                        posBidingAdapter.adapterConfig.adapterName
                    get(posBidingAdapter.adapter as BiddingAdapter<*>)?.adapterState = "failed"
                    get(posBidingAdapter.adapter as BiddingAdapter<*>)?.let {
                        it.networkLatency = (SystemClock.elapsedRealtime() - (it.networkLatency ?: 0L))
                    }
                    get(posBidingAdapter.adapter as BiddingAdapter<*>)?.errorCode =
                        MPAdRequestStatus.AdapterAdRequestStatus.LineItemTimeOut
                    AdEventReporter.report(
                        get(posBidingAdapter.adapter as BiddingAdapter<*>), "networkNoFill"
                    )
                    AdEventReporter.report(
                        get(posBidingAdapter.adapter as BiddingAdapter<*>), "networkTimeOut"
                    )
                }

            }
        }
    }


    override suspend fun processItem(c: AdapterItem<T>): Boolean = withContext(Dispatchers.Main.immediate) {
        log("ProcessItem ===== ${c.adapterConfig.adapterName} in bid group usedTimeout =$timeoutMillis")
        // Any recorded state means the adapter was already handled; this is the only path that
        // returns true.
        if (c.mAdapterMap[c.adapter as BiddingAdapter<*>]?.adapterState != null) {
            Logger.logWithLevel(TAG, "Adapter is in an inconsistent state, therefore skipping it.")
            return@withContext true
        }
        // The limit is the item's budget minus this strategy's timeoutMillis, for example 3000
        // minus 500 gives 2500 ms. The block yields the map's state, so null means either a
        // timeout or a load that set no state.
        val adapterState = withTimeoutOrNull(c.timeoutMillis - timeoutMillis) {
            Logger.logWithLevel(TAG, "Loading the adapter - ${c.adapter},${c.adapterConfig.adapterName}")
            val loadStatus = c.loadAdapter(c.adapterConfig, c.adapter)
            Logger.logWithLevel(TAG, "${c.adapter} loadStatus:$loadStatus")
            val adapterState = c.mAdapterMap[c.adapter]?.adapterState
            adapterState
        }
        // The list is emptied by reset, so this check skips reporting for a round that was torn
        // down while the load was awaited.
        if (mListOfItems.isEmpty() || cancelled) {
            log("Processing cancelled elsewhere probably due to auctionTimeOut.")
            return@withContext false
        }

        if (adapterState == null) {
            log("${c.mAdapterMap[c.adapter]?.channelName} ,====== ${c.mAdapterMap[c.adapter]?.networkLatency}")
            // Uses the default fired = true, so the adapter is marked failed and reported without
            // checking its state again.
            handleAdapterResult(c)
        }

        return@withContext false

    }

    /**
     * Calling this before start throws, because mSwm is still uninitialised. Clearing cancelled
     * lets a later start run again.
     */
    fun reset() {
        mSwm.cancel()
        mListOfItems.clear()
        cancelled = false
    }
}
