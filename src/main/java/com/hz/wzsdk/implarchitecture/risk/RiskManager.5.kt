package com.hz.wzsdk.implarchitecture.risk

import android.content.Context
import app.device.info.Logger2
import risk.RiskSdk
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean

/**
 * 风控管理器
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "ObjectPropertyName")
object RiskManager {

    const val DAY_FULL_COUNT_KEY = "sp_day_full_count"

    /**
     * 是否关闭风控
     */
    @JvmField
    var riskDisabled = false

    /**
     * When this is null, the BZ day and eCPM checks return false, while the lifetime and
     * per-product day checks count it as 0.
     */
    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null

    fun initialize(context: Context) {
        RiskSdk.initNativeLib(context)
    }

    /**
     * 是否命中视频相关的任一风控限制
     */
    fun isAnyRestricted(): Boolean {
        // When risk control is disabled, nothing is evaluated. Otherwise the checks run left to
        // right and stop at the first true, so later checks are skipped once an earlier one hits.
        if (riskDisabled) return false

        return BlackManager.run { isFullBanned() || isAdBanned() || isVideoBanned() } ||
                isAppInOtherAd() ||
                isNoInterstitialVideo() ||
                isOneProductLifeVideoReached() ||
                checkOneProductVideoLimit() ||
                checkPlatformVideoLimit() ||
                isPlatformLifeVideoLimited() ||
                isAnyPlatformBlocked() ||
                isPlatformEcpmCapped() ||
                isOneProductLifeEcpmReached() ||
                isAppInTaskRestricted()

    }

    /**
     * Same short-circuit order as isAnyRestricted, with sticker, withdraw and preroll checks in
     * place of the video checks.
     */
    fun isAnyPlatformRestricted(): Boolean {
        if (riskDisabled) return false

        return BlackManager.run { isFullBanned() || isAdBanned() || isStickerBanned() } ||
                isAppInOtherAd() ||
                isWithdrawBanned() ||
                isOneProductLifePrerollLimitReached() ||
                isPlatformPrerollReached() ||
                checkPlatformDayPrerollLimit() ||
                checkPlatformLifePrerollLimit() ||
                isAnyPlatformBlocked() ||
                isPlatformEcpmCapped() ||
                isOneProductLifeEcpmReached() ||
                isAppInTaskRestricted()

    }

    /**
     * Same short-circuit order, with chap and interstitial checks.
     */
    fun isAnyInterstitialRestricted(): Boolean {
        if (riskDisabled) return false

        return BlackManager.run { isFullBanned() || isAdBanned() || isChapBanned() } ||
                isAppInOtherAd() ||
                isNoInterstitialVideo() ||
                isOneProductLifeInterstitialLimitReached() ||
                isPlatformInterstitialCapped() ||
                isPlatformDayInterstitialReached() ||
                isPlatformLifeInterstitialReached() ||
                isAnyPlatformBlocked() ||
                isPlatformEcpmCapped() ||
                isOneProductLifeEcpmReached() ||
                isAppInTaskRestricted()

    }

    /**
     * 是否达到BZ当日广告展示上限
     */
    fun isBzDayLimitReached(adType: Int, isAdd: Boolean): Boolean {

        // If there are no watch counts or no BZ day limit config, the result is false.
        // riskDisabled is checked inside each branch after logging, so the count is still logged
        // when disabled.
        return videoWatchNum?.let {
            val dayLimit = RiskSdk.getRiskItem()?.ad?.bzDayLimit ?: return false
            // adType 1 is rewarded video, 2 full video, 3 info feed, 4 banner and 5 interstitial.
            // Any other value is never restricted.
            when (adType) {
                //今日BZ-fullVideo展示数
                2 -> {
                    val todayCount = it.bzDayFullVideo
                    Logger2.logDebug("risk_sdk", "今日BZ全屏视频展示数：$todayCount")
                    // A limit of 0 or less means no cap. With isAdd, the check also blocks one
                    // step early, before a show that would reach the cap. Example: limit 5, count
                    // 4, isAdd true gives restricted; the same count with isAdd false does not.
                    !riskDisabled && (todayCount >= dayLimit.bzDayFullVideo && dayLimit.bzDayFullVideo > 0 || (dayLimit.bzDayFullVideo > 0 && todayCount >= dayLimit.bzDayFullVideo - 1 && isAdd))
                }
                //今日BZ-banner展示数
                4 -> {
                    val todayCount = it.bzDaybanner
                    Logger2.logDebug("risk_sdk", "今日BZ banner展示数：$todayCount")
                    // Banner and info feed (types 4 and 3) ignore isAdd and block only once the
                    // count has reached the cap.
                    !riskDisabled && todayCount >= dayLimit.bzDaybanner && dayLimit.bzDaybanner > 0
                }
                //今日BZ-interstitial展示数
                5 -> {
                    val todayCount = it.bzDayinterstitial
                    Logger2.logDebug("risk_sdk", "今日BZ插屏广告展示数：$todayCount")
                    !riskDisabled && (todayCount >= dayLimit.bzDayinterstitial && dayLimit.bzDayinterstitial > 0 || (dayLimit.bzDayinterstitial > 0 && todayCount >= dayLimit.bzDayinterstitial - 1 && isAdd))
                }
                //今日BZ-Video展示数
                1 -> {
                    val todayCount = it.bzDayVideo
                    Logger2.logDebug("risk_sdk", "今日BZ激励视频展示数：$todayCount")
                    !riskDisabled && (todayCount >= dayLimit.bzDayVideo && dayLimit.bzDayVideo > 0 || (dayLimit.bzDayVideo > 0 && todayCount >= dayLimit.bzDayVideo - 1 && isAdd))
                }
                //今日BZ信息流展示数
                3 -> {
                    val todayCount = it.bzDayinfoad
                    Logger2.logDebug("risk_sdk", "今日BZ信息流展示数：$todayCount")
                    !riskDisabled && todayCount >= dayLimit.bzDayinfoad && dayLimit.bzDayinfoad > 0
                }

                else -> false
            }
        } ?: false
    }

    /**
     * 当前游戏生命周期是否限制全屏视频展示
     */
    fun isOneProductLifeFullVideoLimited(): Boolean {
        return RiskSdk.getRiskItem()?.ad?.oneProductLifeLimit?.let {
            // A missing count is treated as 0, so it only restricts when the limit is 0 or less,
            // and that case is excluded below.
            val todayCount = videoWatchNum?.oneProductLifeFullVideo ?: 0
            Logger2.logDebug("risk_sdk", "当前产品终身全屏视频展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductLifeFullVideo && it.oneProductLifeFullVideo > 0
        } ?: false
    }

    /**
     * 当前游戏生命周期是否限制draw展示
     */
    fun isOneProductLifeDrawVideoLimited(): Boolean {

        return RiskSdk.getRiskItem()?.ad?.oneProductLifeLimit?.let {
            val todayCount = videoWatchNum?.oneProductLifeDrawVideo ?: 0
            Logger2.logDebug("risk_sdk", "当前产品终身draw视频展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductLifeDrawVideo && it.oneProductLifeDrawVideo > 0
        } ?: false
    }

    /**
     * 今日是否限制信息流展示
     */
    fun isOneProductDayInfoLimited(): Boolean {
        return RiskSdk.getRiskItem()?.ad?.oneProductDayLimit?.let {
            val todayCount = videoWatchNum?.oneProductDayinfoad ?: 0
            Logger2.logDebug("risk_sdk", "今日信息流展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductDayinfoad && it.oneProductDayinfoad > 0
        } ?: false
    }

    /**
     * 今日是否限制banner展示
     */
    fun isOneProductDayBannerLimited(): Boolean {
        return RiskSdk.getRiskItem()?.ad?.oneProductDayLimit?.let {
            val todayCount = videoWatchNum?.oneProductDaybanner ?: 0
            Logger2.logDebug("risk_sdk", "今日Banner展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductDaybanner && it.oneProductDaybanner > 0
        } ?: false
    }

    /**
     * 全平台激励视频终身展示是否达到上限
     */
    fun isPlatformLifeVideoLimited(): Boolean {
        return RiskSdk.getRiskItem()?.ad?.platformLifeLimit?.let {
            val todayCount = videoWatchNum?.platformLifeVideo ?: 0
            Logger2.logDebug("risk_sdk", "全平台激励视频终身展示数：$todayCount")
            !riskDisabled && todayCount >= it.platformLifeVideo && it.platformLifeVideo > 0
        } ?: false
    }

    /**
     * 是否达到芒果当日收益
     */
    fun isMgDayEcpmLimited(): Boolean {
        // If the revenue count is missing, this returns false before the config is read.
        val todayCount = videoWatchNum?.mgDayEcpm ?: return false

        return RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            Logger2.logDebug("risk_sdk", "今日芒果流水：$todayCount")
            // A limit of 0.00 or less means no revenue cap.
            !riskDisabled && todayCount >= it.MGDayEcpm && it.MGDayEcpm > 0.00
        } ?: false
    }

    /**
     * 是否达到Ubix当日收益
     */
    fun isUbixDayEcpmLimited(): Boolean {
        val todayCount = videoWatchNum?.ubixDayEcpm ?: return false

        return RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            Logger2.logDebug("risk_sdk", "今日Ubix流水：$todayCount")
            !riskDisabled && todayCount >= it.ubixDayEcpm && it.ubixDayEcpm > 0.00
        } ?: false
    }

    /**
     * 是否达到BZ当日收益
     */
    fun isBzDayEcpmLimited(): Boolean {
        val todayCount = videoWatchNum?.bzDayEcpm ?: return false

        return RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            Logger2.logDebug("risk_sdk", "今日BZ流水：$todayCount")
            !riskDisabled && todayCount >= it.bzDayEcpm && it.bzDayEcpm > 0.00
        } ?: false
    }

    fun isNoForceAccess(): Boolean {
        // Each tag check returns false when risk control is disabled, whatever RiskSdk reports.
        return !riskDisabled && RiskSdk.getRiskTags().contains("noForceAccess")
    }

    fun isNoSign(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("noSign")
    }

    fun isNoBanner(): Boolean {
        // This tag is written in lowercase, "nobanner", unlike the camel-case tag names used
        // elsewhere.
        return !riskDisabled && RiskSdk.getRiskTags().contains("nobanner")
    }


    fun isNoAchieveTask(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("noAchieveTask")
    }

    fun isNoDailyTask(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("noDailyTask")
    }

    fun isNoWithdraw(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("noWithdraw")
    }

    fun isAppOutTimerAdDisabled(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("appOutTimerAd")
    }

}
