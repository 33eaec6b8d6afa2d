/*
 * Carries one user's account snapshot as an immutable value, mixing Int, Double and String fields.
 * Every property is nullable and has no default, so callers must pass each one and handle null
 * when reading.
 */
package com.hz.wzsdk.implarchitecture.entity

/**
 * Being a data class, equals, hashCode, toString, copy and component1 to component27 are all
 * generated from these 27 constructor properties.
 */
data class MineInfoData (
    val devId: String?,
    val mobile: String?,
    val alipayBind: Int?,
    val amount: String?,
    val chUuid: String?,
    val checkAmount: String?,
    val exchangeGold: Int?,
    val exchangeRule: String?,
    val extUuid: String?,
    val gold: Int?,
    val grade: Int?,
    val isNewUser: Int?,
    val levelDesc: String?,
    val memberId: String?,
    val platTotalReward: Double?,
    val reward: String?,
    val showAmount: String?,
    val showExchangeGold: String?,
    val showGold: String?,
    val showTodayRewardGold: String?,
    val totalReward: Double?,
    val userId: String?,
    val userLevelName: String?,
    val userName: String?,
    val wxBind: Int?,
    val avatar: String?,
    val nickname: String?,


)
