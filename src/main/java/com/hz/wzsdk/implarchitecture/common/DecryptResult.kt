/*
 * Mirrors CommonResult's status fields, but here obj carries the typed payload T, and there is no
 * decryptData field.
 */
package com.hz.wzsdk.implarchitecture.common

import androidx.annotation.Keep

@Keep
data class DecryptResult<T>(
        val errCode: String? = "",
        val msg: String? = "",
        val security: Boolean? = false,
        val error: Boolean? = false,
        val threadNumber: String? = "",
        val lastVisitTime: String? = "",
        val path: String? = "",
        val obj: T? = null
)
