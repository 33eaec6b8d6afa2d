package com.cylelin.base

import ads.adapter.AdViewConfig
import ads.adapter.BaseAdRequest
import ads.adapter.InFeedAdAdapter
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import android.content.Context

/**
 * The in-feed auction; onAuctionComplete tells the controller that an ad is ready, and
 * setConfiguration shows it into the configuration's parent view.
 */
class AuctionManager(context: Context, listener: AuctionListener) : LineItemAuction<InFeedAdAdapter>(context, listener) {
    interface AuctionListener : AbstractAdAuction.AuctionListener {
        fun onAuctionComplete()
    }

    override val adFormat: AdType = AdType.Infeed

    override fun createAdapter(request: BaseAdRequest): InFeedAdAdapter? = AdapterFactory.createFeedAdapter(request)

    override fun onWinnerReady() = (listener as AuctionListener).onAuctionComplete()

    fun setConfiguration(configuration: AdViewConfig?) = show(configuration) { adapter, config -> adapter.showInFeedAdView(config) }
}
