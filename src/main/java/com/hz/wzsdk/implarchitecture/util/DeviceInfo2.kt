/*
 * Returns device details from android.os.Build as strings, cleaning up the model and joining the
 * ABI list.
 */
package com.hz.wzsdk.implarchitecture.util

import android.os.Build
import java.util.Arrays

object DeviceInfo2 {
    fun getDeviceModel(): String {
        // Strips all whitespace, so " My Phone " becomes "MyPhone"; a null model becomes "".
        return Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
    }

    fun getSupportedAbis(): String {
        return Arrays.toString(Build.SUPPORTED_ABIS)
    }

    fun getBrand(): String {
        return Build.BRAND
    }
}
