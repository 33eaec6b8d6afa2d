/*
 * Exposes a BiddingAdLoader's loadAdViaAdapter as a suspend function value bound to that one
 * loader.
 */
package com.cylelin.base

import ads.adapter.BaseAdRequest as AdapterAdConfiguration
import ads.adapter.FullScreenAdAdapter as MPBaseInterstitialAdapter

/** Suspend reference bound to [BiddingAdLoader.loadAdViaAdapter]. */
internal class InterstitialLoadAdViaAdapterRef(
    private val receiver: BiddingAdLoader
) : suspend (AdapterAdConfiguration, MPBaseInterstitialAdapter) -> Boolean {
    /**
     * Both arguments pass straight through, and the loader's Boolean is returned unchanged.
     */
    override suspend operator fun invoke(
        configuration: AdapterAdConfiguration,
        adapter: MPBaseInterstitialAdapter
    ): Boolean = receiver.loadAdViaAdapter(configuration, adapter)
}
