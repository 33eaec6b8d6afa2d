package com.hz.wzsdk.implarchitecture.risk

import com.hz.lib.xutil.data.DateUtils
import com.hz.lib.xutil.data.SPUtils
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import com.hzapp.risk.sdk.entity.RiskItemBean
import logger.KLogger
import risk.RiskSdk
import java.util.Date

object RiskManager {


    private const val TAG = "risk_sdk"
    /**
     * Today's ad counts and amounts; null until they are set, and every limit check then reports
     * not reached.
     */
    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null
    /**
     * When true, every check in this object returns false.
     */
    @JvmField
    var riskDisabled: Boolean = false

    /**
     * Read from the cache once, on first use; later changes to the cached value are not seen here.
     * An absent value gives an empty set.
     */
    private val whiteInfoState: MutableSet<String> by lazy {
        (CacheUtil.getString<HashSet<String>>("mmkv_white_info", HashSet()) ?: HashSet()) as MutableSet<String>
    }

    // 是否命中任一黑名单或风控拦截类型
    fun isAdRiskBlocked(): Boolean {
        // When risk is disabled every check is skipped and ads are never blocked here.
        if (!riskDisabled) {
            val blackManager = BlackManager
            // Checks run in this order and stop at the first true one, so later checks are skipped
            // once an earlier one blocks.
            if (blackManager.isBlackListed() || blackManager.isBlackDevice()
                || blackManager.isBlackApp() || isAppInOtherAd() || isNoInterstitialVideo()
                || isNoCrossAdBlocked() || isPlatformAllLimited() || isInSecuritiesInvestmentPage() || isDisplayNoUse()
                || isAppBlackListOrReturnYw() || isExclusiveProductionLine() || isObliquity() || isNoDouYin()
            ) {
                return true
            }
        }
        return false
    }

    // 八爪今日流水是否达到上限
    fun isOctopusEcpmLimitReached(): Boolean {
        val x = videoWatchNum
        // Without today's counts, no risk item or no adnEcpmLimit, the limit is never reported as
        // reached.
        if (x != null) {
            val riskItemBean = RiskSdk.getRiskItem()
            if (riskItemBean != null) {
                val adnEcpmLimit = riskItemBean.ad?.adnEcpmLimit
                if (adnEcpmLimit != null) {
                    val octopusDayEcpm = x.octopusDayEcpm
                    KLogger.topDebug(TAG, "今日八爪流水：" + octopusDayEcpm)
                    // Reached when today's amount is at or above the limit, for example 500
                    // against a limit of 500. A limit of 0 or less means no limit, so this is then
                    // false.
                    val p2 = !riskDisabled && octopusDayEcpm >= adnEcpmLimit.octopusDayEcpm
                    return if (p2) {
                        adnEcpmLimit.octopusDayEcpm > 0
                    } else {
                        false
                    }
                }
            }
        }

        return false
    }

    // 是否不能展示插屏视频
    fun isNoInterstitialVideo(): Boolean {
        // Disabling risk overrides any blocked type from the risk service.
        if (riskDisabled) {
            return false
        }
        val blockTypesList = RiskSdk.getBlockedTypes()
        // Matching is exact and case sensitive against the blocked type list.
        if (blockTypesList.contains("nointerstitialvideo")) {
            return true
        }

        return false
    }

    // Topon当日流水是否达到了上限
    fun isToponEcpmLimitReached(): Boolean {
        val x = videoWatchNum
        if (x != null) {
            val riskItemBean = RiskSdk.getRiskItem()
            if (riskItemBean != null) {
                val adnEcpmLimit = riskItemBean.ad?.adnEcpmLimit
                if (adnEcpmLimit != null) {
                    val toponDayEcpm = x.toponDayEcpm
                    // Logged before the compare so the amount shows even when no limit is set.
                    KLogger.topDebug(TAG, "今日Topon流水：" + toponDayEcpm)
                    val p2 = !riskDisabled && toponDayEcpm >= adnEcpmLimit.toponDayEcpm
                    return if (p2) {
                        adnEcpmLimit.toponDayEcpm > 0
                    } else {
                        false
                    }
                }
            }
        }

        return false
    }

