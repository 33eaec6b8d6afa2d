/*
 * Wraps a PassiveBidLoader as a suspend two-argument function object that reports a finished
 * head-bidding auction to the loader's hbAuctionComplete hook.
 */
package com.cylelin.base

import adapters.BannerAdapter
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.AdaptedFunctionReference

class HeadBidAuctionRef(receiver: Any?) : AdaptedFunctionReference(2, receiver, PassiveBidLoader::class.java, "hbAuctionComplete", "hbAuctionComplete(Lcom/cylelin/ads/core/auction/HeadBidingStrategy\$HeadBidderAdapters;)V", 4),
    Function2<HeadBidingStrategy.HeadBidderAdapters<BannerAdapter>?, Continuation<Unit>, Any?>, SuspendFunction {

    override fun invoke(bidders: HeadBidingStrategy.HeadBidderAdapters<BannerAdapter>?, continuation: Continuation<Unit>): Any? {
        // The receiver is cast on each call, so it must be a PassiveBidLoader; the bidders value,
        // null included, is passed through unchanged.
        return PassiveBidLoader.callHbAuctionComplete(receiver as PassiveBidLoader, bidders, continuation)
    }
}
