/*
 * Describes one app listing (name, version, download link, icon, package and popup text), with
 * every field nullable and defaulted.
 */
package com.hz.wzsdk.implarchitecture.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductData(
    val appId: String? = "",
    val appName: String? = null,
    val appVersionCode: Int? = 0,
    val appVersionName: String? = null,
    val appDownUrl: String? = null,
    val appIcon: String? = null,
    val packageName: String? = null,
    val popupTitle: String? = null,
    val popupSubtitle: String? = null
) : Parcelable