    // 是否判定页面切换不允许去广告
    fun isAppInPageChangeAdBlocked(): Boolean {
        if (riskDisabled) {
            return false
        }
        val blockTypesList = RiskSdk.getBlockedTypes()
        // The key is mixed case and must match the blocked type exactly.
        if (blockTypesList.contains("appInPageChangeAd")) {
            return true
        }

        return false
    }

    // 当前产品终身贴片广告展示数是否达到了上限
    fun isOneProductLifePrerollLimitReached(): Boolean {
        var bl = false
        val platformLimit = RiskSdk.getRiskItem()
        if (platformLimit != null) {
            val oneProductLifeLimit = platformLimit.ad?.oneProductLifeLimit
            if (oneProductLifeLimit != null) {
                val x = videoWatchNum
                // Missing counts are read as 0, so a positive limit cannot be hit before counts
                // are loaded.
                val oneProductLifePrerollAd = x?.oneProductLifePrerollAd ?: 0
                KLogger.topDebug(TAG, "当前产品终身贴片广告展示数：$oneProductLifePrerollAd")
                // Reached at or above the lifetime limit, for example 3 shows against a limit of
                // 3. A limit of 0 or less never triggers.
                if (!riskDisabled && oneProductLifePrerollAd >= oneProductLifeLimit.oneProductLifePrerollAd) {
                    bl = oneProductLifeLimit.oneProductLifePrerollAd > 0
                }
            }
        }
        return bl
    }

    // 全平台Banner广告单日展示数是否达到了上限
    fun isPlatformDayBannerLimitReached(): Boolean {
        var bl = false
        val riskItemBean = RiskSdk.getRiskItem()
        if (riskItemBean != null) {
            val platformDayLimit = riskItemBean.ad?.platformDayLimit
            if (platformDayLimit != null) {
                val x = videoWatchNum
                // Missing counts are read as 0, so a positive limit cannot be hit before counts
                // are loaded.
                val platformDaybanner = x?.platformDaybanner ?: 0
                KLogger.topDebug(TAG, "全平台Banner单日展示数：$platformDaybanner")
                // A limit of 0 or less never triggers; otherwise reached when the day's banner
                // count equals or exceeds it.
                if (!riskDisabled && platformDaybanner >= platformDayLimit.platformDaybanner) {
                    bl = platformDayLimit.platformDaybanner > 0
                }
            }
        }
        return bl
    }

    // Yd今日流水是否达到了上限
    fun isYdEcpmLimitReached(): Boolean {
        val x = videoWatchNum
        if (x != null) {
            val riskItemBean = RiskSdk.getRiskItem()
            if (riskItemBean != null) {
                val adnEcpmLimit = riskItemBean.ad?.adnEcpmLimit
                if (adnEcpmLimit != null) {
                    val ydDayEcpm = x.ydDayEcpm
                    // Same rule as the other amount limits: at or above a positive limit counts as
                    // reached.
                    KLogger.topDebug(TAG, "今日亿典流水：" + ydDayEcpm)
                    val p2 = !riskDisabled && ydDayEcpm >= adnEcpmLimit.ydDayEcpm
                    return if (p2) {
                        adnEcpmLimit.ydDayEcpm > 0
                    } else {
                        false
                    }
                }
            }
        }

        return false
    }

