package com.hz.wzsdk.implarchitecture.risk

import logging.WzLogger
import risk.RiskDataStore
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean

/**
 * @description: 限制模块
 */
object RiskManager {

    private const val TAG = "risk_sdk"

    //次数缓存
    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null

    //风控被禁用
    @JvmField
    var riskDisabled = false

    /**
     * 获取单产品终身ecpm累计达到上限
     */
    fun isOneProductLifeEcpmReached(): Boolean {
        val product = RiskDataStore.riskItem
        val ecpmLimit = product?.ad?.ecpmLimit

        val watchNum = videoWatchNum?.oneProductLifeEcpm ?: 0.0
        // A limit of 0 or less means no cap. With no cached counts the total is taken as 0.0,
        // which can never reach a positive limit.
        if (ecpmLimit != null && ecpmLimit.oneProductLifeEcpm > 0 && watchNum >= ecpmLimit.oneProductLifeEcpm) {
            // This logs even when riskDisabled is set, and the method then returns false.
            WzLogger.log(TAG, "单产品终身ecpm达到上限：$watchNum")
            return !riskDisabled
        }

        return false
    }

    /**
     * 是否需要限制所有模块
     */
    fun shouldRestrictAll(): Boolean {
        // riskDisabled is checked first, so when it is set none of the checks run and none of
        // their logs appear. The || chain stops at the first true check, so later checks and their
        // logs are skipped.
        return !riskDisabled && (BlackManager.isBlacklisted()
                || BlackManager.isAdBanned() || BlackManager.isInfoFlowBanned() || isAppInOtherAd()
                || isNoInfoAd() || checkOneProductLifeInfoLimit() || isOneProductDayInfoLimited()
                || checkPlatformDayInfoLimit() || isDayLimitReached() || isLifeLimitReached()
                || isPlatformEcpmCapped() || isOneProductLifeEcpmReached() || isEcpmLimitReached())
    }

    /**
     * 风控标签中是否含有forceAccess
     */
    fun hasForceAccess(): Boolean {
        return !riskDisabled && RiskDataStore.riskFlags.contains("forceAccess")
    }

    /**
     * 风控标签中是否含有noNewerTask
     */
    fun hasNoNewerTask(): Boolean {
        return !riskDisabled && RiskDataStore.riskFlags.contains("noNewerTask")
    }

    /**********************************************************
     * 全平台
     ************ */

