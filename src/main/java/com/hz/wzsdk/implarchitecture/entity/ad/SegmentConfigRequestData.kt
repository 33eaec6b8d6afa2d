/*
 * Bundles a type, an ad provider key and an ad type, none nullable.
 */
package com.hz.wzsdk.implarchitecture.entity.ad

data class SegmentConfigRequestData(
    val type: Int,
    val adProviderKey: String,
    val adType: Int
)