    // Ylh类型的广告当日广告展示数是否达到了上限
    // 1.优量汇激励视频
    // 2.优量汇全屏视频
    // 3.优量汇信息流
    // 4.优量汇的banner
    // 5.优量汇插屏广告
    // 6.优量汇draw视频
    // 7.优量汇贴片广告
    fun isYlhDayLimitReached(ylhType: Int, removeLast: Boolean): Boolean {
        // Stays false when there are no counts, no risk item or no Ylh limit set.
        var hasReachedLimit = false
        val x = videoWatchNum
        if (x != null) {
            val adInfo2 = RiskSdk.getRiskItem()
            if (adInfo2 != null) {
                val ylhDayLimit = adInfo2.ad?.ylhDayLimit
                if (ylhDayLimit != null)
                    when (ylhType) {
                        // Types 1 and 5 store their result and fall through to the final return;
                        // the other types return straight away. Any other type gives false.
                        1 -> {
                            // 优量汇激励视频
                            val ylhDayVideo = x.ylhDayVideo
                            KLogger.topDebug(TAG, "今日优量汇激励视频展示数：$ylhDayVideo")
                            // With removeLast, the limit counts one show early: with a limit of
                            // 10, 9 shows today already count as reached. A limit of 0 or less
                            // never triggers.
                            val ylhDayVideoLimit =
                                removeLast && (ylhDayLimit.ylhDayVideo > 0 && ylhDayVideo >= ylhDayLimit.ylhDayVideo - 1)
                            val p2 =
                                ylhDayVideoLimit || (1 <= ylhDayLimit.ylhDayVideo && ylhDayLimit.ylhDayVideo <= ylhDayVideo)
                            hasReachedLimit = !riskDisabled && p2
                        }

                        2 -> {
                            // 优量汇全屏视频
                            val ylhDayFullVideo = x.ylhDayFullVideo
                            KLogger.topDebug(TAG, "今日优量汇全屏视频展示数：$ylhDayFullVideo")

                            val satisfyModifyLimit =
                                removeLast && (ylhDayLimit.ylhDayFullVideo > 0 && ylhDayFullVideo >= ylhDayLimit.ylhDayFullVideo - 1)
                            val satisfyLimit =
                                (1 <= ylhDayLimit.ylhDayFullVideo && ylhDayLimit.ylhDayFullVideo <= ylhDayFullVideo)
                            return !riskDisabled && (satisfyModifyLimit || satisfyLimit)
                        }

                        3 -> {
                            // 优量汇信息流

                            val ylhDayinfoad = x.ylhDayinfoad
                            KLogger.topDebug(TAG, "今日优量汇信息流展示数：$ylhDayinfoad")
                            return !riskDisabled && ylhDayinfoad >= ylhDayLimit.ylhDayinfoad && ylhDayLimit.ylhDayinfoad > 0
                        }

                        4 -> {
                            // 优量汇banner
                            val ylhDaybanner = x.ylhDaybanner
                            KLogger.topDebug(TAG, "今日优量汇banner展示数：$ylhDaybanner")
                            return !riskDisabled && ylhDaybanner >= ylhDayLimit.ylhDaybanner && ylhDayLimit.ylhDaybanner > 0
                        }


                        5 -> {
                            // 优量汇插屏广告
                            val ylhDayinterstitial2 = x.ylhDayinterstitial
                            KLogger.topDebug(TAG, "今日优量汇插屏广告展示数：$ylhDayinterstitial2")
                            val ylhDay = removeLast && (ylhDayLimit.ylhDayinterstitial > 0 && ylhDayinterstitial2 >= ylhDayLimit.ylhDayinterstitial - 1)
                            val q =
                                ylhDay || (1 <= ylhDayLimit.ylhDayinterstitial && ylhDayLimit.ylhDayinterstitial <= ylhDayinterstitial2)
                            hasReachedLimit = !riskDisabled && q
                        }

                        6 -> {
                            // 优量汇draw视频
                            val ylhDayDrawVideo = x.ylhDayDrawVideo
                            KLogger.topDebug(TAG, "今日优量汇draw视频展示数：$ylhDayDrawVideo")
                            return !riskDisabled && ylhDayDrawVideo >= ylhDayLimit.ylhDayDrawVideo && ylhDayLimit.ylhDayDrawVideo > 0
                        }

                        7 -> {
                            // 优量汇贴片广告
                            val ylhDayPrerollAd = x.ylhDayPrerollAd
                            KLogger.topDebug(TAG, "今日优量汇贴片广告展示数：$ylhDayPrerollAd")
                            return !riskDisabled && ylhDayPrerollAd >= ylhDayLimit.ylhDayPrerollAd && ylhDayLimit.ylhDayPrerollAd > 0
                        }
                    }
            }
        }
        return hasReachedLimit
    }

    // 记录天奖励
    fun recordDayReward() {
        // 获取当前日期并格式化
        val date = Date()
        // The date is part of the key, so each day starts a new count from 0; counts from earlier
        // days stay stored under their own keys.
        val formattedDate = DateUtils.date2String(date, DateUtils.yyyyMMdd.get())

        // 获取当前 SharedPreferences 的值
        val currentValue = SPUtils.getInt("sp_day_reward_count$formattedDate", 0)

        // 更新 SharedPreferences 的值
        SPUtils.putInt("sp_day_reward_count$formattedDate", currentValue + 1)
    }

