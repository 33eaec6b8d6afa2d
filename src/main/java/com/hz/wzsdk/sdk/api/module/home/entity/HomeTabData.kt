/*
 * Holds the fetched home tab index, which may be null.
 */
package com.hz.wzsdk.sdk.api.module.home.entity

data class HomeTabData(
    val tab: Int?
)
