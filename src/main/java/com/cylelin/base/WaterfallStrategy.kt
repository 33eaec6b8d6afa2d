/*
 * Runs an ad waterfall over a list of line items: the items are split into groups according to a
 * request mode, the groups are loaded one after another, and the items inside a group load in
 * parallel. loadLineItems reads its settings from the first item, builds the groups with
 * groupItems, starts an overall auction timer and then starts loadGroups. loadGroups waits on each
 * group with a timeout and stops at the first group that reports a "loaded" item, or as soon as
 * isDone is set. The timer, the group loop and processItem all share isDone, callback and
 * listOfItems, and reset() clears them so that later results are dropped. Each item's load state
 * is read from and written to the InternalAdapterInfo found under its adapter in adapterMap.
 */
package com.cylelin.base

import ads.adapter.BiddingAdapter as AdAdapter
import ads.adapter.BaseAdRequest as AdapterConfig
import ads.report.event.InternalAdapterInfo
import ads.report.event.ListChunks
import android.os.SystemClock
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.base.LogUtils
import com.cylelin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Acts as the BidFlow handler whose processItem loads a single item and reports whether its
 * adapter state ended as "loaded".
 */
class WaterfallStrategy<T>(mListOfItems: ArrayList<WaterfallStrategy.AdapterItem<T>>) :
    BidFlow.Handler<WaterfallStrategy.AdapterItem<T>> {
    /**
     * Cleared by reset(), and processItem treats an empty list as the sign that the overall timer
     * has already fired.
     */
    private val listOfItems: ArrayList<AdapterItem<T>> = mListOfItems
    /**
     * Stays null until groupItems runs, and holds one inner list per group in load order.
     */
    private var groups: ArrayList<ArrayList<AdapterItem<T>>>? = null
    private var callback: (suspend (AdapterItem<T>?) -> Unit)? = null
    /**
     * Guards against delivering twice: loadGroupItems checks and sets it on the main dispatcher
     * before invoking the callback, and the timer and loadGroups check it before acting.
     */
    private var isDone = false
    /**
     * The SupervisorJob keeps one failing item load from cancelling the other loads in the same
     * group.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var auctionLoader: AuctionTimer = AuctionTimer()

    /**
     * The overall auction limit in milliseconds, which loadLineItems replaces with the first
     * item's timeOut on every call.
     */
    private var timeOut: Long = 3000

    /**
     * Only requestMode 1 uses this, as the chunk size; the default mode forces it to 1.
     */
    private var concurrentNum: Int = 1

    /**
     * The limit in milliseconds for waiting on one group, and also the per-item limit when an item
     * has no timeoutMs.
     */
    private var groupTimeOut: Int = 1500

    private var requestMode: Int = 0;

    fun getGroupTimeOut(): Int {
        return groupTimeOut
    }

    fun getRequestMode(): Int {
        return requestMode
    }

    private fun log(message: String) {
        Logger.Printer.logWithLevel(
            "WaterfallParallelStrategy PosBidFlow",
            message
        )
    }

    /**
     * Needs a non-empty listOfItems, because an empty list makes listOfItems[0] throw, the catch
     * below only logs it, and the callback is never invoked.
     */
    suspend fun loadLineItems(
        callback: suspend (AdapterItem<T>?) -> Unit,
    ) {
        try {
            setDone(false)
            this.callback = callback
            timeOut = listOfItems[0].timeOut
            requestMode = listOfItems[0].adapterConfig.requestMode ?: 0
            concurrentNum = listOfItems[0].adapterConfig.concurrentNum ?: 1
            groupTimeOut = listOfItems[0].adapterConfig.timeoutMs ?: 1500
            LogUtils.log(
                TAG,
                "loadLineItems  waterfallRequestMode: $requestMode   waterfallConcurrentNum: $concurrentNum  waterfallGroupTimeOut: $groupTimeOut"
            )

            // The clamping happens after the log call, so the log shows the raw values; for
            // example a concurrentNum of 0 becomes 1 and a groupTimeOut of -5 becomes 1500.
            if (concurrentNum <= 0) {
                concurrentNum = 1
            }
            if (groupTimeOut <= 0) {
                groupTimeOut = 1500
            }

            groupItems(listOfItems)

            LogUtils.log(
                TAG,
                "loadLineItems  mListOfItems size : ${listOfItems.size}   mListByGroupsize size : ${groups?.size} "
            )

            if (groups != null && (groups?.size ?: 0) > 0) {
                // This overall timer covers every group. When it fires before any item has been
                // delivered, unfinished items are marked failed, the callback receives null, and
                // reset() sets isDone and empties listOfItems. That stops loadGroups before its
                // next group and makes processItem discard any late result.
                auctionLoader.start("WATERFALL_GROUP_AUCTION", timeOut)
                {
                    // A group has already delivered an item, so the timer does nothing.
                    if (isDone) return@start
                    LogUtils.log(
                        TAG,
                        "waterfall group time over.  timeOut: $timeOut  mListOfItems.size: ${listOfItems.size}"
                    )
                    // Any item that has no final state yet is marked failed with a line-item
                    // timeout.
                    for (lineItem in listOfItems) {
                        updateAdapterState(lineItem)
                    }
                    callback(null)
                    reset()
                }
                // Returns at once, because loadGroups runs its loop in a launched coroutine.
                loadGroups(groupTimeOut, groups!!)
            }

        } catch (e: Throwable) {
            LogUtils.logError(TAG, "loadLineItems error ", e)
        }
    }

    /**
     * After this call processItem returns false for any load still running, and loadGroups stops
     * before its next group.
     */
    fun reset() {
        this.callback = null
        isDone = true
        listOfItems.clear()
    }


    /**
     * The loop runs on GlobalScope, so it is not cancelled together with the caller of
     * loadLineItems.
     */
    fun loadGroups(timeOut: Int, mListByGroup: ArrayList<ArrayList<AdapterItem<T>>>) {
        GlobalScope.launch {
            run loadGroups@{
                for (group in 0 until mListByGroup.size) {
                    if (isDone) {
                        LogUtils.logInfo(
                            TAG,
                            "----------loadLineItems index:$group   isCleanUp   break  "
                        )
                        return@loadGroups
                    }
                    var listByGroup = mListByGroup[group]
                    // The timeout ends only this wait, because the job that loadGroupItems
                    // launches lives in scope and keeps loading and checking after the wait has
                    // ended.
                    val result = withTimeoutOrNull(timeOut.toLong()) {
                        loadGroupItems(group, listByGroup)
                    }
                    // True means an item in the group loaded within groupTimeOut, and the
                    // waterfall then stops; null or false moves on to the next group.
                    if (result == true) {
                        LogUtils.log(
                            TAG,
                            "----------loadLineItems index:$group   break  "
                        )
                        return@loadGroups
                    } else {
                        LogUtils.log(
                            TAG,
                            "----------loadLineItems result:$result -----------"
                        )
                    }

                }
            }
        }
    }

    /**
     * Starts every item of the group at once, waits for all of them, and then scans in list order,
     * so for [A failed, B loaded] B is delivered even if A finished later.
     */
    private suspend fun loadGroupItems(
        group: Int,
        listByGroup: ArrayList<AdapterItem<T>>
    ) : Boolean {
        var isLoadSuccess = false;
        val job = scope.launch {
            for (index in 0 until listByGroup.size) {
                LogUtils.log(
                    TAG,
                    "loadGroupItems ----processItem--- groupIndex:$group index:$index  start "
                )
                val lineItem = listByGroup[index]
                launch {
                    val r = processItem(lineItem)
                    LogUtils.log(
                        TAG,
                        "loadGroupItems ----processItem--- groupIndex:$group index:$index r: $r  end "
                    )
                }
            }
            // The children are the per-item launches above, and joining them makes the scan below
            // see each item's final state.
            val children = coroutineContext[Job]?.children
            children?.forEach { it.join() }

            run breakLoop@{
                for (index in 0 until listByGroup.size) {
                    val lineItem = listByGroup[index]
                    LogUtils.log(
                        TAG,
                        "loadGroupItems check reslt  groupIndex:$group  index:$index  item:${lineItem.adapterMap[lineItem.adapter as AdAdapter<*>]?.adnName}    adapterState:${lineItem.adapterMap[lineItem.adapter as AdAdapter<*>]?.adapterState}"
                    )
                    if (lineItem.adapterMap[lineItem.adapter as AdAdapter<*>]?.adapterState == "loaded") {
                        // isDone is checked and set on the main dispatcher, so only one group can
                        // deliver an item.
                        withContext(Dispatchers.Main.immediate) {
                            if (!isDone) {
                                isDone = true
                                callback?.invoke(lineItem)
                            }
                        }
                        // Set even when isDone was already true, so the group still counts as a
                        // success and loadGroups stops.
                        isLoadSuccess = true
                        return@breakLoop
                    }
                }
            }
        }
        job.join()
        return isLoadSuccess
    }


    /**
     * 将广告source 按照组进行分组
     */
    fun groupItems(mLists: ArrayList<AdapterItem<T>>) {
        groups = arrayListOf<ArrayList<AdapterItem<T>>>()

        // 1: chunks of concurrentNum, 2: one group per win price, otherwise one item per group
        if (requestMode == 1) {
            // The cast result replaces the empty list created above.
            groups =
                ListChunks.chunk(mLists, concurrentNum) as ArrayList<ArrayList<AdapterItem<T>>>
        } else if (requestMode == 2) {

            // Prices are kept in the order they are first seen, not sorted; for example prices 50,
            // 30, 50, 20 give the groups [items 1 and 3], [item 2], [item 4].
            val winPriceList = arrayListOf<Int>() //Int set

            for (lineItem in mLists) {
                val adapterInfo = lineItem.adapterMap[lineItem.adapter as AdAdapter<*>]
                // An item with no adapter info or a null winPrice ends up in no group and is never
                // loaded.
                adapterInfo?.winPrice?.let {
                    if (!winPriceList.contains(it)) {
                        winPriceList.add(it)
                    }
                }
            }

            for (i in 0 until winPriceList.size) {
                val winPriceItem = ArrayList<AdapterItem<T>>()
                for (lineItem in mLists) {
                    val adapterInfo = lineItem.adapterMap[lineItem.adapter as AdAdapter<*>]
                    adapterInfo?.let {
                        if (it.winPrice == winPriceList[i]) {
                            winPriceItem.add(lineItem)
                        }
                    }
                }

                groups?.add(winPriceItem)
            }

        } else {
            // In the default mode every item forms its own group, which makes a strictly serial
            // waterfall.
            concurrentNum = 1
            for (index in 0 until mLists.size) {
                val lineItem = ArrayList<AdapterItem<T>>()
                lineItem.add(mLists[index])
                groups?.add(lineItem)
            }
        }

    }

    /**
     * Runs on the main dispatcher, so its reads and writes of the shared state happen on one
     * thread.
     */
    override suspend fun processItem(item: AdapterItem<T>): Boolean {
        return withContext(Dispatchers.Main.immediate) {
            this@WaterfallStrategy.log(
                "ProcessItem ===== ${item.adapterConfig.adnName} in waterfall group"
            )


            // Only an item that has no state yet is loaded, and an item that was already loaded or
            // failed returns false.
            if (item.adapterMap[item.adapter as AdAdapter<*>]?.adapterState != null) {
                //abnormal state
                Logger.Printer.logWithLevel(
                    TAG,
                    "Adapter is in an inconsistent state, therefore skipping it."
                )
                return@withContext false
            }
            // A missing timeoutMs falls back to the group timeout.
            val result = withTimeoutOrNull(
                (item.adapterConfig.timeoutMs ?: groupTimeOut).toLong()
            ) {

                Logger.Printer.logWithLevel(TAG, "Loading the adapter - ${item.adapter},${item.adapterConfig.adnName}")
                val isLoadSuccess = item.loadAdapter(item.adapterConfig, item.adapter)
                Logger.Printer.logWithLevel(
                    TAG,
                    "Loading the adapter - ${item.adapter} $isLoadSuccess"
                )
                // A state that is still null after loadAdapter returns is handled the same way as
                // a timeout below.
                return@withTimeoutOrNull item.adapterMap[item.adapter]?.adapterState

            }
            if (listOfItems.isEmpty()) {
                this@WaterfallStrategy.log(
                    "Processing cancelled elsewhere probably due to auctionTimeOut."
                )
                return@withContext false
            }
            // Timeout path: the item is marked failed, and networkLatency is turned from its
            // stored value into elapsed time, so a stored 10000 with the clock at 12500 gives
            // 2500.
            if (result == null) {
                this@WaterfallStrategy.log(
                    "${item.adapterMap[item.adapter]?.channelName} , ${item.adapterMap[item.adapter]?.networkLatency}"
                )
                item.adapterMap[item.adapter]?.channelName = item.adapterConfig.adnName
                item.adapterMap[item.adapter]?.adnName = item.adapterConfig.adnName

                item.adapterMap[item.adapter]?.adapterState = "failed"
                item.adapterMap[item.adapter]?.networkLatency =
                    SystemClock.elapsedRealtime() -
                            (item.adapterMap[item.adapter]?.networkLatency ?: 0L)
                item.adapterMap[item.adapter]?.errorCode =
                    MPAdRequestStatus.AdapterAdRequestStatus.LineItemTimeOut
                // Both a no-fill event and a timeout event are reported for the same item.
                AdEventReporter.report(
                    item.adapterMap[item.adapter],
                    "networkNoFill"
                )
                AdEventReporter.report(
                    item.adapterMap[item.adapter],
                    "networkTimeOut"
                )
            }
            var item1 = item.adapterMap[item.adapter]?.adapterState
            // computeResult maps "loaded" to true and every other state to false.
            return@withContext computeResult(item1!!, item)
        }
    }

    companion object {
        var TAG = "WaterfallStrategy"


    }

    /**
     * One line item: its request config, the adapter, the overall timeout and the suspend function
     * that loads it.
     */
    class AdapterItem<T>(
        val adapterConfig: AdapterConfig,
        val adapter: T,
        val timeOut: Long,
        val loadAdapter: suspend (AdapterConfig, T) -> Boolean,
        mAdapterMap: Map<AdAdapter<*>, InternalAdapterInfo>,
    ) {
        val adapterMap: Map<AdAdapter<*>, InternalAdapterInfo> = mAdapterMap

        /**
         * Two items are equal when their adapters are equal, whatever their config or map.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as AdapterItem<*>
            if (adapter != other.adapter) return false
            return true
        }

        override fun hashCode(): Int {
            // Hashes the adapter alone, which keeps the hash consistent with equals.
            return adapter?.hashCode() ?: 0
        }
    }

    /**
     * loadLineItems overwrites this value from the first item.
     */
    fun setTimeOut(timeOut: Long) {
        this.timeOut = timeOut
    }

    /**
     * loadLineItems overwrites this value from the first item's timeoutMs, or with 1500.
     */
    fun setGroupTimeOut(groupTimeOut: Int) {
        this.groupTimeOut = groupTimeOut
    }

    /**
     * Read by groupItems: 1 chunks the list, 2 groups by win price, and any other value puts one
     * item in each group.
     */
    fun setRequestMode(requestMode: Int) {
        this.requestMode = requestMode
    }

    fun getTimeOut(): Long {
        return timeOut
    }

    fun getConcurrentNum(): Int {
        return concurrentNum
    }

    /**
     * loadLineItems overwrites this value, and groupItems resets it to 1 in the default mode.
     */
    fun setConcurrentNum(waterfallConcurrentNum: Int) {
        this.concurrentNum = waterfallConcurrentNum
    }

    fun getGroups(): ArrayList<ArrayList<AdapterItem<T>>>? {
        return groups
    }

    /**
     * Replacing this has no effect on a running loadLineItems, because it passes its groups to
     * loadGroups when it starts.
     */
    fun setGroups(groups: ArrayList<ArrayList<AdapterItem<T>>>?) {
        this.groups = groups
    }


    /**
     * Only the exact string "loaded" gives true; "failed" only adds a log line, and any other
     * state falls through to false.
     */
    private fun computeResult(state: String, item: AdapterItem<T>): Boolean {
        when (state) {
            "loaded" -> {
                log("computing result for Success- ${item.adapter}")
                return true
            }

            "failed" -> {
                log("computing result for failure- ${item.adapter}")
            }
        }
        return false
    }

    fun setDone(isDone: Boolean) {
        this.isDone = isDone
    }

    fun isDone(): Boolean {
        return isDone
    }

    fun getListOfItems(): ArrayList<AdapterItem<T>> {
        return this.listOfItems
    }

    /**
     * Leaves "loaded" and "failed" as they are and marks every other state, including null, as a
     * timed-out failure; unlike processItem, it reports no event.
     */
    suspend fun updateAdapterState(item: AdapterItem<T>) {
        LogUtils.log(
            TAG,
            "WaterfallStrategy  updateAdapterState  ADN: ${item.adapterConfig.adnName}  adapterState: ${item.adapterMap[item.adapter as AdAdapter<*>]?.adapterState}"
        )
        if (item.adapterMap[item.adapter as AdAdapter<*>]?.adapterState == "loaded") {

        } else if (item.adapterMap[item.adapter]?.adapterState == "failed") {

        } else {
            //time out
            item.adapterMap[item.adapter as AdAdapter<*>]?.channelName = item.adapterConfig.adnName
            item.adapterMap[item.adapter]?.adnName = item.adapterConfig.adnName

            item.adapterMap[item.adapter]?.adapterState = "failed"
            // Uses the same conversion as in processItem, from the stored value to elapsed time
            // since that value.
            item.adapterMap[item.adapter]?.networkLatency =
                SystemClock.elapsedRealtime() - (item.adapterMap[item.adapter]?.networkLatency ?: 0L)
            item.adapterMap[item.adapter]?.errorCode =
                MPAdRequestStatus.AdapterAdRequestStatus.LineItemTimeOut

        }

    }
}