    /**
     * 是否达到一天可展示的插屏数
     */
    fun isPlatformDayInterstitialReached(): Boolean {
        val product = RiskDataStore.riskItem
        // Without a product or a day-limit config, the method returns false before logging
        // anything.
        val platformDayLimit = product?.ad?.platformDayLimit ?: return false
        // A missing count cache counts as 0 shows, so it is never reached while the limit is
        // positive.
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.platformDayinterstitial
        }
        WzLogger.log(TAG, "全平台插屏视频单日展示数：$watchNum")
        // The count is logged before riskDisabled is checked, so it is written even when risk
        // control is off.
        return !riskDisabled && watchNum >= platformDayLimit.platformDayinterstitial
                && platformDayLimit.platformDayinterstitial > 0
    }

    /**
     * 是否达到全平台draw最大限制数
     */
    fun isPlatformLifeDrawVideoReached(): Boolean {
        val product = RiskDataStore.riskItem
        val platformLifeLimit = product?.ad?.platformLifeLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.platformLifeDrawVideo
        }
        WzLogger.log(TAG, "全平台draw广告终身展示数：$watchNum")
        return !riskDisabled && watchNum >= platformLifeLimit.platformLifeinfoad
                && platformLifeLimit.platformLifeinfoad > 0
    }

    /**
     * 是否达到全平台插屏最大限制数
     */
    fun isPlatformLifeInterstitialReached(): Boolean {
        val product = RiskDataStore.riskItem
        val platformLifeLimit = product?.ad?.platformLifeLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.platformLifeinterstitial
        }
        WzLogger.log(TAG, "全平台插屏终身展示数：$watchNum")
        return !riskDisabled && watchNum >= platformLifeLimit.platformLifeinterstitial
                && platformLifeLimit.platformLifeinterstitial > 0
    }

    /**
     * 是否达到当前产品终身激励视频最大限制数
     */
    fun isOneProductLifeVideoReached(): Boolean {
        val product = RiskDataStore.riskItem
        val oneProductLifeLimit = product?.ad?.oneProductLifeLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.oneProductLifeVideo
        }
        WzLogger.log(TAG, "当前产品终身激励视频展示数：$watchNum")
        return !riskDisabled && watchNum >= oneProductLifeLimit.oneProductLifeVideo
                && oneProductLifeLimit.oneProductLifeVideo > 0
    }

    /**
     * 是否达到快手今日流水上限
     */
    fun isKsDayEcpmReached(): Boolean {
        // Unlike the platform checks, a missing count cache returns false here before the config
        // is read.
        val watchNumBean = videoWatchNum ?: return false
        val product = RiskDataStore.riskItem
        val adnEcpmLimit = product?.ad?.adnEcpmLimit ?: return false
        val watchNum = watchNumBean.ksDayEcpm
        WzLogger.log(TAG, "今日快手流水：$watchNum")
        return !riskDisabled && watchNum >= adnEcpmLimit.ksDayEcpm && adnEcpmLimit.ksDayEcpm > 0.0
    }

    /**
     * 是否达到Mintegral今日流水上限
     */
    fun isMintegralDayEcpmReached(): Boolean {
        val watchNumBean = videoWatchNum ?: return false
        val product = RiskDataStore.riskItem
        val adnEcpmLimit = product?.ad?.adnEcpmLimit ?: return false
        val watchNum = watchNumBean.mintegralDayEcpm
        WzLogger.log(TAG, "今日Mintegral流水：$watchNum")
        return !riskDisabled && watchNum >= adnEcpmLimit.mintegralDayEcpm
                && adnEcpmLimit.mintegralDayEcpm > 0.0
    }

    /**
     * 是否需要限制插屏广告
     */
    fun hasNoInterstitial(): Boolean {
        return !riskDisabled && RiskDataStore.riskFlags.contains("nointerstitial")
    }

    /**********************************************************
     * 星链
     ************ */

    /**
     * 是否达到星链当日该广告类型的展示上限
     * adType：1激励视频，2全屏视频，3信息流，4banner，5插屏；
     * isAh为true时，激励视频、全屏视频、插屏在差一次达到上限时即算达到
     */
    fun isXlDayLimitReached(adType: Int, isAh: Boolean): Boolean {
        // With no cached counts, the method returns false for every adType.
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            val product = RiskDataStore.riskItem
            val xlDayLimit = product?.ad?.xlDayLimit ?: return false
            when (adType) {
                5 -> {
                    val xlDayinterstitial = watchNumBean.xlDayinterstitial
                    WzLogger.log(TAG, "今日星链插屏广告展示数：$xlDayinterstitial")
                    // With isAh the interstitial check fires one show early. With a limit of 5,
                    // isAh makes a count of 4 count as reached, while without it the count must be
                    // 5. A limit of 0 or less never triggers in either branch.
                    return !riskDisabled && if (xlDayLimit.xlDayinterstitial > 0 && xlDayinterstitial >= xlDayLimit.xlDayinterstitial - 1 && isAh
                    ) true else 1 <= xlDayLimit.xlDayinterstitial && xlDayLimit.xlDayinterstitial <= xlDayinterstitial
                }
                1 -> {
                    val xlDayVideo = watchNumBean.xlDayVideo
                    WzLogger.log(TAG, "今日星链激励视频展示数：$xlDayVideo")
                    // The rewarded-video rule is the same as for interstitials: with isAh, a limit
                    // of 3 counts as reached at 2 shows, otherwise at 3.
                    return !riskDisabled && if (xlDayLimit.xlDayVideo > 0 && xlDayVideo >= xlDayLimit.xlDayVideo - 1 && isAh
                    ) true else 1 <= xlDayLimit.xlDayVideo && xlDayLimit.xlDayVideo <= xlDayVideo
                }
                3 -> {
                    val xlDayinfoad = watchNumBean.xlDayinfoad
                    WzLogger.log(TAG, "今日星链信息流展示数：$xlDayinfoad")
                    // Feed ads have no isAh early trigger and are reached only when the count
                    // equals or passes a positive limit.
                    return !riskDisabled && xlDayinfoad >= xlDayLimit.xlDayinfoad && xlDayLimit.xlDayinfoad > 0
                }
                2 -> {
                    val xlDayFullVideo = watchNumBean.xlDayFullVideo
                    WzLogger.log(TAG, "今日星链全屏视频展示数：$xlDayFullVideo")
                    // The full-screen video rule is the same: with isAh, one show short of a
                    // positive limit counts as reached.
                    return !riskDisabled && if (xlDayLimit.xlDayFullVideo > 0 && xlDayFullVideo >= xlDayLimit.xlDayFullVideo - 1 && isAh
                    ) true else 1 <= xlDayLimit.xlDayFullVideo && xlDayLimit.xlDayFullVideo <= xlDayFullVideo
                }
                4 -> {
                    val xlDaybanner = watchNumBean.xlDaybanner
                    WzLogger.log(TAG, "今日星链 banner展示数：$xlDaybanner")
                    return !riskDisabled && xlDaybanner >= xlDayLimit.xlDaybanner && xlDayLimit.xlDaybanner > 0
                }
                else -> {
                    return false
                }
            }
        }
        return false
    }

    /**********************************************************
     * WM
     ************ */

    /**
     * 是否达到WM当日该广告类型的展示上限，参数含义同isXlDayLimitReached
     */
    fun isWmDayLimitReached(adType: Int, isAh: Boolean): Boolean {
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            val product = RiskDataStore.riskItem
            val wmDayLimit = product?.ad?.wmDayLimit ?: return false
            when (adType) {
                5 -> {
                    val watchNum = watchNumBean.wmDayinterstitial
                    WzLogger.log(TAG, "今日WM插屏广告展示数：$watchNum")
                    // This follows the same isAh rule as isXlDayLimitReached: one show short of a
                    // positive limit counts as reached.
                    return !riskDisabled && if (wmDayLimit.wmDayinterstitial > 0 && watchNum >= wmDayLimit.wmDayinterstitial - 1 && isAh
                    ) true else 1 <= wmDayLimit.wmDayinterstitial && wmDayLimit.wmDayinterstitial <= watchNum
                }
                1 -> {
                    val watchNum = watchNumBean.wmDayVideo
                    WzLogger.log(TAG, "今日WM激励视频展示数：$watchNum")
                    return !riskDisabled && if (wmDayLimit.wmDayVideo > 0 && watchNum >= wmDayLimit.wmDayVideo - 1 && isAh
                    ) true else 1 <= wmDayLimit.wmDayVideo && wmDayLimit.wmDayVideo <= watchNum
                }
                3 -> {
                    val watchNum = watchNumBean.wmDayinfoad
                    WzLogger.log(TAG, "今日WM信息流展示数：$watchNum")
                    return !riskDisabled && watchNum >= wmDayLimit.wmDayinfoad && wmDayLimit.wmDayinfoad > 0
                }
                2 -> {
                    val watchNum = watchNumBean.wmDayFullVideo
                    WzLogger.log(TAG, "今日WM全屏视频展示数：$watchNum")
                    return !riskDisabled && if (wmDayLimit.wmDayFullVideo > 0 && watchNum >= wmDayLimit.wmDayFullVideo - 1 && isAh
                    ) true else 1 <= wmDayLimit.wmDayFullVideo && wmDayLimit.wmDayFullVideo <= watchNum
                }
                4 -> {
                    val watchNum = watchNumBean.wmDaybanner
                    WzLogger.log(TAG, "今日WM banner展示数：$watchNum")
                    return !riskDisabled && watchNum >= wmDayLimit.wmDaybanner && wmDayLimit.wmDaybanner > 0
                }
                else -> {
                    return false
                }
            }
        }
        return false
    }

}
