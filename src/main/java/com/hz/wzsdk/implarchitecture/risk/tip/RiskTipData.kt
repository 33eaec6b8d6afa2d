/*
 * Pairs an integer risk type with its default tip text.
 */
package com.hz.wzsdk.implarchitecture.risk.tip

data class RiskTipData(
    val type: Int,
    val defaultTip: String
)
