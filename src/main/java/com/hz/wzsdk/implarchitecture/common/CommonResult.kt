/*
 * Holds a response envelope: status fields such as errCode, msg, security and error, plus the
 * typed payload decryptData and a raw string obj.
 */
package com.hz.wzsdk.implarchitecture.common

import androidx.annotation.Keep

@Keep
data class CommonResult<T>(
        val decryptData: T? = null,
        val errCode: String? = "",
        val msg: String? = "",
        val security: Boolean? = false,
        val error: Boolean? = false,
        val threadNumber: String? = "",
        val lastVisitTime: String? = "",
        val path: String? = "",
        val obj: String? = null
) {
    /**
     * Compare errCode with this value to tell a successful response.
     */
    companion object {
        /**
         * 成功返回码
         */
        const val SUCCESS_CODE: String = "0000"
    }
}
