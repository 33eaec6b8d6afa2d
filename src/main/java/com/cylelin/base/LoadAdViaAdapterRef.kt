/*
 * Turns a PassiveBidLoader into a suspend function value for its loadAdViaAdapter step. It takes
 * an adapter configuration and a banner adapter, and a Boolean continuation counts as the third
 * argument of the declared arity.
 */
package com.cylelin.base

import adapters.AdapterConfig
import adapters.BannerAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

class LoadAdViaAdapterRef(receiver: Any?) : FunctionReferenceImpl(3, receiver, PassiveBidLoader::class.java,
    "loadAdViaAdapter",
    "loadAdViaAdapter(Lcom/cylelin/sdk/adapters/AdapterAdConfiguration;Lcom/cylelin/sdk/adapters/MPBaseBannerAdapter;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    Function3<AdapterConfig, BannerAdapter, Continuation<Boolean>, Any?>, SuspendFunction {

    override fun invoke(config: AdapterConfig, adapter: BannerAdapter, continuation: Continuation<Boolean>): Any? {
        // Casts the stored receiver on every call and hands all three arguments to
        // callLoadAdViaAdapter unchanged; a receiver of another type fails the cast.
        return PassiveBidLoader.callLoadAdViaAdapter(receiver as PassiveBidLoader, config, adapter, continuation)
    }
}
