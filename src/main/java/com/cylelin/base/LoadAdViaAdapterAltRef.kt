/*
 * Wraps a PassiveBidLoader as a suspend three-argument function object, so the loader's
 * loadAdViaAdapter step can be handed on as a value. The arity of 3 counts the adapter
 * configuration, the banner adapter and the continuation.
 */
package com.cylelin.base

import adapters.AdapterConfig
import adapters.BannerAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

class LoadAdViaAdapterAltRef(receiver: Any?) : FunctionReferenceImpl(3, receiver, PassiveBidLoader::class.java,
    "loadAdViaAdapter",
    "loadAdViaAdapter(Lcom/cylelin/sdk/adapters/AdapterAdConfiguration;Lcom/cylelin/sdk/adapters/MPBaseBannerAdapter;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    Function3<AdapterConfig, BannerAdapter, Continuation<Boolean>, Any?>, SuspendFunction {

    override fun invoke(config: AdapterConfig, adapter: BannerAdapter, continuation: Continuation<Boolean>): Any? {
        // Forwards through the static bridge; the continuation resumes with a Boolean result, and
        // the bridge's return value is passed back as is.
        return PassiveBidLoader.callLoadAdViaAdapter(receiver as PassiveBidLoader, config, adapter, continuation)
    }
}
