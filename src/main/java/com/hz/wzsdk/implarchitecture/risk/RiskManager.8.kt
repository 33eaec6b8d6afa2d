package com.hz.wzsdk.implarchitecture.risk

import androidx.lifecycle.MutableLiveData
import app.device.info.Logger2
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.implarchitecture.event.postUnitValue
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import com.hz.wzsdk.implarchitecture.risk.entity.WhiteInfoBean
import com.hzapp.risk.sdk.entity.RiskItemBean
import risksdk.RiskSdk
import java.util.concurrent.TimeUnit

/**
 * 风控情况中心
 */
object RiskManager {
    // 视频观看情况
    var videoWatchNum: VideoWatchNumBean? = null

    /**
     * 是否广告/广告账户命中多者策略
     *
     * @param includeMultiple 是否包含 HpmDiffType.MULTIPLE(3) 类型命中
     */
    fun isMultiple(includeMultiple: Boolean): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        // A missing risk item or missing multiple config counts as not hit.
        val multiple = riskItem?.multiple
        if (multiple != null) {
            if (includeMultiple) {
                // With includeMultiple, both YES and MULTIPLE count as a hit; without it, only YES
                // does.
                return multiple.decreaseType == FourParams.HpmDiffType.YES
                        || multiple.decreaseType == FourParams.HpmDiffType.MULTIPLE
            } else {
                return multiple.decreaseType == FourParams.HpmDiffType.YES
            }
        } else {
            return false
        }
    }

    /**
     * Every check in this object returns false while this is true, whatever the counts and limits
     * say.
     */
    var riskDisabled = false

    /**
     * 各种限制与审核期限制
     * ExtraLimit 执行返回值 true，表示命中限制，需要采取变现固定策略，禁止掉用变现系统去请求广告
     */
    fun isRiskBlocked(): Boolean {
        // The checks short-circuit left to right, so the first true stops evaluation and the later
        // ones do not run or log. When riskDisabled is true, nothing after it is evaluated and the
        // result is false.
        return riskDisabled.not() && (BlackManager.isInfoFlowBanned() || BlackManager.isAdBanned() || BlackManager.isBannerBanned() || isAppInOtherAd()
                || isNoBanner() || isOneProductLifeBannerLimited() || isOneProductDayBannerLimited()
                || isPlatformDayBannerLimitReached() || checkPlatformLifeBannerLimit()
                || isExtraLimitReached() || isPlatformEcpmCapped() || isOneProductLifeEcpmReached())
    }

    fun isRiskBlocked2(): Boolean {
        // Same chain as isRiskBlocked, plus isPlatformLifeEcpmReached as the last check.
        return riskDisabled.not() && (BlackManager.isInfoFlowBanned() || BlackManager.isAdBanned() || BlackManager.isBannerBanned() || isAppInOtherAd()
                || isNoBanner() || isOneProductLifeBannerLimited() || isOneProductDayBannerLimited()
                || isPlatformDayBannerLimitReached() || checkPlatformLifeBannerLimit()
                || isExtraLimitReached() || isPlatformEcpmCapped() || isOneProductLifeEcpmReached()
                || isPlatformLifeEcpmReached())
    }

    /**
     * 定时广告配置中是否包含 appInTimerAd
     */
    fun isInBlackTimerEcpm(): Boolean {
        // True only when the timer-ad keys contain the literal key "appInTimerAd" and risk checks
        // are enabled.
        return riskDisabled.not() && RiskSdk.getTimerAdKeys().contains("appInTimerAd")
    }


    /**
     * banner前减分类型子项，是否触发禁广告的校验条件
     *
     * @return Boolean true  触发了条件
     */
    fun isOneProductDayBannerLimited(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.oneProductDayLimit?.let {
            //四个all的总和
            val dayCount = videoWatchNum?.oneProductDayBanner ?: 0
            Logger2.logDebug("risk_sdk", "今日各产品banner展示数：$dayCount")
            // A configured limit of 0 or less disables this check, even when the count is large.
            if (riskDisabled.not() && dayCount >= it.oneProductDayBanner &&
                it.oneProductDayBanner > 0
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 今日全屏视频展示数是否达到上限
     *
     * @return Boolean true 达到上限
     */
    fun isOneProductDayFullVideoLimited(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.oneProductDayLimit?.let {
            val watchNum = videoWatchNum
            // 有观看数据时缓存当日全屏视频展示数，否则读取当日缓存
            val dayCount = if (watchNum != null) {
                TodaySpUtils.putInt("sp_day_full_count", watchNum.oneProductDayFullVideo)
                watchNum.oneProductDayFullVideo
            } else {
                TodaySpUtils.getInt("sp_day_full_count", 0)
            }
            Logger2.logDebug("risk_sdk", "今日全屏视频展示数：$dayCount")
            if (riskDisabled.not() && dayCount >= it.oneProductDayFullVideo &&
                it.oneProductDayFullVideo > 0
            ) {
                return true
            }
        }
        return false
    }


    fun isPlatformEcpmCapped(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.ecpmLimit?.let {
            val dayCount = videoWatchNum?.platformDayEcpm ?: 0.0
            Logger2.logDebug("risk_sdk", "全平台当日ecpm达到上限：$dayCount")
            // A configured platform day ecpm of 0.0 or less means no limit. Missing watch data
            // reads as 0.0.
            if (it.platformDayEcpm > 0.0 && dayCount >= it.platformDayEcpm) {
                return riskDisabled.not()
            }
        }
        return false
    }

    private fun isOneProductDayEcpmReached(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.ecpmLimit?.let {
            val ecpm = videoWatchNum?.oneProductDayEcpm ?: 0.0
            Logger2.logDebug("risk_sdk", "各产品当日ecpm达到上限：$ecpm")
            // Here the observed ecpm, not the configured limit, must be positive. A zero or
            // missing ecpm never triggers.
            if (ecpm > 0.0 && ecpm >= it.oneProductDayEcpm) {
                return riskDisabled.not()
            }
        }
        return false
    }

    fun isOneProductLifeEcpmReached(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.ecpmLimit?.let {
            val ecpm = videoWatchNum?.oneProductLifeEcpm ?: 0.0
            Logger2.logDebug("risk_sdk", "各产品终身ecpm达到上限：$ecpm")
            if (ecpm > 0.0 && ecpm >= it.oneProductLifeEcpm) {
                return riskDisabled.not()
            }
        }
        return false
    }

    /**
     * banner 减分生命周期，是否触发禁广告校验条件
     *
     * @return Boolean true 触发校验条件
     */
    fun isOneProductLifeBannerLimited(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.oneProductLifeLimit?.let {
            val dayCount = videoWatchNum?.oneProductLifeBanner ?: 0
            Logger2.logDebug("risk_sdk", "各产品nl_live banner展示数：$dayCount")
            return riskDisabled.not() && dayCount >= it.oneProductLifeBanner &&
                    it.oneProductLifeBanner > FourParams.Threshold.LIFE_INTERSTITIAL_THRESH
        }
        return false
    }

    /**
     * 是否触发上游定义的全平台当日banner限制条件
     *
     * @return Boolean true 触发了上游定义条件
     */
    fun isPlatformDayBannerLimitReached(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.ydDayLimit?.let {
            val dayCount = videoWatchNum?.platformDayBanner ?: 0
            Logger2.logWarning("risk_sdk", "全平台当日banner展示数：$dayCount")
            // This one logs at warning level, while the other count checks log at debug.
            if (dayCount >= it.ydDayLimitBanner && it.ydDayLimitBanner > 0 && (riskDisabled.not())) {
                return true
            }
        }
        return false
    }


    /**
     * 全平台生命周期落实到banner位置的校验
     *
     * @return Boolean true 命中全平台定义条件
     */
    fun checkPlatformLifeBannerLimit(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.ydLifeLimit?.let {
            val dayCount = videoWatchNum?.platformLifeBanner ?: 0
            Logger2.logDebug("risk_sdk", "全平台生命周期banner展示数：$dayCount")
            if (riskDisabled.not() && dayCount >= it.platformLifeBanner && it.platformLifeBanner > 0) {
                return true
            }
        }
        return false
    }


    /**
     * 是否在轻刷中（新增类型判断）
     *     1、拉取白名单均会更新视频观看次数[receiveWhiteInfoAction]方法中。
     *     2、打开轻刷积分详情关闭时，会上报回传计数[jumpToMain]方法中（暂时不需要，以免影响变现策略）
     */
    fun lightBrush(): Boolean {
        // Returns false when the risk item has no cloooudFullVideoInsertScreenTimer.
        val riskItem = RiskSdk.getRiskItem()
        val timer = riskItem?.ad?.cloooudFullVideoInsertScreenTimer
        if (timer != null) {
            val time = timer.appAdScreenVideoTime
            val insertTime = timer.appAdInsertTime
            // Both appAdInsertTime and appAdScreenVideoTime are treated as seconds and converted
            // to milliseconds before the comparison.
            val last = TimeUnit.SECONDS.toMillis(insertTime.toLong())
            Logger2.logDebug("risk_sdk", "轻刷倒计时：${time}，间隔：${insertTime}")
            if (System.currentTimeMillis() - last <= TimeUnit.SECONDS.toMillis(time.toLong())) {
                return true
            }
        }
        return false
    }


    /**
     * 是否触发上游定义的全平台终身生命周期限制
     *
     * @return Boolean true 触发了生命周期限制
     */
    private fun isExtraLimitReached(): Boolean {
        val riskItem = RiskSdk.getRiskItem()
        riskItem?.ad?.ydLifeLimit?.let {
            val nlLimit = it.nlLiveYdBanner + it.nlLiveYdInterstitial + it.nlLiveYdVideo + it.nlLiveYdFullVideo
            // `?:` binds tighter than `>=`, so this reads `(platformLifeTotal ?: 0) >= nlLimit`.
            // The limit is the sum of the four nlLiveYd* fields. With 10 + 5 + 3 + 2 = 20, a
            // lifetime total of 20 triggers. A sum of 0 never does, and neither does missing watch
            // data against a positive limit.
            return riskDisabled.not() && videoWatchNum?.platformLifeTotal ?: 0 >= nlLimit && nlLimit > 0
        }
        return false
    }


    /**
     * 是否在他方中开启风控
     *
     * @return Boolean true 在他方中开启风控
     */
    fun isAppInOtherAd(): Boolean {
        // Only the exact FourParams.OfflineAd.ON value counts. A missing ad2nd gives null, which
        // is not equal to ON, so the result is false.
        return riskDisabled.not() && RiskSdk.getRiskItem()?.ad2nd?.appInOtherAd == FourParams.OfflineAd.ON
    }

    /**
     * 是否命中无banner开启
     *
     * @return Boolean,true 命中无banner开启
     */
    fun isNoBanner(): Boolean {
        return riskDisabled.not() && RiskSdk.getRiskItem()?.ad2nd?.nobanner == FourParams.OfflineAd.ON
    }

    /**
     * 在白名单中判断无插屏是否开启
     *
     * @return Boolean true 无插屏开启
     */
    fun noInterstitial(): Boolean {
        return riskDisabled.not() && RiskSdk.getRiskItem()?.ad2nd?.noInterstitial == FourParams.OfflineAd.ON
    }

    /**
     * 判断云洞下发次数是否达到
     *
     * @param type 广告类型：1 激励视频，2 全屏视频，3 信息流，4 banner，5 插屏
     * @param atOnce Boolean 为true时激励视频、全屏视频、插屏提前一次判定达到上限
     */
    fun isYunDongLimitReached(type: Int, atOnce: Boolean): Boolean {
        val watchData = videoWatchNum
        // Without watch data the result is false before the config is read, so nothing is logged.
        if (watchData == null) return false
        RiskSdk.getRiskItem()?.ad?.cloooudDayLimit?.let {
            when (type) {
                //激励视频
                1 -> {
                    val count = watchData.yundongDayVideo
                    Logger2.logDebug("risk_sdk", "今日云洞激励视频展示数：$count")
                    // With atOnce the limit counts as reached one show early. For a limit of 5, a
                    // count of 4 returns true with atOnce and needs 5 without it. `in 1..count`
                    // means the limit is positive and no larger than count. A count of 0 gives an
                    // empty range, so this part is false.
                    return riskDisabled.not() && ((it.cloooudDayVideo > 0 && count >= it.cloooudDayVideo - 1 && atOnce)
                            || it.cloooudDayVideo in 1..count)
                }
                //全屏视频
                2 -> {
                    val count = watchData.yundongDayFullVideo
                    Logger2.logDebug("risk_sdk", "今日云洞全屏视频展示数：$count")
                    return riskDisabled.not() && ((it.cloooudDayFullVideo > 0 && count >= it.cloooudDayFullVideo - 1 && atOnce)
                            || it.cloooudDayFullVideo in 1..count)
                }
                //信息流
                3 -> {
                    val count = watchData.yundongDayinfoad
                    Logger2.logDebug("risk_sdk", "今日云洞信息流展示数：$count")
                    // Feed and banner types (3, 4) have no atOnce variant; they trigger only once
                    // count reaches a positive limit.
                    return riskDisabled.not() && count >= it.cloooudDayinfoad && it.cloooudDayinfoad > 0
                }
                //banner
                4 -> {
                    val count = watchData.yundongDaybanner
                    Logger2.logDebug("risk_sdk", "今日云洞 banner展示数：$count")
                    return riskDisabled.not() && count >= it.cloooudDaybanner && it.cloooudDaybanner > 0
                }

                5 -> {
                    val count = watchData.yundongDayinterstitial
                    Logger2.logDebug("risk_sdk", "今日云洞插屏广告展示数：$count")
                    return riskDisabled.not() && ((it.cloooudDayinterstitial > 0 && count >= it.cloooudDayinterstitial - 1 && atOnce)
                            || it.cloooudDayinterstitial in 1..count)
                }
            }
        }
        // Any type other than 1–5, or a missing cloooudDayLimit, returns false.
        return false
    }

    /**
     * 是否在当日的广告次数达到上限
     *
     * @param type 广告类型：1 激励视频，2 全屏视频，3 信息流，4 banner，5 插屏
     * @param atOnce Boolean 为true时激励视频、全屏视频、插屏提前一次判定达到上限
     */
    fun isYdLimitReached(type: Int, atOnce: Boolean): Boolean {
        val watchData = videoWatchNum
        if (watchData == null) return false
        RiskSdk.getRiskItem()?.ad?.ydDayLimit?.let {
            when (type) {
                //激励视频
                1 -> {
                    val count = watchData.ydDayVideo
                    Logger2.logDebug("risk_sdk", "今日亿典激励视频展示数：$count")
                    // Same early-by-one rule as the cloooud checks. `&&` binds tighter than `||`,
                    // so this is (positive limit, count ≥ limit − 1, atOnce) or limit in 1..count.
                    return riskDisabled.not() && (it.ydDayVideo > 0 && count >= it.ydDayVideo - 1 && atOnce
                            || (it.ydDayVideo in 1..count))
                }
                //全屏视频
                2 -> {
                    val count = watchData.ydDayFullVideo
                    Logger2.logDebug("risk_sdk", "今日亿典全屏视频展示数：$count")
                    return riskDisabled.not() && (it.ydDayFullVideo > 0 && count >= it.ydDayFullVideo - 1 && atOnce
                            || it.ydDayFullVideo in 1..count)
                }
                //信息流
                3 -> {
                    val count = watchData.ydDayinfoad
                    Logger2.logDebug("risk_sdk", "今日亿典信息流展示数：$count")
                    return riskDisabled.not() && count >= it.ydDayinfoad && it.ydDayinfoad > 0
                }
                //banner
                4 -> {
                    val count = watchData.ydDaybanner
                    Logger2.logDebug("risk_sdk", "今日亿典 banner展示数：$count")
                    return riskDisabled.not() && count >= it.ydDaybanner && it.ydDaybanner > 0
                }

                5 -> {
                    val count = watchData.ydDayinterstitial
                    Logger2.logDebug("risk_sdk", "今日亿典插屏广告展示数：$count")
                    return riskDisabled.not() && (it.ydDayinterstitial > 0 && count >= it.ydDayinterstitial - 1 && atOnce
                            || it.ydDayinterstitial in 1..count)
                }
            }
        }
        return false
    }

    /**
     * 当日百度 ecpm 判断
     */
    fun isBdEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        // A limit of 0.0 or less means this network has no daily cap.
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.bdDayEcpm
            Logger2.logDebug("risk_sdk", "今日百度流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.bdDayEcpm && it.bdDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日穿山甲流水超限 ec_ks_day
     */
    fun isKsEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.ksDayEcpm
            Logger2.logDebug("risk_sdk", "今日穿山甲流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.ksDayEcpm && it.ksDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日广点通流水超限 ec_gdt_day
     */
    fun isGdtEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.gdtDayEcpm
            Logger2.logDebug("risk_sdk", "今日广点通流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.gdtDayEcpm && it.gdtDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日Tobid流水超限
     */
    fun isTobidEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.tobidDayEcpm
            Logger2.logDebug("risk_sdk", "今日Tobid流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.tobidDayEcpm && it.tobidDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }


    /**
     * 当日优量汇流水超限
     */
    fun isYlhEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.ylhDayEcpm
            Logger2.logDebug("risk_sdk", "今日优量汇流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.ylhDayEcpm && it.ylhDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日多盟流水超限
     */
    fun isDmEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.dmDayEcpm
            Logger2.logDebug("risk_sdk", "今日多盟流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.dmDayEcpm && it.dmDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日Tpoen流水超限 ec_tp_day
     */
    fun isTpEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.tpDayEcpm
            Logger2.logDebug("risk_sdk", "今日Tpoen流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.tpDayEcpm && it.tpDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日Nend流水 ec_nend_day
     */
    fun isNendEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.nendDayEcpm
            Logger2.logDebug("risk_sdk", "今日Nend流水：$dayCount")
            if (riskDisabled.not() && dayCount >= it.nendDayEcpm && it.nendDayEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 全平台终身ecpm是否达到上限
     */
    fun isPlatformLifeEcpmReached(): Boolean {
        RiskSdk.getRiskItem()?.ad?.ecpmLimit?.let {
            val ecpm = videoWatchNum?.platformLifeEcpm ?: 0.0
            if (it.platformLifeEcpm > 0.0 && ecpm >= it.platformLifeEcpm) {
                Logger2.logDebug("risk_sdk", "全平台终身ecpm达到上限：$ecpm")
                return riskDisabled.not()
            }
        }
        return false
    }

    /**
     * 当日余量 ec_live_empty
     */
    fun isLiveEmpty2(): Boolean {
        RiskSdk.getRiskItem()?.ad?.nlLiveEmpty?.let {
            val ecpm = videoWatchNum?.platformLiveEmpty ?: 0
            // Both numerator and denominator must be positive to apply. Only the numerator is
            // compared with platformLiveEmpty, so with numerator 3 a value of 3 triggers.
            if (it.numerator > 0 && it.denominator > 0 && ecpm >= it.numerator) {
                return riskDisabled.not()
            }
        }
        return false
    }

    /**
     * 当日余量
     */
    fun getLiveEmpty2(): X2? {
        // Returns the nlLiveEmpty config as is, or null when the risk item, ad or nlLiveEmpty is
        // absent.
        RiskSdk.getRiskItem()?.ad?.nlLiveEmpty?.let {
            return it
        }
        return null
    }

    /**
     * 当日穿山甲(csj)再优(zy) 中 Banner 的 ecpm 判断 (csj_ec_zy_db_day/zy_csj_ec_db_day)
     */
    fun isInfoEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.infoEcpm
            Logger2.logDebug("risk_sdk", "今日再优信息流(${it.ks2gzType}) ECPM：$dayCount")
            // ks2gzType is only logged; the limit compared is the same field whatever the type is.
            if (riskDisabled.not() && dayCount >= it.ks2gzfloweEcpm && it.ks2gzfloweEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日穿山甲(csj)再优(zy) 中 Banner 的 ecpm 判断 (csj_ec_zy_db_day/zy_csj_ec_db_day)
     */
    fun isBannerEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.bannerEcpm
            Logger2.logDebug("risk_sdk", "今日再优Banner(${it.ks2gzType}) ECPM：$dayCount")
            if (riskDisabled.not() && dayCount >= it.ks2gzbannerEcpm && it.ks2gzbannerEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日穿山甲(csj)再优(zy) 中 插屏 的 ecpm 判断 (csj_ec_zy_db_day/zy_csj_ec_db_day)
     */
    fun isInterCsjEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.interCsjEcpm
            Logger2.logDebug("risk_sdk", "今日再优插屏(${it.ks2gzType}) ECPM：$dayCount")
            if (riskDisabled.not() && dayCount >= it.ks2gzinterEcpm && it.ks2gzinterEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * 当日穿山甲(csj)再优(zy) 中 激励 的 ecpm 判断 (csj_ec_zy_db_day/zy_csj_ec_db_day)
     */
    fun isRewardCsjEcpmReached(): Boolean {
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let {
            val dayCount = watchNum.rewardCsjEcpm
            Logger2.logDebug("risk_sdk", "今日再优激励(${it.ks2gzType}) ECPM：$dayCount")
            if (riskDisabled.not() && dayCount >= it.ks2gzrewardEcpm && it.ks2gzrewardEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * The LiveData is created on the first access to value, and the same instance is returned on
     * every later call.
     */
    val whiteInfoState: Lazy<MutableLiveData<WhiteInfoBean>> = lazy { MutableLiveData<WhiteInfoBean>() }
    fun whiteInfoLiveData(): MutableLiveData<WhiteInfoBean> {
        return whiteInfoState.value
    }

    fun postWhiteEvent(data: WhiteInfoBean) {
        // The bean is handed to EventCenter's white-info event. whiteInfoState is not updated
        // here.
        postUnitValue(EventCenter.instance.getWhiteInfodEvent(), data)
    }

    /**
     *  发送白名单请求事件
     */
    fun postRiskEvent() {
        postUnitValue(EventCenter.instance.getWhiteRequestEvent())
    }

    private val adWatchState: Lazy<MutableLiveData<Int>> = lazy(AdWatchStateInit)
    /**
     * Reading value here creates the LiveData as soon as RiskManager is initialised, so the lazy
     * wrapper does not delay it.
     */
    val adWatchData = adWatchState.value

    /**
     * 广告观看次数通知
     */
    fun postWatchCount(count: Int) {
        // The count goes to EventCenter's ad-count event, not to adWatchData.
        EventCenter.instance.getAdCountRequestEvent().postValue(count)
    }

}
