package com.cylelin.base

import ads.adapter.BaseAdRequest as AdapterAdConfiguration
import ads.adapter.FullScreenAdAdapter as MPBaseInterstitialAdapter

/** Suspend reference bound to [BiddingAdLoader.loadAdViaAdapter]. */
internal class LoadAdViaAdapterRefAlt(
    private val receiver: BiddingAdLoader
) : suspend (AdapterAdConfiguration, MPBaseInterstitialAdapter) -> Boolean {
    /**
     * Behaves like InterstitialLoadAdViaAdapterRef, and it keeps its loader reachable for as long as this
     * reference is held.
     */
    override suspend operator fun invoke(
        configuration: AdapterAdConfiguration,
        adapter: MPBaseInterstitialAdapter
    ): Boolean = receiver.loadAdViaAdapter(configuration, adapter)
}
