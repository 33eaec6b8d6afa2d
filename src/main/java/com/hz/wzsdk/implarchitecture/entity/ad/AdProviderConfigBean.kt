/*
 * Holds one ad provider's settings as a Serializable bean with mutable fields: a key, an active
 * flag and an interval for each ad format.
 */
package com.hz.wzsdk.implarchitecture.entity.ad

import java.io.Serializable

class AdProviderConfigBean : Serializable {
    var key: String? = null
    var providerId: Int = 0
    var remark: String? = null
    var active: Int = 0
    var drawInterval: Long = 0
    var fullInterval: Long = 0
    var chatInterval: Long = 0
    var stickerInterval: Long = 0
    var videoInterval: Long = 0
    var bannerInterval: Long = 0
    var infoFlowInterval: Long = 0
}
