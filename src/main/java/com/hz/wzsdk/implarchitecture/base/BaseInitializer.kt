package com.hz.wzsdk.implarchitecture.base

import ApiResponses.Result
import com.hz.wzsdk.architecture.ArchInitializer

abstract class BaseInitializer<T : BaseViewModel> : ArchInitializer<T>() {

    /**
     * Failures go to the model; tracing does nothing.
     */
    override fun handleException(result: Result.Failure) {
        getModel().handleException(result)
    }

    override fun traceException(result: Result.Failure) {
    }
}
