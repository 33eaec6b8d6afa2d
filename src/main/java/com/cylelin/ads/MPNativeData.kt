package com.cylelin.ads

import android.view.View

/**
 * The material of a loaded native ad as the publisher renders it: texts, images, the network's
 * logo, video facts, the app-download facts and the network's own media view. adPrice is the
 * auction's price, stamped on by the loader; adPatternType 1 video, 2 large image, 4 small image.
 */
class MPNativeData(
    val adLogoUrl: String?,
    val iconUrl: String?,
    val title: String?,
    val description: String?,
    val imageUrls: List<String>?,
    val adnName: String?,
    val rating: Int,
    val callToAction: String?,
    val likes: Int,
    val downloadCount: String?,
    val interactionType: Int,
    val isVideo: Boolean,
    val videoDuration: Int,
    val imageMode: Int,
    val appDownloadData: AppDownloadData?,
    val mediaWidth: Int?,
    val mediaHeight: Int?,
    val extra: String?,
    val shakeView: View?,
    val mediaView: View?
) {
    var adPatternType: Int = 0
    var adPrice: Int = 0
}
