/*
 * Wraps a PassiveBidLoader as a suspend function object that takes waterfall passive-bidder banner
 * adapters and reports them to the loader's pbAuctionComplete hook.
 */
package com.cylelin.base

import adapters.BannerAdapter
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.AdaptedFunctionReference

class PassiveBidAuctionRef(receiver: Any?) : AdaptedFunctionReference(2, receiver, PassiveBidLoader::class.java, "pbAuctionComplete", "pbAuctionComplete(Lcom/cylelin/ads/core/auction/WaterfallStrategy\$PassiveBidderAdapters;)V", 4),
    Function2<WaterfallStrategy.PassiveBidderAdapters<BannerAdapter>?, Continuation<Unit>, Any?>, SuspendFunction {

    override fun invoke(bidders: WaterfallStrategy.PassiveBidderAdapters<BannerAdapter>?, continuation: Continuation<Unit>): Any? {
        // The receiver must be a PassiveBidLoader or the cast fails; null bidders are forwarded,
        // and the bridge's return value is passed back as is.
        return PassiveBidLoader.callPbAuctionComplete(receiver as PassiveBidLoader, bidders, continuation)
    }
}
