/*
 * Runs a header-bidding group and a waterfall group side by side for one ad auction, then picks a
 * winner from the shared adapter map. loadLineItems starts a named deadline timer and a
 * HeadBidingStrategy for the bid items, then loads the waterfall items. When the timer expires,
 * the bid group is closed the same way endBidGroup closes it, and its first item is reported. The
 * completion checks and winner queries read isHbAd, adapterState, price and br from mAdapterMap,
 * not from the group objects, so that map must be kept current. cleanUp resets the timer and both
 * groups and empties the item lists.
 */
package com.cylelin.base

import android.os.SystemClock
import ads.adapter.BiddingAdapter
import ads.report.event.InternalAdapterInfo
import com.cylelin.base.LogUtils
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger

/**
 * Bid+Waterfall 混合策略
 */
class BidWaterfallStrategy<T>(
    val mHbListOfItems: ArrayList<HeadBidingStrategy.AdapterItem<T>>,
    val mPbListOfItems: ArrayList<WaterfallStrategy.AdapterItem<T>>,
    val mAdapterMap: Map<BiddingAdapter<*>, InternalAdapterInfo>,
) {
    private val tag = BidWaterfallStrategy::class.java.simpleName
    private val timer = AuctionTimer()
    /**
     * Null until loadLineItems runs with bid items; the timeout lambda reads this field when it
     * fires, not when it is created.
     */
    private var bidGroup: HeadBidingStrategy<T>? = null
    private var waterfallGroup: WaterfallStrategy<T>? = null

    suspend fun loadLineItems(
        onBidCallback: suspend (HeadBidingStrategy.AdapterItem<T>?) -> Unit,
        onWaterfallCallback: suspend (WaterfallStrategy.AdapterItem<T>?) -> Unit,
    ) {
        try {
            cancelBidGroup()
            if (mHbListOfItems.isNotEmpty()) {
                val s = SystemClock.elapsedRealtime()
                // The first bid item's timeoutMillis sets the deadline for the whole group, with 0
                // as the fallback.
                timer.start("BID_GROUP_AUCTION", mHbListOfItems.firstOrNull()?.timeoutMillis ?: 0L) {
                    log("bid group time over.")
                    bidGroup?.cancelled = true
                    // cancelled is set first, then every item goes through handleAdapterResult
                    // with false; only the first item is then handed to onBidCallback.
                    bidGroup?.mListOfItems?.forEach { bidGroup?.handleAdapterResult(it, false) }
                    bidGroup?.mListOfItems?.first()?.let { onBidCallback.invoke(it) }
                    cancelBidGroup()
                    cancelTimer()
                }
                log("loadLineItems HeadBidingStrategy ${mHbListOfItems.firstOrNull()?.timeoutMillis}")
                // e counts the milliseconds from just before the timer was registered until here,
                // and HeadBidingStrategy gets it as its third argument.
                val e = SystemClock.elapsedRealtime() - s
                bidGroup = HeadBidingStrategy(mHbListOfItems, mHbListOfItems.size, e)
                bidGroup?.start()
            }
            if (mPbListOfItems.isNotEmpty()) {
                log("loadLineItems WaterfallStrategy")
                waterfallGroup = WaterfallStrategy(mPbListOfItems)
                waterfallGroup?.loadLineItems {
                    onWaterfallCallback.invoke(it)
                }
            }
        } catch (e: Exception) {
            // Exceptions from either group are reported, not rethrown, so the caller cannot tell
            // that loading stopped partway.
            CrashManager.reportCrash(tag, "loadLineItems", e)
        }
    }

    /**
     * 结束bid组：标记取消，逐个处理未完成的item后停止计时
     */
    suspend fun endBidGroup() {
        bidGroup?.cancelled = true
        // These are the same steps as the timeout path, except that no callback is invoked; with
        // no bid group, only the timer work happens.
        bidGroup?.mListOfItems?.forEach { bidGroup?.handleAdapterResult(it, false) }
        cancelBidGroup()
        cancelTimer()
    }

    /**
     * 获取headbiding组是否全部完成
     */
    fun isBidAllFinished(): Boolean {
        return try {
            if (mHbListOfItems.isEmpty()) {
                true
            } else {
                // True only after cancelled was set, by the deadline or by endBidGroup; false
                // while the group runs or if it was never created.
                bidGroup?.cancelled ?: false
            }
        } catch (e: Exception) {
            LogUtils.error(tag, "isBidAllFinished e! ", e)
            CrashManager.reportCrash(tag, "isBidAllFinished", e)
            true
        }
    }

    /**
     * 获取waterfall组是否全部完成
     */
    fun isWaterfallAllFinished(): Boolean {
        return try {
            if (mPbListOfItems.isEmpty()) {
                true
            } else {
                // This compares counts, not identities: with 3 waterfall items, 2 loaded and 1
                // failed non-bid entries give true, while any entry still loading gives false.
                val a = mAdapterMap
                    .filter {
                        !it.value.isHbAd && it.value.adapterState in listOf("loaded", "failed")
                    }.size == mPbListOfItems.size
                a
            }
        } catch (e: Exception) {
            CrashManager.reportCrash(tag, "isWaterFallAllFinished", e)
            true
        }
    }

    /**
     * 带比率筛选 获取最佳item。
     */
    fun getBestWinnerItem(): BiddingAdapter<*>? {
        // Each call rolls new random numbers, so repeated calls can return different adapters. If
        // every loaded item fails its roll, the fallback takes the highest ecpm without rolling.
        val w = (getBidWinItemsWithRandom() + getWaterfallWinItemsWithRandom())
                .maxByOrNull { it.ecpm }
        return w ?: getHighestLoadedItem()
    }

    /**
     * 获取在bid组中胜出item列表 (不带竞价规则并排除item中标价格异常的情况)。该列表不完全代表真实胜负列表。
     */
    private fun getBidWinItems(): List<BiddingAdapter<*>> = try {
        mAdapterMap.filter {
            // Bids whose ecpm is below their price are left out, as in every bid filter
            // here.
            it.value.isHbAd && it.value.price <= it.key.ecpm && it.value.adapterState == "loaded"
        }.keys.toList()
    } catch (e: Exception) {
        LogUtils.error(tag, "getWinItemsInBid error ", e)
        CrashManager.reportCrash(tag, "getWinItemsInBid", e)
        emptyList()
    }

    /**
     * 带比率筛选 获取在bid组中胜出item列表 (不带竞价规则)。该列表不完全代表真实胜负列表。
     */
    fun getBidWinItemsWithRandom(): List<BiddingAdapter<*>> = try {
        mAdapterMap.filter {
            it.value.isHbAd && it.value.price <= it.key.ecpm &&
                    it.value.adapterState == "loaded" && rollPercent(it.value.br)
        }.keys.toList()
    } catch (e: Exception) {
        LogUtils.error(tag, "getWinItemInBidWithBr error ", e)
        CrashManager.reportCrash(tag, "getWinItemInBidWithBr", e)
        emptyList()
    }

    /**
     * 获取在waterfall组中胜出item列表 (不带竞价规则)。该列表不完全代表真实胜负列表。
     */
    private fun getWaterfallWinItems(): List<BiddingAdapter<*>> = try {
        // Unlike the bid filters, waterfall items are not checked against their price.
        mAdapterMap
            .filter { !it.value.isHbAd && it.value.adapterState == "loaded" }
            .keys.toList()
    } catch (e: Exception) {
        LogUtils.error(tag, "getWinItemsInWaterFall error ", e)
        CrashManager.reportCrash(tag, "getWinItemsInWaterFall", e)
        emptyList()
    }

    /**
     * 带比率筛选 获取在waterfall组中胜出item列表 (不带竞价规则)。该列表不完全代表真实胜负列表。
     */
    fun getWaterfallWinItemsWithRandom(): List<BiddingAdapter<*>> = try {
        mAdapterMap
            .filter {
                !it.value.isHbAd && it.value.adapterState == "loaded" && rollPercent(it.value.br)
            }
            .keys.toList()
    } catch (e: Exception) {
        LogUtils.error(tag, "getWinItemInWaterFallWithBr error ", e)
        CrashManager.reportCrash(tag, "getWinItemInWaterFallWithBr", e)
        emptyList()
    }

    /**
     * 以percent%的概率返回true，随机数范围1..100
     */
    private fun rollPercent(percent: Int): Boolean {
        // With percent 30, a draw from 1..100 passes on 1..30, about 30% of calls; 0 or less never
        // passes, and more than 100 always passes.
        return if (percent == 100) {
            true
        } else {
            (1..100).random() <= percent
        }
    }

    /**
     * 最高价物料
     */
    fun getHighestLoadedItem(): BiddingAdapter<*>? {
        // Uses the same filters as the random variants but without the roll, so it returns null
        // only when nothing qualifies.
        return (getBidWinItems() + getWaterfallWinItems()).maxByOrNull { it.ecpm }
    }

    /**
     * 通知除指定物料外所有已加载item胜负结果
     */
    fun notifyAllWinLose(setICLItem: BiddingAdapter<*>?, winPrice: Int?) {
        try {
            log("notifyAllWinLoseItems winPrice=$winPrice")
            // setICLItem is skipped by equality; if it is null, every loaded bid and waterfall
            // entry is notified with the same winPrice.
            mAdapterMap
                .filter { it.key != setICLItem && it.value.adapterState == "loaded" }
                .forEach {
                    log("${it.key}, ${if (it.value.isHbAd) it.key.ecpm else mAdapterMap[it.key]?.price}")
                    it.key.notifyWinLoss(1, winPrice)
                }
        } catch (e: Exception) {
            CrashManager.reportCrash(tag, "notifyAllWinLoseItems", e)
        }
    }

    /**
     * 计算胜出物料的价格：bid组胜出时为次高价+1(无次高价时为自身价格+1)，waterfall组胜出时为自身价格
     */
    fun computeWinningEcpm(auctionWinner: BiddingAdapter<*>, winnerAdapterInfo: InternalAdapterInfo, secondInfo: InternalAdapterInfo?): Int {
        return if (winnerAdapterInfo.isHbAd) {
            // Only the winner itself is excluded, so a bid tied with the winner counts as
            // runner-up.
            val bbr = findHighestBidExcluding(auctionWinner)
            // Example: the other best bid has ecpm 300; with secondInfo.price 350 the result is
            // 351, and with 250 it is 301. When the two values are equal, the waterfall branch is
            // taken and gives the same number.
            when {
                bbr != null && secondInfo != null -> {
                    if (bbr.ecpm > secondInfo.price) {
                        log("bid组胜出时,有次高价,次高价来自bid组")
                        bbr.ecpm + 1
                    } else {
                        log("bid组胜出时,有次高价,次高价来自waterfall组")
                        secondInfo.price + 1
                    }
                }

                bbr == null && secondInfo != null -> {
                    log("bid组胜出时,有次高价,次高价来自waterfall组")
                    secondInfo.price + 1
                }

                bbr != null && secondInfo == null -> {
                    log("bid组胜出时,有次高价,次高价来自bid组")
                    bbr.ecpm + 1
                }

                else -> {
                    log("bid组胜出时,无次高价")
                    winnerAdapterInfo.price + 1
                }
            }
        } else {
            log("waterfall组胜出")
            // A waterfall winner pays its own price, with no +1.
            winnerAdapterInfo.price
        }
    }

    /**
     * bid组中除lineitem的ecpm的其他最高价
     * @param line 当前物料ecpm
     */
    private fun findHighestBidExcluding(line: Int) = mAdapterMap.filter {
        // Unlike the overload below, this drops every bid whose ecpm equals line, so a bid tied
        // with it is never counted.
        it.value.isHbAd && it.value.price <= it.key.ecpm &&
                it.value.adapterState == "loaded" && line != it.key.ecpm
    }.keys.maxByOrNull { it.ecpm }

    /**
     * bid组中除指定物料外的其他最高价
     */
    private fun findHighestBidExcluding(winner: BiddingAdapter<*>) = mAdapterMap.filter {
        it.value.isHbAd && it.value.price <= it.key.ecpm &&
                it.value.adapterState == "loaded" && it.key != winner
    }.keys.maxByOrNull { it.ecpm }

    /**
     * 清除中间变量
     */
    fun cleanUp() {
        log("cleanUp")
        cancelBidGroup()
        bidGroup?.reset()
        waterfallGroup?.reset()
        // These are the ArrayList instances passed to the constructor, so they are emptied for
        // every holder, and afterwards both finished checks return true. mAdapterMap is left
        // untouched.
        mPbListOfItems.clear()
        mHbListOfItems.clear()
        cancelTimer()
    }

    private fun cancelTimer() = timer.reset()
    /**
     * Cancels only the "BID_GROUP_AUCTION" entry, whereas cancelTimer resets the whole timer.
     */
    private fun cancelBidGroup() = timer.cancel("BID_GROUP_AUCTION")
    private fun log(content: String) = Logger.get("PosBidFlow AWStrategy", content)
}
