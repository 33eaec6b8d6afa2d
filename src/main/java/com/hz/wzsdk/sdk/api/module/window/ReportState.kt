/*
 * Closed set of outcomes that a `when` can cover fully: error, plain success, or a possibly null
 * RedFloatWindowBean.
 */
package com.hz.wzsdk.sdk.api.module.window

import com.hz.wzsdk.sdk.api.entity.RedFloatWindowBean

sealed class ReportState {

    /**
     * msg defaults to an empty string but may still be null.
     */
    data class Error(val msg: String? = "") : ReportState()

    data object ReportSuccess : ReportState()

    data class RedFloatConfig(val redFloatConfig: RedFloatWindowBean?) : ReportState()
}
