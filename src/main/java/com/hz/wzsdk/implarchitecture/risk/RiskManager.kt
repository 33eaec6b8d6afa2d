package com.hz.wzsdk.implarchitecture.risk

import androidx.lifecycle.MutableLiveData
import com.hz.lib.xutil.data.DateUtils
import com.hz.lib.xutil.data.SPUtils
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import app.device.info.Logger2
import risksdk.RiskSdk
import java.util.Date

/**
 * 风险管理单例类，用于处理与风险策略相关的逻辑。
 */
object RiskManager {

    const val VIDEO_WATCH_NUM_KEY = "sp_video_watch_num"  // 视频观看计数的 SharedPreferences key
    const val DAY_REWARD_COUNT_KEY = "sp_day_reward_count"  // 每日奖励计数 key
    const val DAY_FULL_COUNT_KEY = "sp_day_full_count"  // 每日全屏视频展示次数 key

    private var videoWatchNum: VideoWatchNumBean? = null

    /**
     * When true, every limit and tag check in this object reports false.
     */
    var riskDisabled = false

    /**
     * Created on first access with no value until something is posted.
     */
    val adCountState by lazy { MutableLiveData<Int>() }

    val whiteInfoState by lazy { MutableLiveData<Boolean>() }

    fun resetVideoWatchNum() {
        RiskSdk.resetVideoWatchNum()
    }

    /**
     * 检查全平台全屏视频单日展示数是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isPlatformFullVideoReached(): Boolean {
        val riskItem = RiskSdk.getRiskItem() ?: return false
        val adBean = riskItem.ad ?: return false
        val dayLimitBean = adBean.platformDayLimit ?: return false
        val dayNum = videoWatchNum?.platformDayFullVideo ?: 0
        Logger2.logDebug("risk_sdk", "全平台全屏视频单日展示数：$dayNum")
        // A limit of 0 or less turns this check off. A missing count is read as 0, so with a
        // positive limit it is never reached.
        return !riskDisabled && (dayNum >= dayLimitBean.platformDayFullVideo && dayLimitBean.platformDayFullVideo > 0)
    }

    /**
     * 检查是否命中黑名单或任一风控限制。
     *
     * @return 是否命中。
     */
    fun hasBlackTcMonitorFunction(): Boolean {
        // Every check returns false when risk control is disabled, so stop before querying
        // anything. The remaining checks stop at the first hit.
        if (riskDisabled) return false
        val blackManager = BlackManager
        return (blackManager.isBlacklisted() || blackManager.isAdBanned() || blackManager.isDrawBanned()
                || isNoBanner() || isNoDrawVideo() || isNoInterstitial() || isNoNativeAd()
                || isNoFullInterstitial() || isPlatformDayEcpmReached() || isOneProductDayEcpmReached()
                || isOneProductDayVideoReached() || isPlatformDayVideoReached() || isOneProductDayFullVideoReached())
    }

