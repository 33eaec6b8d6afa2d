/*
 * Wraps a held BiddingAdLoader as a suspend callback object, so each WaterfallStrategy auction
 * result reaches the loader's onPbAuctionComplete.
 */
package com.cylelin.base

import ads.adapter.FullScreenAdAdapter as MPBaseInterstitialAdapter

/** Adapts the non-suspending [BiddingAdLoader.onPbAuctionComplete] to a suspend function. */
internal class PbAuctionCompleteRef(
    private val receiver: BiddingAdLoader
) : suspend (WaterfallStrategy.AdapterItem<MPBaseInterstitialAdapter>?) -> Unit {
    /**
     * A null item is forwarded unchanged.
     */
    override suspend operator fun invoke(
        adapters: WaterfallStrategy.AdapterItem<MPBaseInterstitialAdapter>?
    ) = receiver.onPbAuctionComplete(adapters)
}
