package com.cylelin.base

import ads.adapter.MPBaseInterstitialAdapter

/** Adapts the non-suspending [BiddingAdLoader.hbAuctionComplete] to a suspend function. */
internal class HbAuctionCompleteRef(
    private val receiver: BiddingAdLoader
) : suspend (HeadBidingStrategy.HeadBidderAdapters<MPBaseInterstitialAdapter>?) -> Unit {
    /**
     * Never actually suspends, because the target call is not a suspend function, and null
     * adapters are forwarded as is.
     */
    override suspend operator fun invoke(
        adapters: HeadBidingStrategy.HeadBidderAdapters<MPBaseInterstitialAdapter>?
    ) = receiver.hbAuctionComplete(adapters)
}
