/*
 * Describes one list cell, where itemType holds one of the three companion constants and defaults
 * to the drama kind; drama defaults to null, so only cells built with one carry it.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity

import com.bytedance.sdk.djx.model.DJXDrama

data class CustomDJXDrama(
    val itemType: Int = CSJ_VIDEO,
    val drama: DJXDrama? = null,
    val spanSize: Int = 1,
    val type: String? = "",
    val typeId: Int? = null,
) {
    companion object {
        //短剧
        const val CSJ_VIDEO = 0

        //红包
        const val CSJ_RED = 1

        //广告
        const val CSJ_AD = 2
    }
}
