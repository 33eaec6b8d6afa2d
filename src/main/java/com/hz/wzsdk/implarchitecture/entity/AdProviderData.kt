/*
 * Immutable record of nine nullable fields, so any field may be absent; generated equality
 * compares all nine.
 */
package com.hz.wzsdk.implarchitecture.entity

public data class AdProviderData(
    val appId: Int?,
    val applicationId: String?,
    val contentId: String?,
    val createDate: Long?,
    val createTime: Long?,
    val id: Int?,
    val providerId: Int?,
    val remark: String?,
    val updateTime: Long?
)
