/*
 * Wraps a held BiddingAdLoader as a suspend callback object, so each HeadBidingStrategy auction
 * result reaches the loader's onHbAuctionComplete.
 */
package com.cylelin.base

import ads.adapter.FullScreenAdAdapter as MPBaseInterstitialAdapter

/** Adapts the non-suspending [BiddingAdLoader.onHbAuctionComplete] to a suspend function. */
internal class HbAuctionCompleteRef(
    private val receiver: BiddingAdLoader
) : suspend (HeadBidingStrategy.AdapterItem<MPBaseInterstitialAdapter>?) -> Unit {
    /**
     * A null item is forwarded unchanged.
     */
    override suspend operator fun invoke(
        adapters: HeadBidingStrategy.AdapterItem<MPBaseInterstitialAdapter>?
    ) = receiver.onHbAuctionComplete(adapters)
}
