/*
 * Immutable value holding an integer type and two non-null string keys, compared by value.
 */
package com.hz.wzsdk.implarchitecture.entity

public data class AdClickReportEvent(
    val adType: Int,
    val adProviderKey: String,
    val adp: String
)
