/*
 * Wraps methods of a PassiveBidNativeAd as suspend function values, so load and auction steps can
 * take a plain callback instead of the object itself. Each class keeps the receiver given to its
 * constructor, casts it back on every call, and forwards the arguments and result unchanged. The
 * metadata passed to the superclass names loadAdViaAdapter, hbAuctionComplete and
 * pbAuctionComplete, which is what reference equality and toString use, while invoke actually
 * calls the dispatch methods.
 */
package com.cylelin.base

import adapters.AdapterAdConfiguration
import ads.adapter.BaseNativeAdapter
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to PassiveBidNativeAd.loadAdViaAdapter
class NativeAdapterLoadRef(receiver: Any?) : FunctionReferenceImpl(3, receiver, PassiveBidNativeAd::class.java, "loadAdViaAdapter", "loadAdViaAdapter(Lcom/cylelin/sdk/adapters/AdapterAdConfiguration;Lcom/cylelin/sdk/adapters/MPBaseNativeAdapter;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (AdapterAdConfiguration, BaseNativeAdapter) -> Boolean {
    /**
     * The receiver is typed Any? and cast only here, so a wrong or null receiver is accepted at
     * construction and fails with an exception on the first call; the Boolean comes straight from
     * dispatchLoadAdViaAdapter.
     */
    override suspend operator fun invoke(p0: AdapterAdConfiguration, p1: BaseNativeAdapter): Boolean = (receiver as PassiveBidNativeAd).dispatchLoadAdViaAdapter(p0, p1)
}

// Second bound reference to PassiveBidNativeAd.loadAdViaAdapter
class NativeAdapterLoadRefAlt(receiver: Any?) : FunctionReferenceImpl(3, receiver, PassiveBidNativeAd::class.java, "loadAdViaAdapter", "loadAdViaAdapter(Lcom/cylelin/sdk/adapters/AdapterAdConfiguration;Lcom/cylelin/sdk/adapters/MPBaseNativeAdapter;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (AdapterAdConfiguration, BaseNativeAdapter) -> Boolean {
    /**
     * Forwards exactly as NativeAdapterLoadRef does, so both give the same result for the same
     * receiver and arguments.
     */
    override suspend operator fun invoke(p0: AdapterAdConfiguration, p1: BaseNativeAdapter): Boolean = (receiver as PassiveBidNativeAd).dispatchLoadAdViaAdapter(p0, p1)
}

// Bound reference to PassiveBidNativeAd.hbAuctionComplete
class HeadBidAuctionCompleteRef(receiver: Any?) : AdaptedFunctionReference(2, receiver, PassiveBidNativeAd::class.java, "hbAuctionComplete", "hbAuctionComplete(Lcom/cylelin/ads/core/auction/HeadBidingStrategy\$HeadBidderAdapters;)V", 4), suspend (HeadBidingStrategy.HeadBidderAdapters<BaseNativeAdapter>?) -> Unit {
    /**
     * A null auction result is passed through as is; any null handling happens inside
     * dispatchHbAuction.
     */
    override suspend operator fun invoke(p0: HeadBidingStrategy.HeadBidderAdapters<BaseNativeAdapter>?): Unit = (receiver as PassiveBidNativeAd).dispatchHbAuction(p0)
}

// Bound reference to PassiveBidNativeAd.pbAuctionComplete
class PassiveBidAuctionCompleteRef(receiver: Any?) : AdaptedFunctionReference(2, receiver, PassiveBidNativeAd::class.java, "pbAuctionComplete", "pbAuctionComplete(Lcom/cylelin/ads/core/auction/WaterfallStrategy\$PassiveBidderAdapters;)V", 4), suspend (WaterfallStrategy.PassiveBidderAdapters<BaseNativeAdapter>?) -> Unit {
    /**
     * Same pass-through of a possibly null result, here into dispatchPbAuctionComplete.
     */
    override suspend operator fun invoke(p0: WaterfallStrategy.PassiveBidderAdapters<BaseNativeAdapter>?): Unit = (receiver as PassiveBidNativeAd).dispatchPbAuctionComplete(p0)
}
