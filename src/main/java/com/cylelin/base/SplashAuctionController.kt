package com.cylelin.base

import ads.adapter.AdViewConfig
import ads.adapter.BaseAdRequest
import ads.adapter.BaseSplashAdapter
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import android.content.Context

/** The splash auction; onComplete tells the controller that a splash is ready to show. */
class SplashAuctionController(context: Context, listener: AuctionListener) : LineItemAuction<BaseSplashAdapter>(context, listener) {
    interface AuctionListener : AbstractAdAuction.AuctionListener {
        fun onComplete()
    }

    override val adFormat: AdType = AdType.Splash

    override fun createAdapter(request: BaseAdRequest): BaseSplashAdapter? = AdapterFactory.createSplashAdapter(request)

    override fun onWinnerReady() = (listener as AuctionListener).onComplete()

    fun showSplashAd(configuration: AdViewConfig?) = show(configuration) { adapter, config -> adapter.showSplashAdView(config) }
}
