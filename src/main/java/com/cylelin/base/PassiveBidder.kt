package com.cylelin.base

import ads.adapter.BaseAdRequest
import ads.adapter.BaseRewardedAdapter
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import android.content.Context

/**
 * The rewarded-video auction: runs the placement's rewarded lines as a LineItemAuction and shows
 * the winner full screen. Completion, video end, reward and show failure go to the AuctionCallback.
 */
class PassiveBidder(context: Context, listener: AuctionCallback) : LineItemAuction<BaseRewardedAdapter>(context, listener) {
    interface AuctionCallback : AuctionListener {
        fun onAuctionComplete()
        fun onVideoPlayComplete()
        fun onRewardsUnlocked(rewards: Map<Any, Any>?)
        fun onAdFailedShow()
    }

    private val callback get() = listener as AuctionCallback

    override val adFormat: AdType = AdType.Rewarded

    override val isAdAvailable: Boolean get() = currentAdapter?.isReady ?: false

    override fun createAdapter(request: BaseAdRequest): BaseRewardedAdapter? = AdapterFactory.createRewardedAdapter(request)

    override fun onWinnerReady() = callback.onAuctionComplete()

    override fun onVideoComplete() = callback.onVideoPlayComplete()

    override fun onReward(rewards: Map<Any, Any>?) = callback.onRewardsUnlocked(rewards)

    override fun onDisplayFailed() = callback.onAdFailedShow()

    /** Shows the winner; with none ready the show fails. */
    fun show() {
        val winner = currentAdapter
        if (winner == null || !winner.isReady) {
            onDisplayFailed()
            return
        }
        AdEventReporter.report(adapters[winner], "networkTriggerDisplay")
        winner.show()
    }
}
