/*
 * Immutable data holder carrying one nullable Int field, banLogin.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid.entity

data class BlackInfoData(
    val banLogin: Int?
)
