/*
 * Immutable pair of a required integer and a string that may be null.
 */
package com.hz.wzsdk.implarchitecture.entity

public data class ChannelTypeBean(
    val chRemark: Int,
    val newCId: String?
)