    // Mintegral广告当日广告展示数是否达到了上限
    // 1.Mintegral激励视频
    // 2.Mintegral全屏视频
    // 3.Mintegral信息流
    // 4.Mintegral的banner
    // 5.Mintegral插屏广告
    fun isMintegralDayLimitReached(mintegralType: Int, removeLast: Boolean): Boolean {
        // Stays false when there are no counts, no risk item or no Mintegral limit set. Types 1
        // and 5 fall through to this return; unknown types give false.
        var hasReachedLimit = false
        val x = videoWatchNum
        if (x != null) {
            val adInfo2 = RiskSdk.getRiskItem()
            if (adInfo2 != null) {
                val mintegralDayLimit = adInfo2.ad?.mintegralDayLimit
                if (mintegralDayLimit != null)
                    when (mintegralType) {
                        1 -> {
                            // mintegral激励视频
                            val mintegralDayVideo = x.mintegralDayVideo
                            KLogger.topDebug(
                                TAG, "今日Mintegral激励视频展示数：$mintegralDayVideo"
                            )
                            // Same removeLast rule as Ylh: with a limit of 5, 4 shows count as
                            // reached; a limit of 0 or less is treated as no limit.
                            val mintegralDayVideoLimit =
                                removeLast && (mintegralDayLimit.mintegralDayVideo > 0 && mintegralDayVideo >= mintegralDayLimit.mintegralDayVideo - 1)
                            val p2 =
                                mintegralDayVideoLimit || (1 <= mintegralDayLimit.mintegralDayVideo && mintegralDayLimit.mintegralDayVideo <= mintegralDayVideo)
                            hasReachedLimit = !riskDisabled && p2
                        }

                        2 -> {
                            // mintegral全屏视频
                            val mintegralDayFullVideo = x.mintegralDayFullVideo
                            KLogger.topDebug(
                                TAG, "今日Mintegral全屏视频展示数：$mintegralDayFullVideo"
                            )
                            val satisfyModifyLimit =
                                removeLast && (mintegralDayLimit.mintegralDayFullVideo > 0 && mintegralDayFullVideo >= mintegralDayLimit.mintegralDayFullVideo - 1)
                            val satisfyLimit =
                                (1 <= mintegralDayLimit.mintegralDayFullVideo && mintegralDayLimit.mintegralDayFullVideo <= mintegralDayFullVideo)
                            return !riskDisabled && (satisfyModifyLimit || satisfyLimit)
                        }

                        3 -> {
                            // mintegral信息流

                            val mintegralDayinfoad = x.mintegralDayinfoad
                            KLogger.topDebug(TAG, "今日Mintegral信息流展示数：$mintegralDayinfoad")
                            return !riskDisabled && mintegralDayinfoad >= mintegralDayLimit.mintegralDayinfoad && mintegralDayLimit.mintegralDayinfoad > 0
                        }

                        4 -> {
                            // mintegralbanner
                            val mintegralDaybanner = x.mintegralDaybanner
                            KLogger.topDebug(TAG, "今日Mintegral banner展示数：$mintegralDaybanner")
                            return !riskDisabled && mintegralDaybanner >= mintegralDayLimit.mintegralDaybanner && mintegralDayLimit.mintegralDaybanner > 0
                        }

                        5 -> {
                            // mintegral插屏广告
                            val mintegralDayinterstitial2 = x.mintegralDayinterstitial
                            KLogger.topDebug(TAG, "今日Mintegral插屏广告展示数：$mintegralDayinterstitial2")
                            val p2 =
                                removeLast && (mintegralDayLimit.mintegralDayinterstitial > 0 && mintegralDayinterstitial2 >= mintegralDayLimit.mintegralDayinterstitial - 1)
                            val q =
                                p2 || (1 <= mintegralDayLimit.mintegralDayinterstitial && mintegralDayLimit.mintegralDayinterstitial <= mintegralDayinterstitial2)
                            hasReachedLimit = !riskDisabled && q
                        }
                    }
            }
        }
        return hasReachedLimit
    }


}
