package com.hz.wzsdk.implarchitecture.config

import com.hz.wzsdk.implarchitecture.net.HttpApi

object ConfigConstants {
    const val packageId = "YOUR_PACKAGE_ID"
    const val baseUrl = "https://api.weixin.qq.com/"
    const val appKey = "YOUR_APP_KEY"
    const val aesKey = "YOUR_AES_KEY"
    const val adConfigFileName = "hz_ad_config.json"
    /**
     * The asset AdConfig reads and decrypts with aesKey.
     */
    const val adConfigSignFileName = "hz_ad_config_sign.json"

    // ========================调试模式==========================
    const val debugMode = false
    /**
     * Unlike the constants, this can be swapped at runtime.
     */
    var httpApi: HttpApi = HttpApi.Default

    const val retryCount = 3
}