    /**
     * 检查今日星链流水是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isXlDayEcpmReached(): Boolean {
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskSdk.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val adnEcpmLimitBean = riskItemAdBean.adnEcpmLimit ?: return false
        val xlDayEcpm = videoWatchNumData.xlDayEcpm
        Logger2.logDebug("risk_sdk", "今日星链流水：$xlDayEcpm")
        // Reached once today's total is at or above a positive limit. For example, a total of
        // 100.0 against a limit of 100 returns true.
        return !riskDisabled && (xlDayEcpm >= adnEcpmLimitBean.xlDayEcpm && adnEcpmLimitBean.xlDayEcpm > 0)
    }

    /**
     * 检查今日 LX 流水是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isLxDayEcpmReached(): Boolean {
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskSdk.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val adnEcpmLimitBean = riskItemAdBean.adnEcpmLimit ?: return false
        val lxDayEcpm = videoWatchNumData.lxDayEcpm
        Logger2.logDebug("risk_sdk", "今日LX流水：$lxDayEcpm")
        return !riskDisabled && (lxDayEcpm >= adnEcpmLimitBean.lxDayEcpm && adnEcpmLimitBean.lxDayEcpm > 0)
    }

    /**
     * 检查多盟各广告类型今日展示数是否达到上限。
     *
     * @param adType 广告类型（1 激励视频，2 全屏视频，3 信息流，4 banner，5 插屏）。
     * @param autoPlay 为 true 时，激励视频、全屏视频和插屏距上限差一次即视为达到。
     * @return 是否达到上限。
     */
    fun isDmDayLimitReached(adType: Int, autoPlay: Boolean): Boolean {
        // With no watch counts or no configured limits, nothing counts as reached.
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskSdk.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val dmDayLimitBean = riskItemAdBean.dmDayLimit ?: return false
        // Unknown ad types are never limited.
        when (adType) {
            1 -> {
                val show = videoWatchNumData.dmDayVideo
                Logger2.logDebug("risk_sdk", "今日多盟激励视频展示数：$show")
                if (!riskDisabled) {
                    // A limit of 0 or less means no limit. With autoPlay the limit counts as
                    // reached one showing early, so the ad that would start on its own cannot go
                    // past it. For example, with a limit of 5 and 4 showings so far, this returns
                    // true when autoPlay is set and false when it is not.
                    if ((dmDayLimitBean.dmDayVideo > 0 && show >= dmDayLimitBean.dmDayVideo - 1 && autoPlay) ||
                        (1 <= dmDayLimitBean.dmDayVideo && dmDayLimitBean.dmDayVideo <= show)) {
                        return true
                    }
                }
                return false
            }
            2 -> {
                val show = videoWatchNumData.dmDayFullVideo
                Logger2.logDebug("risk_sdk", "今日多盟全屏视频展示数：$show")
                if (!riskDisabled) {
                    // Full-screen videos follow the same rule: with autoPlay, a limit of 3 counts
                    // as reached at 2 showings.
                    if ((dmDayLimitBean.dmDayFullVideo > 0 && show >= dmDayLimitBean.dmDayFullVideo - 1 && autoPlay) ||
                        (1 <= dmDayLimitBean.dmDayFullVideo && dmDayLimitBean.dmDayFullVideo <= show)) {
                        return true
                    }
                }
                return false
            }
            3 -> {
                val show = videoWatchNumData.dmDayinfoad
                Logger2.logDebug("risk_sdk", "今日多盟信息流展示数：$show")
                return if (!riskDisabled && (show >= dmDayLimitBean.dmDayinfoad && dmDayLimitBean.dmDayinfoad > 0)) true else false
            }
            4 -> {
                val show = videoWatchNumData.dmDaybanner
                Logger2.logDebug("risk_sdk", "今日多盟 banner展示数：$show")
                return if (!riskDisabled && (show >= dmDayLimitBean.dmDaybanner && dmDayLimitBean.dmDaybanner > 0)) true else false
            }
            5 -> {
                val show = videoWatchNumData.dmDayinterstitial
                Logger2.logDebug("risk_sdk", "今日多盟插屏广告展示数：$show")
                if (!riskDisabled) {
                    // Interstitials follow the same early-by-one rule under autoPlay. Info-flow
                    // and banner ads ignore autoPlay and only count as reached at the limit
                    // itself.
                    if ((dmDayLimitBean.dmDayinterstitial > 0 && show >= dmDayLimitBean.dmDayinterstitial - 1 && autoPlay) ||
                        (1 <= dmDayLimitBean.dmDayinterstitial && dmDayLimitBean.dmDayinterstitial <= show)) {
                        return true
                    }
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * 检查 LX 各广告类型今日展示数是否达到上限。
     *
     * @param adsType 广告类型（1 激励视频，2 全屏视频，3 信息流，4 banner，5 插屏）。
     * @param autoPlay 为 true 时，激励视频、全屏视频和插屏距上限差一次即视为达到。
     * @return 是否达到上限。
     */
    fun isLxDayLimitReached(adsType: Int, autoPlay: Boolean): Boolean {
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskSdk.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val lxDayLimitBean = riskItemAdBean.lxDayLimit ?: return false
        when (adsType) {
            1 -> {
                val show = videoWatchNumData.lxDayVideo
                Logger2.logDebug("risk_sdk", "今日LX激励视频展示数：$show")
                if (!riskDisabled) {
                    if ((lxDayLimitBean.lxDayVideo > 0 && show >= lxDayLimitBean.lxDayVideo - 1 && autoPlay) ||
                        (1 <= lxDayLimitBean.lxDayVideo && lxDayLimitBean.lxDayVideo <= show)) {
                        return true
                    }
                }
                return false
            }
            2 -> {
                val show = videoWatchNumData.lxDayFullVideo
                Logger2.logDebug("risk_sdk", "今日LX全屏视频展示数：$show")
                if (!riskDisabled) {
                    if ((lxDayLimitBean.lxDayFullVideo > 0 && show >= lxDayLimitBean.lxDayFullVideo - 1 && autoPlay) ||
                        (1 <= lxDayLimitBean.lxDayFullVideo && lxDayLimitBean.lxDayFullVideo <= show)) {
                        return true
                    }
                }
                return false
            }
            3 -> {
                val show = videoWatchNumData.lxDayinfoad
                Logger2.logDebug("risk_sdk", "今日LX信息流展示数：$show")
                return if (!riskDisabled && (show >= lxDayLimitBean.lxDayinfoad && lxDayLimitBean.lxDayinfoad > 0)) true else false
            }
            4 -> {
                val show = videoWatchNumData.lxDaybanner
                Logger2.logDebug("risk_sdk", "今日LX banner展示数：$show")
                return if (!riskDisabled && (show >= lxDayLimitBean.lxDaybanner && lxDayLimitBean.lxDaybanner > 0)) true else false
            }
            5 -> {
                val show = videoWatchNumData.lxDayinterstitial
                Logger2.logDebug("risk_sdk", "今日LX插屏广告展示数：$show")
                if (!riskDisabled) {
                    if ((lxDayLimitBean.lxDayinterstitial > 0 && show >= lxDayLimitBean.lxDayinterstitial - 1 && autoPlay) ||
                        (1 <= lxDayLimitBean.lxDayinterstitial && lxDayLimitBean.lxDayinterstitial <= show)) {
                        return true
                    }
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * 检查是否禁播信息流广告。
     *
     * @return 是否禁播。
     */
    fun isNoInfoAd(): Boolean {
        // Each tag check is skipped when risk control is disabled. Tag names are matched exactly
        // as written, including their mixed case.
        return !riskDisabled && RiskSdk.getRiskTags().contains("noinfoad")
    }

    /**
     * 检查是否禁播 draw 视频。
     *
     * @return 是否禁播。
     */
    fun isNoDrawVideo(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("nodrawvideo")
    }

    /**
     * 检查是否禁播全屏视频。
     *
     * @return 是否禁播。
     */
    fun isNoFullVideo(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("nofullvideo")
    }

    /**
     * 检查是否命中 noPunch 规则。
     *
     * @return 是否命中。
     */
    fun isNoPunch(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("noPunch")
    }

    /**
     * 检查是否禁用 ScreenAd。
     *
     * @return 是否禁用。
     */
    fun isScreenAdDisabled(): Boolean {
        return !riskDisabled && RiskSdk.getRiskTags().contains("disableScreenAd")
    }

    /**
     * 增加今日全屏视频展示次数。
     */
    fun incrementDayFullCount() {
        val currentDate = DateUtils.date2String(Date(), DateUtils.yyyyMMdd.get())
        // The key ends with today's date in the DateUtils.yyyyMMdd format, so the count starts
        // again from 0 each day. Counts from earlier days are kept under their own keys.
        val count = SPUtils.getInt("$DAY_FULL_COUNT_KEY$currentDate", 0)
        SPUtils.putInt("$DAY_FULL_COUNT_KEY$currentDate", count + 1)
    }

    /**
     * 检查单产品单日 ecpm 是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isOneProductDayEcpmReached(): Boolean {
        val riskItemBean = RiskSdk.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val ecpmLimitBean = riskItemAdBean.ecpmLimit ?: return false
        // A missing count is read as 0.0, which cannot reach a positive limit.
        val oneProductDayEcpm = videoWatchNum?.oneProductDayEcpm ?: 0.0
        // The log is written whenever the limit is hit, even if risk control is disabled. Only the
        // return value depends on riskDisabled.
        if (ecpmLimitBean.oneProductDayEcpm > 0 && oneProductDayEcpm >= ecpmLimitBean.oneProductDayEcpm) {
            Logger2.logDebug("risk_sdk", "单产品单日ecpm达到上限：$oneProductDayEcpm")
            return !riskDisabled
        }
        return false
    }

}
