/*
 * Turns methods of a PassiveBidder into suspend function values for the rewarded adapter flow, in
 * the same shape as the native ad wrappers. Every class casts its stored receiver to PassiveBidder
 * when invoked and hands the arguments to an await method, returning that method's result
 * untouched. The superclass metadata records the loadAdViaAdapter, hbAuctionComplete and
 * pbAuctionComplete names and signatures, while invoke reaches awaitLoadViaAdapter,
 * awaitHbComplete and awaitPbComplete.
 */
package com.cylelin.base

import adapters.AdapterAdConfiguration
import ads.adapter.BaseRewardedAdapter
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to PassiveBidder.loadAdViaAdapter
class RewardedAdapterLoadRef(receiver: Any?) : FunctionReferenceImpl(3, receiver, PassiveBidder::class.java, "loadAdViaAdapter", "loadAdViaAdapter(Lcom/cylelin/sdk/adapters/AdapterAdConfiguration;Lcom/cylelin/sdk/adapters/MPBaseRewardedAdapter;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (AdapterAdConfiguration, BaseRewardedAdapter) -> Boolean {
    /**
     * The cast is unchecked until this call, so a receiver that is not a PassiveBidder throws here
     * rather than in the constructor; the Boolean is whatever awaitLoadViaAdapter returns.
     */
    override suspend operator fun invoke(p0: AdapterAdConfiguration, p1: BaseRewardedAdapter): Boolean = (receiver as PassiveBidder).awaitLoadViaAdapter(p0, p1)
}

// Second bound reference to PassiveBidder.loadAdViaAdapter
class RewardedAdapterLoadRefAlt(receiver: Any?) : FunctionReferenceImpl(3, receiver, PassiveBidder::class.java, "loadAdViaAdapter", "loadAdViaAdapter(Lcom/cylelin/sdk/adapters/AdapterAdConfiguration;Lcom/cylelin/sdk/adapters/MPBaseRewardedAdapter;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (AdapterAdConfiguration, BaseRewardedAdapter) -> Boolean {
    /**
     * Forwards exactly as RewardedAdapterLoadRef does, giving the same outcome for equal inputs.
     */
    override suspend operator fun invoke(p0: AdapterAdConfiguration, p1: BaseRewardedAdapter): Boolean = (receiver as PassiveBidder).awaitLoadViaAdapter(p0, p1)
}

// Bound reference to PassiveBidder.hbAuctionComplete
class HeadBidAuctionCompleteRewardedRef(receiver: Any?) : AdaptedFunctionReference(2, receiver, PassiveBidder::class.java, "hbAuctionComplete", "hbAuctionComplete(Lcom/cylelin/ads/core/auction/HeadBidingStrategy\$HeadBidderAdapters;)V", 4), suspend (HeadBidingStrategy.HeadBidderAdapters<BaseRewardedAdapter>?) -> Unit {
    /**
     * A null auction result is forwarded unchanged; any handling of null belongs to
     * awaitHbComplete.
     */
    override suspend operator fun invoke(p0: HeadBidingStrategy.HeadBidderAdapters<BaseRewardedAdapter>?): Unit = (receiver as PassiveBidder).awaitHbComplete(p0)
}

// Bound reference to PassiveBidder.pbAuctionComplete
class PassiveBidAuctionCompleteRewardedRef(receiver: Any?) : AdaptedFunctionReference(2, receiver, PassiveBidder::class.java, "pbAuctionComplete", "pbAuctionComplete(Lcom/cylelin/ads/core/auction/WaterfallStrategy\$PassiveBidderAdapters;)V", 4), suspend (WaterfallStrategy.PassiveBidderAdapters<BaseRewardedAdapter>?) -> Unit {
    /**
     * Same unchanged forwarding of a possibly null result, into awaitPbComplete.
     */
    override suspend operator fun invoke(p0: WaterfallStrategy.PassiveBidderAdapters<BaseRewardedAdapter>?): Unit = (receiver as PassiveBidder).awaitPbComplete(p0)
}
