package com.cylelin.base

import ads.adapter.MPBaseInterstitialAdapter

/** Adapts the non-suspending [BiddingAdLoader.pbAuctionComplete] to a suspend function. */
internal class PbAuctionCompleteRef(
    private val receiver: BiddingAdLoader
) : suspend (WaterfallStrategy.PassiveBidderAdapters<MPBaseInterstitialAdapter>?) -> Unit {
    /**
     * Never actually suspends, because the target call is not a suspend function, and null
     * adapters are forwarded as is.
     */
    override suspend operator fun invoke(
        adapters: WaterfallStrategy.PassiveBidderAdapters<MPBaseInterstitialAdapter>?
    ) = receiver.pbAuctionComplete(adapters)
}
