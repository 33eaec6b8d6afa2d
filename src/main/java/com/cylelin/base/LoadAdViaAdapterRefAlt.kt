package com.cylelin.base

import ads.adapter.AdapterAdConfiguration
import ads.adapter.MPBaseInterstitialAdapter

/** Suspend reference bound to [BiddingAdLoader.loadAdViaAdapter]. */
internal class LoadAdViaAdapterRefAlt(
    private val receiver: BiddingAdLoader
) : suspend (AdapterAdConfiguration, MPBaseInterstitialAdapter) -> Boolean {
    /**
     * Behaves like LoadAdViaAdapterRef, and it keeps its loader reachable for as long as this
     * reference is held.
     */
    override suspend operator fun invoke(
        configuration: AdapterAdConfiguration,
        adapter: MPBaseInterstitialAdapter
    ): Boolean = receiver.loadAdViaAdapter(configuration, adapter)
}
