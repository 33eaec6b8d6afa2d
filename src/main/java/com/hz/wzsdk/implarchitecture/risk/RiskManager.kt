/*
 * Answers yes-or-no risk-control questions for ads and app features by comparing two inputs. The
 * first is the rule objects and tag lists that RiskFacade returns, fetched fresh on each call; the
 * second is the counter bean videoWatchNum kept in this object. Counter checks share one shape: a
 * missing rule or missing counters give false, a limit of zero or less means no limit, and a count
 * at or above a positive limit blocks. Many per-type checks also take a pre-hit flag that blocks
 * one show early. Composite checks OR many single checks in a fixed order, and the shared flag
 * riskDisabled makes nearly every check return false. init restores the counters from
 * TodaySpUtils, attaches LiveData observers to the process lifecycle, and then posts the first
 * count, check and whitelist events.
 */
package com.hz.wzsdk.implarchitecture.risk

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.info.AppInfoHelper
import app.device.info.Logger2
import app.risk.RiskFacade
import com.hz.lib.xutil.data.DateUtils
import com.hz.lib.xutil.data.SPUtils
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.lib.xutil.net.JsonUtil
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.implarchitecture.event.postUnitValue
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import com.hz.wzsdk.implarchitecture.risk.entity.WhiteInfoBean
import com.hzapp.risk.sdk.entity.RiskItemBean
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 风险管理单例类，用于处理与风险策略相关的逻辑。
 * Risk-control checks over the server's risk rules (RiskFacade.getRiskItem / getRiskTags) and
 * today's ad counters (videoWatchNum). Limit checks return true when the limit is reached, i.e.
 * when the ad or feature is to be blocked; every check returns false while riskDisabled is set.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "ObjectPropertyName")
object RiskManager {
    /**
     * init does not use this constant; it reads the same text as a literal through TodaySpUtils
     * when it restores videoWatchNum.
     */
    const val VIDEO_WATCH_NUM_KEY = "sp_video_watch_num"  // 视频观看计数的 SharedPreferences key
    /**
     * recordDayReward adds the date in yyyyMMdd form to this text to build a per-day SPUtils key.
     * checkOneProductVideoLimit uses the same text without a date, through TodaySpUtils, so the
     * two counts are kept in separate entries.
     */
    const val DAY_REWARD_COUNT_KEY = "sp_day_reward_count"  // 每日奖励计数 key
    /**
     * incrementDayFullCount adds the date in yyyyMMdd form to this text for SPUtils.
     * isOneProductDayFullVideoLimited writes and reads the bare text through TodaySpUtils, which
     * is a separate entry.
     */
    const val DAY_FULL_COUNT_KEY = "sp_day_full_count"  // 每日全屏视频展示次数 key

    /**
     * Some methods log with TAG and others pass the literal "risk_sdk". Both have the same text,
     * so all the logs share one tag.
     */
    private const val TAG = "risk_sdk"

    /**
     * The object itself, for callers that write RiskManager.instance.X (Kotlin and Java).
     */
    @JvmField
    val instance: RiskManager = this

    /**
     * Today's counters that every count and ecpm check reads. init fills it from the saved JSON.
     * While it is null, some checks return false at once and others treat each count as 0 or 0.0;
     * with a positive limit, both give false. It is a mutable property, so the code re-reads it or
     * copies it into a local instead of relying on a smart cast.
     */
    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null

    @JvmField
    var riskDisabled = false



    /**
     * Only forwards the call to RiskFacade. This method does not touch the local videoWatchNum or
     * the copy saved in TodaySpUtils.
     */
    fun resetVideoWatchNum() {
        RiskFacade.resetVideoWatchNum()
    }

    /**
     * 检查全平台全屏视频单日展示数是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isPlatformFullVideoReached(): Boolean {
        // Each missing link in the rule chain returns false before anything is logged. Missing
        // counters become 0. With a limit of 5, the counts 0 to 4 give false and 5 or more give
        // true.
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val adBean = riskItem.ad ?: return false
        val dayLimitBean = adBean.platformDayLimit ?: return false
        val dayNum = videoWatchNum?.platformDayFullVideo ?: 0
        Logger2.logDebug("risk_sdk", "全平台全屏视频单日展示数：$dayNum")
        // riskDisabled is tested after the log line, so the count is logged even when the check is
        // switched off. A limit of 0 never blocks, because the `> 0` term fails.
        return !riskDisabled && (dayNum >= dayLimitBean.platformDayFullVideo && dayLimitBean.platformDayFullVideo > 0)
    }

    /**
     * 检查是否命中黑名单或任一风控限制。
     *
     * @return 是否命中。
     */
    fun hasBlackTcMonitorFunction(): Boolean {
        // The early return also skips every sub-check below, so none of them logs or calls
        // RiskFacade while the switch is on.
        if (riskDisabled) return false
        val blackManager = BlackManager
        // The terms are ORed and evaluated left to right. The first true term ends the evaluation,
        // so later sub-checks neither log nor fetch rules. Moving a term changes which log lines
        // appear, not the result. The terms mix BlackManager flags, ad2nd flags, risk tags and
        // counter limits.
        return (blackManager.isAdTotalBanned || blackManager.isAdBanned || blackManager.isDrawBanned
                || isNoBanner() || isNoDrawVideo() || noInterstitial() || isNoInfoAd()
                || isNoFullVideo() || isPlatformEcpmCapped() || isOneProductDayEcpmReached()
                || checkOneProductVideoLimit() || checkPlatformVideoLimit() || isOneProductDayFullVideoLimited())
    }

    /**
     * 检查今日星链流水是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isXlDayEcpmReached(): Boolean {
        // Unlike isPlatformFullVideoReached, missing counters give false here before the rules are
        // fetched, so no count is treated as 0.
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskFacade.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val adnEcpmLimitBean = riskItemAdBean.adnEcpmLimit ?: return false
        val xlDayEcpm = videoWatchNumData.xlDayEcpm
        Logger2.logDebug("risk_sdk", "今日星链流水：$xlDayEcpm")
        // Values are doubles. With a limit of 100.0, a daily sum of 100.0 gives true and 99.9
        // gives false. A limit of 0.0 disables the check.
        return !riskDisabled && (xlDayEcpm >= adnEcpmLimitBean.xlDayEcpm && adnEcpmLimitBean.xlDayEcpm > 0)
    }

    /**
     * 检查今日 LX 流水是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isLxDayEcpmReached(): Boolean {
        // Same shape as isXlDayEcpmReached, using the lx fields of the counters and of
        // adnEcpmLimit.
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskFacade.getRiskItem() ?: return false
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
        // All four inputs must be present. Any missing one returns false for every adType,
        // including unknown ones.
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskFacade.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val dmDayLimitBean = riskItemAdBean.dmDayLimit ?: return false
        // adType 1 to 5 selects the counter/limit pair. Any other value returns false without
        // logging.
        when (adType) {
            1 -> {
                val show = videoWatchNumData.dmDayVideo
                Logger2.logDebug("risk_sdk", "今日多盟激励视频展示数：$show")
                if (!riskDisabled) {
                    // Pre-hit rule: with autoPlay and a limit L above 0, a count of L-1 already
                    // blocks. For L = 10, a count of 9 blocks only with autoPlay, and 10 blocks
                    // either way. With L = 1 and autoPlay, even a count of 0 blocks.
                    if ((dmDayLimitBean.dmDayVideo > 0 && show >= dmDayLimitBean.dmDayVideo - 1 && autoPlay) ||
                        (1 <= dmDayLimitBean.dmDayVideo && dmDayLimitBean.dmDayVideo <= show)) {
                        return true
                    }
                }
                // Also reached when riskDisabled is true, because the inner test is skipped.
                return false
            }
            2 -> {
                val show = videoWatchNumData.dmDayFullVideo
                Logger2.logDebug("risk_sdk", "今日多盟全屏视频展示数：$show")
                if (!riskDisabled) {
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
                // Types 3 and 4 ignore autoPlay and block only once the count reaches a positive
                // limit.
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
        // Same logic as isDmDayLimitReached over the lx counters and lxDayLimit. isLxDayAdLimited
        // further down gives the same results from the same inputs.
        val videoWatchNumData = videoWatchNum ?: return false
        val riskItemBean = RiskFacade.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val lxDayLimitBean = riskItemAdBean.lxDayLimit ?: return false
        when (adsType) {
            1 -> {
                val show = videoWatchNumData.lxDayVideo
                Logger2.logDebug("risk_sdk", "今日LX激励视频展示数：$show")
                if (!riskDisabled) {
                    // Example: lxDayVideo limit 3. A count of 2 with autoPlay gives true, and a
                    // count of 2 without it gives false. A count of 3 gives true either way.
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
                // Info-feed and banner have no pre-hit branch, so autoPlay has no effect on them.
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
        // Tags are compared as whole strings with exact case. The server text must match exactly,
        // for example "noinfoad" here and "noPunch" further down. The tag list is fetched again on
        // each call.
        return !riskDisabled && RiskFacade.getRiskTags().contains("noinfoad")
    }

    /**
     * 检查是否禁播 draw 视频。
     *
     * @return 是否禁播。
     */
    fun isNoDrawVideo(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("nodrawvideo")
    }

    /**
     * 检查是否禁播全屏视频。
     *
     * @return 是否禁播。
     */
    fun isNoFullVideo(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("nofullvideo")
    }

    /**
     * 检查是否命中 noPunch 规则。
     *
     * @return 是否命中。
     */
    fun isNoPunch(): Boolean {
        // A separate tag from the ones above. Its casing differs from the all-lowercase tags, so
        // it must be matched exactly as written.
        return !riskDisabled && RiskFacade.getRiskTags().contains("noPunch")
    }

    /**
     * 检查是否禁用 ScreenAd。
     *
     * @return 是否禁用。
     */
    fun isScreenAdDisabled(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("disableScreenAd")
    }

    /**
     * 增加今日全屏视频展示次数。
     */
    fun incrementDayFullCount() {
        // Builds a per-day key by adding the date in yyyyMMdd form to DAY_FULL_COUNT_KEY. A new
        // day starts a new key from 0, and earlier days' keys are not removed here.
        val currentDate = DateUtils.date2String(Date(), DateUtils.yyyyMMdd.get())
        val count = SPUtils.getInt("$DAY_FULL_COUNT_KEY$currentDate", 0)
        // The first call of a day stores 1, and each later call that day adds 1 to what SPUtils
        // returns.
        SPUtils.putInt("$DAY_FULL_COUNT_KEY$currentDate", count + 1)
    }

    /**
     * 检查单产品单日 ecpm 是否达到上限。
     *
     * @return 是否达到上限。
     */
    fun isOneProductDayEcpmReached(): Boolean {
        // Any missing rule level returns false. Missing counters become 0.0, which cannot reach a
        // positive limit.
        val riskItemBean = RiskFacade.getRiskItem() ?: return false
        val riskItemAdBean = riskItemBean.ad ?: return false
        val ecpmLimitBean = riskItemAdBean.ecpmLimit ?: return false
        val oneProductDayEcpm = videoWatchNum?.oneProductDayEcpm ?: 0.0
        // The limit is tested first. A limit of 0.0 disables the check even when the counter is
        // large.
        if (ecpmLimitBean.oneProductDayEcpm > 0 && oneProductDayEcpm >= ecpmLimitBean.oneProductDayEcpm) {
            Logger2.logDebug("risk_sdk", "单产品单日ecpm达到上限：$oneProductDayEcpm")
            // The log line is written before riskDisabled is consulted, so a hit is logged even
            // when blocking is off.
            return !riskDisabled
        }
        return false
    }



    /**
     * 全平台ecpm上限
     */
    fun isPlatformEcpmCapped(): Boolean {
        // Same order as isOneProductDayEcpmReached, using the platform-wide daily sum.
        // isAnyRestricted and the other composite checks call this, so it often runs several times
        // for one decision.
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val ecpmLimit = adLimit.ecpmLimit ?: return false
        val platform = videoWatchNum?.platformDayEcpm ?: 0.0

        if (ecpmLimit.platformDayEcpm > 0 && platform >= ecpmLimit.platformDayEcpm) {
            Logger2.logDebug("risk_sdk", "全平台单日ecpm达到上限：$platform")
            // Returning !riskDisabled gives true (stop ads) when risk control is on and false when
            // it is switched off.
            return !riskDisabled// 停止广告
        }
        return false
    }

    /**
     * 全平台激励视频上限
     *
     * @return 是否停广告 （true 停广告，false 不停广告）
     */
    fun checkPlatformVideoLimit(): Boolean {
        // Missing counters count as 0. Example: limit 20 with 20 shows gives true, and 19 shows
        // gives false.
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val platAd = adLimit.platformDayLimit ?: return false
        val platform = videoWatchNum?.platformDayVideo ?: 0
        Logger2.logDebug("risk_sdk", "全平台激励视频单日展示数：$platform")

        if (platform >= platAd.platformDayVideo && platAd.platformDayVideo > 0) {
            return !riskDisabled// 停止广告
        }
        return false
    }

    /*
     * 根据风控配置验证 csj ecpm是否到达上限
     */
    fun isCsjEcpmCapped(): Boolean {
        // Returns false when the counters or any rule level is missing. Blocks once csjDayEcpm is
        // at least a positive adnEcpmLimit.csjDayEcpm.
        val riskCsj = videoWatchNum ?: return false
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val adnEcpm = adLimit.adnEcpmLimit ?: return false
        val csjDayEcpm = riskCsj.csjDayEcpm
        Logger2.logDebug("risk_sdk", "今日穿山甲流水：$csjDayEcpm")

        if (csjDayEcpm >= adnEcpm.csjDayEcpm && adnEcpm.csjDayEcpm > 0) {
            return !riskDisabled
        }
        return false
    }

    /*
     * 根据风控配置验证 yundong ecpm是否到达上限
     */
    fun isYundongEcpmCapped(): Boolean {
        // The counter field is yundongDayEcpm and the limit field is cloooudDayEcpm. The pair is
        // read as written.
        val riskYundong = videoWatchNum ?: return false
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val adnEcpm = adLimit.adnEcpmLimit ?: return false
        val yunDayEcpm = riskYundong.yundongDayEcpm
        Logger2.logDebug("risk_sdk", "今日云洞流水：$yunDayEcpm")

        if (yunDayEcpm >= adnEcpm.cloooudDayEcpm && adnEcpm.cloooudDayEcpm > 0) {
            return !riskDisabled
        }
        return false
    }

    /*
     * 根据风控配置验证 芒果 各项广告是否到达上限
     * adType  广告类型
     */
    fun canShowMgAd(adType: Int,isVerifyAfter:Boolean): Boolean {
        // The result is true when the limit is reached, as with the other checks, even though the
        // variable is named canShow. It starts false, so a missing input, an unknown adType or
        // riskDisabled all give false.
        var canShow = false
        val riskMgAd = videoWatchNum ?: return canShow
        val riskItem = RiskFacade.getRiskItem() ?: return canShow
        val adLimit = riskItem.ad ?: return canShow
        // getMGDayLimit is called as a method rather than read as a property. A null result
        // returns false like the other guards.
        val mgDayLimit = adLimit.getMGDayLimit() ?: return canShow

        when (adType) {
            1 -> {
                //激励视频累计
                val mgDayVideo = riskMgAd.mgDayVideo
                Logger2.logDebug("risk_sdk", "今日芒果激励视频展示数：$mgDayVideo")
                if (!riskDisabled) {
                    // `L in 1..count` means 1 <= L <= count, so it blocks once the count reaches a
                    // positive limit. The first branch is the pre-hit: with isVerifyAfter and L =
                    // 4, a count of 3 already blocks.
                    canShow = when {
                        (mgDayLimit.mgDayVideo > 0
                                && mgDayVideo >= mgDayLimit.mgDayVideo - 1 && isVerifyAfter) -> true

                        (mgDayLimit.mgDayVideo in 1..mgDayVideo) -> true
                        else -> false
                    }
                }
            }

            2 -> {
                //全屏视频累计
                val mgDayFullVideo = riskMgAd.mgDayFullVideo
                Logger2.logDebug("risk_sdk", "今日芒果全屏视频展示数：$mgDayFullVideo")
                if (!riskDisabled) {
                    canShow =
                        when {
                            (mgDayLimit.mgDayFullVideo > 0
                                    && mgDayFullVideo >= mgDayLimit.mgDayFullVideo - 1 && isVerifyAfter) -> true

                            (mgDayLimit.mgDayFullVideo in 1..mgDayFullVideo) -> true
                            else -> false
                        }
                }
            }

            3 -> {
                //信息流累计
                val maDayinfoad = riskMgAd.mgDayinfoad
                Logger2.logDebug("risk_sdk", "今日芒果信息流展示数：$maDayinfoad")
                if (!riskDisabled) {
                    // Info-feed uses a plain reached-limit test, and isVerifyAfter is not
                    // consulted.
                    canShow =
                        maDayinfoad >= mgDayLimit.mgDayinfoad && mgDayLimit.mgDayinfoad > 0
                }
            }

            4 -> {
                //banner累计
                val mgDaybanner = riskMgAd.mgDaybanner
                Logger2.logDebug("risk_sdk", "今日芒果 banner展示数：$mgDaybanner")
                if (!riskDisabled) {
                    canShow =
                        mgDaybanner >= mgDayLimit.mgDaybanner && mgDayLimit.mgDaybanner > 0
                }
            }

            5 -> {
                //插屏累计
                val mgDayinterstitial = riskMgAd.mgDayinterstitial
                Logger2.logDebug("risk_sdk", "今日芒果插屏广告展示数：$mgDayinterstitial")
                if (!riskDisabled) {
                    canShow =
                        when {
                            (mgDayLimit.mgDayinterstitial > 0
                                    && mgDayinterstitial >= mgDayLimit.mgDayinterstitial - 1 && isVerifyAfter) -> true

                            (mgDayLimit.mgDayinterstitial in 1..mgDayinterstitial) -> true
                            else -> false
                        }
                }
            }
        }
        return canShow
    }

    /*
     * 根据风控配置验证 华夏乐意 各项广告是否到达上限
     * adType  广告类型
     */
    fun canShowHxlyAd(adType: Int,isVerifyAfter:Boolean): Boolean {
        // Same structure and pre-hit rule as canShowMgAd, over the hxly counters and the object
        // from getHxlyDayLimit().
        var canShow = false
        val riskHxlyAd = videoWatchNum ?: return canShow
        val riskItem = RiskFacade.getRiskItem() ?: return canShow
        val adLimit = riskItem.ad ?: return canShow
        val hxlyDayLimit = adLimit.getHxlyDayLimit() ?: return canShow

        when (adType) {
            1 -> {
                //激励视频累计
                val hxlyDayVideo = riskHxlyAd.hxlyDayVideo
                Logger2.logDebug("risk_sdk", "今日华夏乐意激励视频展示数：$hxlyDayVideo")
                if (!riskDisabled) {
                    canShow = when {
                        (hxlyDayLimit.hxlyDayVideo > 0
                                && hxlyDayVideo >= hxlyDayLimit.hxlyDayVideo - 1 && isVerifyAfter) -> true

                        (hxlyDayLimit.hxlyDayVideo in 1..hxlyDayVideo) -> true
                        else -> false
                    }
                }
            }

            2 -> {
                //全屏视频累计
                val hxlyDayFullVideo = riskHxlyAd.hxlyDayFullVideo
                Logger2.logDebug("risk_sdk", "今日华夏乐意全屏视频展示数：$hxlyDayFullVideo")
                if (!riskDisabled) {
                    canShow =
                        when {
                            (hxlyDayLimit.hxlyDayFullVideo > 0
                                    && hxlyDayFullVideo >= hxlyDayLimit.hxlyDayFullVideo - 1 && isVerifyAfter) -> true

                            (hxlyDayLimit.hxlyDayFullVideo in 1..hxlyDayFullVideo) -> true
                            else -> false
                        }
                }
            }

            3 -> {
                //信息流累计
                val hxlyDayinfoad = riskHxlyAd.hxlyDayinfoad
                Logger2.logDebug("risk_sdk", "今日华夏乐意信息流展示数：$hxlyDayinfoad")
                if (!riskDisabled) {
                    canShow =
                        hxlyDayinfoad >= hxlyDayLimit.hxlyDayinfoad && hxlyDayLimit.hxlyDayinfoad > 0
                }
            }

            4 -> {
                //banner累计
                val hxlyDaybanner = riskHxlyAd.hxlyDaybanner
                Logger2.logDebug("risk_sdk", "今日华夏乐意 banner展示数：$hxlyDaybanner")
                if (!riskDisabled) {
                    canShow =
                        hxlyDaybanner >= hxlyDayLimit.hxlyDaybanner && hxlyDayLimit.hxlyDaybanner > 0
                }
            }

            5 -> {
                //插屏累计
                val hxlyDayinterstitial = riskHxlyAd.hxlyDayinterstitial
                Logger2.logDebug("risk_sdk", "今日华夏乐意插屏广告展示数：$hxlyDayinterstitial")
                if (!riskDisabled) {
                    canShow =
                        when {
                            (hxlyDayLimit.hxlyDayinterstitial > 0
                                    && hxlyDayinterstitial >= hxlyDayLimit.hxlyDayinterstitial - 1 && isVerifyAfter) -> true

                            (hxlyDayLimit.hxlyDayinterstitial in 1..hxlyDayinterstitial) -> true
                            else -> false
                        }
                }
            }
        }
        return canShow
    }

    /*
     * 根据风控配置验证 Tobid 各项广告是否到达上限
     * adType  广告类型
     */
    fun canShowTobidAd(adType: Int,isVerifyAfter:Boolean): Boolean {
        // Same structure as canShowMgAd, over the tobid counters. A true result again means the
        // daily limit is reached.
        var canShow = false
        val riskTobidAd = videoWatchNum ?: return canShow
        val riskItem = RiskFacade.getRiskItem() ?: return canShow
        val adLimit = riskItem.ad ?: return canShow
        val tobidDayLimit = adLimit.getTobidDayLimit() ?: return canShow

        when (adType) {
            1 -> {
                //激励视频累计
                val tobidDayVideo = riskTobidAd.tobidDayVideo
                Logger2.logDebug("risk_sdk", "今日Tobid激励视频展示数：$tobidDayVideo")
                if (!riskDisabled) {
                    canShow = when {
                        (tobidDayLimit.tobidDayVideo > 0
                                && tobidDayVideo >= tobidDayLimit.tobidDayVideo - 1 && isVerifyAfter) -> true

                        (tobidDayLimit.tobidDayVideo in 1..tobidDayVideo) -> true
                        else -> false
                    }
                }
            }

            2 -> {
                //全屏视频累计
                val tobidDayFullVideo = riskTobidAd.tobidDayFullVideo
                Logger2.logDebug("risk_sdk", "今日Tobid全屏视频展示数：$tobidDayFullVideo")
                if (!riskDisabled) {
                    canShow =
                        when {
                            (tobidDayLimit.tobidDayFullVideo> 0
                                    && tobidDayFullVideo >= tobidDayLimit.tobidDayFullVideo - 1 && isVerifyAfter) -> true

                            (tobidDayLimit.tobidDayFullVideo in 1..tobidDayFullVideo) -> true
                            else -> false
                        }
                }
            }

            3 -> {
                //信息流累计
                val tobidDayInfoad = riskTobidAd.tobidDayinfoad
                Logger2.logDebug("risk_sdk", "今日Tobid信息流展示数：$tobidDayInfoad")
                if (!riskDisabled) {
                    canShow =
                        tobidDayInfoad >= tobidDayLimit.tobidDayinfoad && tobidDayLimit.tobidDayinfoad > 0
                }
            }

            4 -> {
                //banner累计
                val tobidDayBanner = riskTobidAd.tobidDaybanner
                Logger2.logDebug("risk_sdk", "今日Tobid banner展示数：$tobidDayBanner")
                if (!riskDisabled) {
                    canShow =
                        tobidDayBanner >= tobidDayLimit.tobidDaybanner && tobidDayLimit.tobidDaybanner > 0
                }
            }

            5 -> {
                //插屏累计
                val tobidDayInterstitial = riskTobidAd.tobidDayinterstitial
                Logger2.logDebug("risk_sdk", "今日Tobid插屏广告展示数：$tobidDayInterstitial")
                if (!riskDisabled) {
                    canShow =
                        when {
                            (tobidDayLimit.tobidDayinterstitial >0
                                    && tobidDayInterstitial >= tobidDayLimit.tobidDayinterstitial - 1 && isVerifyAfter) -> true

                            (tobidDayLimit.tobidDayinterstitial in 1..tobidDayInterstitial) -> true
                            else -> false
                        }
                }
            }

        }
        return canShow
    }







    /**
     * 获取单产品终身ecpm累计达到上限
     */
    fun isOneProductLifeEcpmReached(): Boolean {
        // No early return: the null-safe chain lets a missing rule fall through to the final
        // false, because the `ecpmLimit != null` term fails.
        val product = RiskFacade.getRiskItem()
        val ecpmLimit = product?.ad?.ecpmLimit

        val watchNum = videoWatchNum?.oneProductLifeEcpm ?: 0.0
        // Example: lifetime limit 500.0. A lifetime sum of 500.0 hits it; 499.99 does not. This is
        // a lifetime total, not a daily one.
        if (ecpmLimit != null && ecpmLimit.oneProductLifeEcpm > 0 && watchNum >= ecpmLimit.oneProductLifeEcpm) {
            Logger2.logDebug(TAG, "单产品终身ecpm达到上限：$watchNum")
            return !riskDisabled
        }

        return false
    }

    /**
     * 是否需要限制所有模块
     */
    fun shouldRestrictAll(): Boolean {
        // A broad gate: blacklist flags, ad2nd flags, tags, info-feed limits, ecpm limits and the
        // private isExtraLimitReached. The terms short-circuit left to right, and riskDisabled is
        // tested first so that none of them runs when it is set.
        return !riskDisabled && (BlackManager.isAdTotalBanned
                || BlackManager.isAdBanned || BlackManager.isInfoFlowBanned || isAppInOtherAd()
                || isNoInfoAd() || checkOneProductLifeInfoLimit() || isOneProductDayInfoLimited()
                || checkPlatformDayInfoLimit() || checkPlatformLifeInfoLimit() || isExtraLimitReached()
                || isPlatformEcpmCapped() || isOneProductLifeEcpmReached() || checkEcpmLimit())
    }

    /**
     * 风控标签中是否含有forceAccess
     */
    fun hasForceAccess(): Boolean {
        // Reads only the forceAccess tag. isNoForceAccess reads a different tag, so both methods
        // can return true at once.
        return !riskDisabled && RiskFacade.getRiskTags().contains("forceAccess")
    }

    /**
     * 风控标签中是否含有noNewerTask
     */
    fun hasNoNewerTask(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("noNewerTask")
    }

    /**********************************************************
     * 全平台
     ************ */

    /**
     * 是否达到一天可展示的插屏数
     */
    fun isPlatformDayInterstitialReached(): Boolean {
        // The rule chain is null-safe, and only a missing platformDayLimit returns early. The
        // count stays 0 when there are no counters.
        val product = RiskFacade.getRiskItem()
        val platformDayLimit = product?.ad?.platformDayLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.platformDayinterstitial
        }
        Logger2.logDebug(TAG, "全平台插屏视频单日展示数：$watchNum")
        // A chain of && terms. A limit of 0 never blocks, and riskDisabled turns the result false.
        return !riskDisabled && watchNum >= platformDayLimit.platformDayinterstitial
                && platformDayLimit.platformDayinterstitial > 0
    }

    /**
     * 是否达到全平台draw最大限制数
     */
    fun isPlatformLifeDrawVideoReached(): Boolean {
        // Lifetime platform draw count against platformLifeLimit. It follows the same pattern as
        // the daily interstitial check above.
        val product = RiskFacade.getRiskItem()
        val platformLifeLimit = product?.ad?.platformLifeLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.platformLifeDrawVideo
        }
        Logger2.logDebug(TAG, "全平台draw广告终身展示数：$watchNum")
        return !riskDisabled && watchNum >= platformLifeLimit.platformLifeDrawVideo
                && platformLifeLimit.platformLifeDrawVideo > 0
    }

    /**
     * 是否达到全平台插屏最大限制数
     */
    fun isPlatformLifeInterstitialReached(): Boolean {
        // Lifetime counterpart of isPlatformDayInterstitialReached, reading platformLifeLimit
        // instead of platformDayLimit.
        val product = RiskFacade.getRiskItem()
        val platformLifeLimit = product?.ad?.platformLifeLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.platformLifeinterstitial
        }
        Logger2.logDebug(TAG, "全平台插屏终身展示数：$watchNum")
        return !riskDisabled && watchNum >= platformLifeLimit.platformLifeinterstitial
                && platformLifeLimit.platformLifeinterstitial > 0
    }

    /**
     * 是否达到当前产品终身激励视频最大限制数
     */
    fun isOneProductLifeVideoReached(): Boolean {
        // Lifetime reward-video count for this product. Example: a limit of 100 blocks from the
        // 100th recorded show onward.
        val product = RiskFacade.getRiskItem()
        val oneProductLifeLimit = product?.ad?.oneProductLifeLimit ?: return false
        var watchNum = 0
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            watchNum = watchNumBean.oneProductLifeVideo
        }
        Logger2.logDebug(TAG, "当前产品终身激励视频展示数：$watchNum")
        return !riskDisabled && watchNum >= oneProductLifeLimit.oneProductLifeVideo
                && oneProductLifeLimit.oneProductLifeVideo > 0
    }

    /**
     * 是否达到快手今日流水上限
     */
    fun isKsDayEcpmReached(): Boolean {
        // Returns false when there are no counters. Otherwise it blocks once ksDayEcpm is at least
        // a positive limit. isKsEcpmReached further down computes the same result.
        val watchNumBean = videoWatchNum ?: return false
        val product = RiskFacade.getRiskItem()
        val adnEcpmLimit = product?.ad?.adnEcpmLimit ?: return false
        val watchNum = watchNumBean.ksDayEcpm
        Logger2.logDebug(TAG, "今日快手流水：$watchNum")
        return !riskDisabled && watchNum >= adnEcpmLimit.ksDayEcpm && adnEcpmLimit.ksDayEcpm > 0.0
    }

    /**
     * 是否达到Mintegral今日流水上限
     */
    fun isMintegralDayEcpmReached(): Boolean {
        // Same pattern as isKsDayEcpmReached, using the mintegral daily sum and its limit in
        // adnEcpmLimit.
        val watchNumBean = videoWatchNum ?: return false
        val product = RiskFacade.getRiskItem()
        val adnEcpmLimit = product?.ad?.adnEcpmLimit ?: return false
        val watchNum = watchNumBean.mintegralDayEcpm
        Logger2.logDebug(TAG, "今日Mintegral流水：$watchNum")
        return !riskDisabled && watchNum >= adnEcpmLimit.mintegralDayEcpm
                && adnEcpmLimit.mintegralDayEcpm > 0.0
    }

    /**
     * 是否需要限制插屏广告
     */
    fun hasNoInterstitial(): Boolean {
        // Reads the tag "nointerstitial". noInterstitial() further down reads the ad2nd flag
        // instead, so the two can disagree.
        return !riskDisabled && RiskFacade.getRiskTags().contains("nointerstitial")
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
        // Missing counters fall to the final false. The rule chain is fetched only when counters
        // exist.
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            val product = RiskFacade.getRiskItem()
            val xlDayLimit = product?.ad?.xlDayLimit ?: return false
            when (adType) {
                5 -> {
                    val xlDayinterstitial = watchNumBean.xlDayinterstitial
                    Logger2.logDebug(TAG, "今日星链插屏广告展示数：$xlDayinterstitial")
                    // The if-expression is the right operand of &&. With riskDisabled false, the
                    // result is the pre-hit test when isAh and the count are high enough, and
                    // otherwise the reached-limit test. Example: limit 6 with isAh gives true at a
                    // count of 5.
                    return !riskDisabled && if (xlDayLimit.xlDayinterstitial > 0 && xlDayinterstitial >= xlDayLimit.xlDayinterstitial - 1 && isAh
                    ) true else 1 <= xlDayLimit.xlDayinterstitial && xlDayLimit.xlDayinterstitial <= xlDayinterstitial
                }
                1 -> {
                    val xlDayVideo = watchNumBean.xlDayVideo
                    Logger2.logDebug(TAG, "今日星链激励视频展示数：$xlDayVideo")
                    return !riskDisabled && if (xlDayLimit.xlDayVideo > 0 && xlDayVideo >= xlDayLimit.xlDayVideo - 1 && isAh
                    ) true else 1 <= xlDayLimit.xlDayVideo && xlDayLimit.xlDayVideo <= xlDayVideo
                }
                3 -> {
                    val xlDayinfoad = watchNumBean.xlDayinfoad
                    Logger2.logDebug(TAG, "今日星链信息流展示数：$xlDayinfoad")
                    // No pre-hit for info-feed: the count must reach a positive limit.
                    return !riskDisabled && xlDayinfoad >= xlDayLimit.xlDayinfoad && xlDayLimit.xlDayinfoad > 0
                }
                2 -> {
                    val xlDayFullVideo = watchNumBean.xlDayFullVideo
                    Logger2.logDebug(TAG, "今日星链全屏视频展示数：$xlDayFullVideo")
                    return !riskDisabled && if (xlDayLimit.xlDayFullVideo > 0 && xlDayFullVideo >= xlDayLimit.xlDayFullVideo - 1 && isAh
                    ) true else 1 <= xlDayLimit.xlDayFullVideo && xlDayLimit.xlDayFullVideo <= xlDayFullVideo
                }
                4 -> {
                    val xlDaybanner = watchNumBean.xlDaybanner
                    Logger2.logDebug(TAG, "今日星链 banner展示数：$xlDaybanner")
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
        // Same as isXlDayLimitReached, over the wm counters and wmDayLimit. The branch order in
        // the `when` does not affect the result.
        val watchNumBean = videoWatchNum
        if (watchNumBean != null) {
            val product = RiskFacade.getRiskItem()
            val wmDayLimit = product?.ad?.wmDayLimit ?: return false
            when (adType) {
                5 -> {
                    val watchNum = watchNumBean.wmDayinterstitial
                    Logger2.logDebug(TAG, "今日WM插屏广告展示数：$watchNum")
                    // Example: wmDayinterstitial limit 2 with isAh. A count of 1 blocks; without
                    // isAh, a count of 2 is needed.
                    return !riskDisabled && if (wmDayLimit.wmDayinterstitial > 0 && watchNum >= wmDayLimit.wmDayinterstitial - 1 && isAh
                    ) true else 1 <= wmDayLimit.wmDayinterstitial && wmDayLimit.wmDayinterstitial <= watchNum
                }
                1 -> {
                    val watchNum = watchNumBean.wmDayVideo
                    Logger2.logDebug(TAG, "今日WM激励视频展示数：$watchNum")
                    return !riskDisabled && if (wmDayLimit.wmDayVideo > 0 && watchNum >= wmDayLimit.wmDayVideo - 1 && isAh
                    ) true else 1 <= wmDayLimit.wmDayVideo && wmDayLimit.wmDayVideo <= watchNum
                }
                3 -> {
                    val watchNum = watchNumBean.wmDayinfoad
                    Logger2.logDebug(TAG, "今日WM信息流展示数：$watchNum")
                    return !riskDisabled && watchNum >= wmDayLimit.wmDayinfoad && wmDayLimit.wmDayinfoad > 0
                }
                2 -> {
                    val watchNum = watchNumBean.wmDayFullVideo
                    Logger2.logDebug(TAG, "今日WM全屏视频展示数：$watchNum")
                    return !riskDisabled && if (wmDayLimit.wmDayFullVideo > 0 && watchNum >= wmDayLimit.wmDayFullVideo - 1 && isAh
                    ) true else 1 <= wmDayLimit.wmDayFullVideo && wmDayLimit.wmDayFullVideo <= watchNum
                }
                4 -> {
                    val watchNum = watchNumBean.wmDaybanner
                    Logger2.logDebug(TAG, "今日WM banner展示数：$watchNum")
                    return !riskDisabled && watchNum >= wmDayLimit.wmDaybanner && wmDayLimit.wmDaybanner > 0
                }
                else -> {
                    return false
                }
            }
        }
        return false
    }







    /**
     * 触发风控检测
     */
    fun triggerRiskCheck() {
        // Evaluation is left to RiskFacade. Later rule reads use whatever getRiskItem then
        // returns.
        RiskFacade.triggerCheck()
    }

    /**
     * 风控：当前产品终身插屏展示限制检测
     * 返回true表示达到限制
     */
    fun isOneProductLifeInterstitialLimitReached(): Boolean {
        // 先获取风控规则，为空时直接返回false
        val riskItem = RiskFacade.getRiskItem()

        // Both the ad level and oneProductLifeLimit must exist; otherwise the result is false.
        val ad = riskItem?.ad ?: return false
        val oneProductLifeLimit = ad.oneProductLifeLimit ?: return false
        // The local copy shadows the field, so the rest of the method works on one snapshot of the
        // counters.
        val videoWatchNum = videoWatchNum
        val numRisk = videoWatchNum?.oneProductLifeinterstitial ?: 0

        Logger2.logDebug(
            "risk_sdk",
            "当前产品终身插屏展示数：${numRisk}"
        )

        // 风控检测被禁用时不限制
        if (riskDisabled) {
            return false
        }

        // Lifetime interstitial limit. A value of 0 or less means no limit.
        val limit = oneProductLifeLimit.oneProductLifeinterstitial

        // Example: a limit of 3 with 3 recorded shows gives true, and 2 shows gives false.
        return limit > 0 && numRisk >= limit
    }

    /**
     * 风控：今日draw视频广告限制检测
     * 返回true表示达到限制
     */
    fun isDrawVideoDayLimitReached(): Boolean {
        // 先获取风控规则，为空时直接返回false
        val riskItem = RiskFacade.getRiskItem()

        // Reads the daily draw-video count for this product. The structure matches
        // isOneProductLifeInterstitialLimitReached.
        val ad = riskItem?.ad ?: return false
        val oneProductDayLimit = ad.oneProductDayLimit ?: return false
        val videoWatchNum = videoWatchNum
        val numRisk = videoWatchNum?.oneProductDayDrawVideo ?: 0

        Logger2.logDebug(
            "risk_sdk",
            "今日draw视频展示数：${numRisk}"
        )

        // 风控检测被禁用时不限制
        if (riskDisabled) {
            return false
        }

        val limit = oneProductDayLimit.oneProductDayDrawVideo

        // Missing counters make numRisk 0, so a positive limit is never reached without data.
        return limit > 0 && numRisk >= limit
    }

    /**
     * 风控：八爪广告限制检测
     * @param adType 广告类型 -> 1:激励视频, 2:全屏视频, 3:信息流, 4:banner, 5:插屏
     * @param isAdd 为true时展示数达到上限减一即视为触发
     * @return 是否触发限制
     */
    fun checkOctopusDayLimit(adType: Int, isAdd: Boolean): Boolean {
        // Three guards: counters, the ad level and octopusDayLimit. Any missing one returns false
        // for every adType.
        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskFacade.getRiskItem()
        val ad = riskItem?.ad ?: return false
        val limitBean = ad.octopusDayLimit ?: return false

        when (adType) {
            1 -> { // 激励视频
                val currentNum = videoWatchNum.octopusDayVideo
                Logger2.logDebug("risk_sdk", "今日八爪激励视频展示数：${currentNum}")
                val limit = limitBean.octopusDayVideo
                // Pre-hit or reached test in one expression. With limit 8 and isAdd, a count of 7
                // returns true; without isAdd, 8 is needed.
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            2 -> { // 全屏视频
                val currentNum = videoWatchNum.octopusDayFullVideo
                Logger2.logDebug("risk_sdk", "今日八爪全屏视频展示数：${currentNum}")
                val limit = limitBean.octopusDayFullVideo
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            3 -> { // 信息流
                val currentNum = videoWatchNum.octopusDayinfoad
                Logger2.logDebug("risk_sdk", "今日八爪信息流展示数：${currentNum}")
                // No isAdd branch for info-feed; only a positive limit that has been reached
                // blocks.
                if (!riskDisabled && limitBean.octopusDayinfoad > 0 && currentNum >= limitBean.octopusDayinfoad) {
                    return true
                }
            }

            4 -> { // banner
                val currentNum = videoWatchNum.octopusDaybanner
                Logger2.logDebug("risk_sdk", "今日八爪 banner展示数：${currentNum}")
                if (!riskDisabled && limitBean.octopusDaybanner > 0 && currentNum >= limitBean.octopusDaybanner) {
                    return true
                }
            }

            5 -> { // 插屏
                val currentNum = videoWatchNum.octopusDayinterstitial
                Logger2.logDebug("risk_sdk", "今日八爪插屏广告展示数：${currentNum}")
                val limit = limitBean.octopusDayinterstitial
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            else -> return false
        }
        // Reached when a known type is under its limit or riskDisabled is set.
        return false
    }

    /**
     * 风控：穿山甲广告限制检测
     * @param adType 广告类型 -> 1:激励视频, 2:全屏视频, 3:信息流, 4:banner, 5:插屏, 6:draw视频, 7:贴片
     * @param isAdd 为true时展示数达到上限减一即视为触发
     * @return 是否触发限制
     */
    fun checkCsjDayLimit(adType: Int, isAdd: Boolean): Boolean {
        // 1. 判断今日广告展示数是否不为空
        val videoWatchNum = videoWatchNum ?: return false
        // 2. 获取风控规则，判断给定的风控广告规则类型是否不为空
        val riskItem = RiskFacade.getRiskItem()
        // One null-safe chain guards csjDayLimit. adType here also accepts 6 for draw video and 7
        // for preroll.
        val csjLimit = riskItem?.ad?.csjDayLimit ?: return false

        when (adType) {
            1 -> {
                val currentNum = videoWatchNum.csjDayVideo
                Logger2.logDebug("risk_sdk", "今日穿山甲激励视频展示数：${currentNum}")
                val limit = csjLimit.csjDayVideo
                // Example: csjDayVideo limit 5 with isAdd; a count of 4 blocks. Without isAdd, `5
                // in 1..4` is false, so it does not.
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            2 -> {
                val currentNum = videoWatchNum.csjDayFullVideo
                Logger2.logDebug("risk_sdk", "今日穿山甲全屏视频展示数：${currentNum}")
                val limit = csjLimit.csjDayFullVideo
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            3 -> {
                val currentNum = videoWatchNum.csjDayinfoad
                Logger2.logDebug("risk_sdk", "今日穿山甲信息流展示数：${currentNum}")
                if (!riskDisabled && csjLimit.csjDayinfoad > 0 && currentNum >= csjLimit.csjDayinfoad) {
                    return true
                }
            }

            4 -> {
                val currentNum = videoWatchNum.csjDaybanner
                Logger2.logDebug("risk_sdk", "今日穿山甲banner展示数：${currentNum}")
                if (!riskDisabled && csjLimit.csjDaybanner > 0 && currentNum >= csjLimit.csjDaybanner) {
                    return true
                }
            }

            5 -> {
                val currentNum = videoWatchNum.csjDayinterstitial
                Logger2.logDebug("risk_sdk", "今日穿山甲插屏广告展示数：${currentNum}")
                val limit = csjLimit.csjDayinterstitial
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            6 -> {
                val currentNum = videoWatchNum.csjDayDrawVideo
                Logger2.logDebug("risk_sdk", "今日穿山甲draw视频展示数：${currentNum}")
                // Draw video and preroll (types 6 and 7) have no isAdd branch; they block only
                // when the count reaches a positive limit.
                if (!riskDisabled && csjLimit.csjDayDrawVideo > 0 && currentNum >= csjLimit.csjDayDrawVideo) {
                    return true
                }
            }

            7 -> {
                val currentNum = videoWatchNum.csjDayPrerollAd
                Logger2.logDebug("risk_sdk", "今日穿山甲贴片广告展示数：${currentNum}")
                if (!riskDisabled && csjLimit.csjDayPrerollAd > 0 && currentNum >= csjLimit.csjDayPrerollAd) {
                    return true
                }
            }

            else -> return false
        }
        return false
    }

    /**
     * 风控：百度广告限制检测
     * @param adType 广告类型 -> 1:激励视频, 2:全屏视频, 3:信息流, 4:banner, 5:插屏
     * @param isAdd 为true时展示数达到上限减一即视为触发
     * @return 是否触发限制
     */
    fun checkBdDayLimit(adType: Int, isAdd: Boolean): Boolean {
        // 1. 判断今日广告展示数是否不为空
        val videoWatchNum = videoWatchNum ?: return false
        // 2. 获取风控规则，判断给定的风控广告规则类型是否不为空
        val riskItem = RiskFacade.getRiskItem()
        // Same structure as checkCsjDayLimit, but limited to types 1 to 5, over the bd counters
        // and bdDayLimit.
        val bdLimit = riskItem?.ad?.bdDayLimit ?: return false

        when (adType) {
            1 -> {
                val currentNum = videoWatchNum.bdDayVideo
                Logger2.logDebug("risk_sdk", "今日百度激励视频展示数：${currentNum}")
                val limit = bdLimit.bdDayVideo
                // Pre-hit example: limit 1 with isAdd; a count of 0 already blocks, because 0 >= 1
                // - 1.
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            2 -> {
                val currentNum = videoWatchNum.bdDayFullVideo
                Logger2.logDebug("risk_sdk", "今日百度全屏视频展示数：${currentNum}")
                val limit = bdLimit.bdDayFullVideo
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            3 -> {
                val currentNum = videoWatchNum.bdDayinfoad
                Logger2.logDebug("risk_sdk", "今日百度信息流展示数：${currentNum}")
                if (!riskDisabled && bdLimit.bdDayinfoad > 0 && currentNum >= bdLimit.bdDayinfoad) {
                    return true
                }
            }

            4 -> {
                val currentNum = videoWatchNum.bdDaybanner
                Logger2.logDebug("risk_sdk", "今日百度banner展示数：${currentNum}")
                if (!riskDisabled && bdLimit.bdDaybanner > 0 && currentNum >= bdLimit.bdDaybanner) {
                    return true
                }
            }

            5 -> {
                val currentNum = videoWatchNum.bdDayinterstitial
                Logger2.logDebug("risk_sdk", "今日百度插屏广告展示数：${currentNum}")
                val limit = bdLimit.bdDayinterstitial
                if (!riskDisabled && ((limit > 0 && currentNum >= limit - 1 && isAdd) || (limit in 1..currentNum))) {
                    return true
                }
            }

            else -> return false
        }
        return false
    }

    /**
     * Passes the value unchanged to RiskFacade.reportDuration. Nothing is stored here.
     */
    fun setRiskThreshold(time: Double) {
        RiskFacade.reportDuration(time)
    }

    @JvmField
    val adCountState: Lazy<MutableLiveData<VideoWatchNumBean>> = lazy {
        MutableLiveData(VideoWatchNumBean())
    }

    /**
     * Forces adCountState on first call. init uses it to attach the counter observer.
     */
    fun getAdCountLiveData() = adCountState.value






    /**
     * Only loads the native library through RiskFacade. It is separate from init(application),
     * which sets up the SDK callbacks and observers.
     */
    fun initialize(context: Context) {
        RiskFacade.initNativeLib(context)
    }

    /**
     * 是否命中视频相关的任一风控限制
     */
    fun isAnyRestricted(): Boolean {
        // When riskDisabled is set, none of the sub-checks below run, so they neither log nor
        // fetch rules.
        if (riskDisabled) return false

        // BlackManager.run lets the three flags be read without repeating the receiver. The
        // remaining terms cover tags, video limits, lifetime limits and ecpm caps, and are
        // evaluated left to right until one is true.
        return BlackManager.run { isAdTotalBanned || isAdBanned || isVideoBanned } ||
                isAppInOtherAd() ||
                isNoInterstitialVideo() ||
                isOneProductLifeVideoReached() ||
                checkOneProductVideoLimit() ||
                checkPlatformVideoLimit() ||
                isPlatformLifeVideoLimited() ||
                isExtraLimitReached() ||
                isPlatformEcpmCapped() ||
                isOneProductLifeEcpmReached() ||
                isPlatformLifeEcpmReached()

    }

    /**
     * Same layout as isAnyRestricted, but the ad-specific terms are the preroll ones:
     * isStickerBanned, the preroll tag and the preroll day and lifetime limits.
     */
    fun isAnyPlatformRestricted(): Boolean {
        if (riskDisabled) return false

        return BlackManager.run { isAdTotalBanned || isAdBanned || isStickerBanned } ||
                isAppInOtherAd() ||
                isPrerollAdDisabled() ||
                isOneProductLifePrerollLimitReached() ||
                checkOneProductPrerollLimit() ||
                checkPlatformDayPrerollLimit() ||
                checkPlatformLifePrerollLimit() ||
                isExtraLimitReached() ||
                isPlatformEcpmCapped() ||
                isOneProductLifeEcpmReached() ||
                isPlatformLifeEcpmReached()

    }

    /**
     * Interstitial version of the same composite. isAdRiskBlocked further down ORs the same terms
     * in the same order.
     */
    fun isAnyInterstitialRestricted(): Boolean {
        if (riskDisabled) return false

        return BlackManager.run { isAdTotalBanned || isAdBanned || isChapBanned } ||
                isAppInOtherAd() ||
                isNoInterstitialVideo() ||
                isOneProductLifeInterstitialLimitReached() ||
                checkOneProductDayInterstitialLimit() ||
                isPlatformDayInterstitialReached() ||
                isPlatformLifeInterstitialReached() ||
                isExtraLimitReached() ||
                isPlatformEcpmCapped() ||
                isOneProductLifeEcpmReached() ||
                isPlatformLifeEcpmReached()

    }

    /**
     * 是否达到BZ当日广告展示上限
     */
    fun isBzDayLimitReached(adType: Int, isAdd: Boolean): Boolean {

        // `return false` inside the let exits the whole method, not just the lambda. Missing
        // counters make the let return null, and the final elvis turns that into false.
        return videoWatchNum?.let {
            val dayLimit = RiskFacade.getRiskItem()?.ad?.bzDayLimit ?: return false
            when (adType) {
                //今日BZ-fullVideo展示数
                2 -> {
                    val todayCount = it.bzDayFullVideo
                    Logger2.logDebug("risk_sdk", "今日BZ全屏视频展示数：$todayCount")
                    // && binds tighter than ||, so this reads (count >= L && L > 0) || (pre-hit
                    // with isAdd). Example: limit 4; a count of 3 with isAdd gives true, and a
                    // count of 4 gives true either way.
                    !riskDisabled && (todayCount >= dayLimit.bzDayFullVideo && dayLimit.bzDayFullVideo > 0 || (dayLimit.bzDayFullVideo > 0 && todayCount >= dayLimit.bzDayFullVideo - 1 && isAdd))
                }
                //今日BZ-banner展示数
                4 -> {
                    val todayCount = it.bzDaybanner
                    Logger2.logDebug("risk_sdk", "今日BZ banner展示数：$todayCount")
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
        // Missing oneProductLifeLimit makes the let return null, and that becomes false. The
        // variable todayCount holds the lifetime full-video count.
        return RiskFacade.getRiskItem()?.ad?.oneProductLifeLimit?.let {
            val todayCount = videoWatchNum?.oneProductLifeFullVideo ?: 0
            Logger2.logDebug("risk_sdk", "当前产品终身全屏视频展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductLifeFullVideo && it.oneProductLifeFullVideo > 0
        } ?: false
    }

    /**
     * 当前游戏生命周期是否限制draw展示
     */
    fun isOneProductLifeDrawVideoLimited(): Boolean {

        // Same pattern for the lifetime draw-video count of this product.
        return RiskFacade.getRiskItem()?.ad?.oneProductLifeLimit?.let {
            val todayCount = videoWatchNum?.oneProductLifeDrawVideo ?: 0
            Logger2.logDebug("risk_sdk", "当前产品终身draw视频展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductLifeDrawVideo && it.oneProductLifeDrawVideo > 0
        } ?: false
    }

    /**
     * 今日是否限制信息流展示
     */
    fun isOneProductDayInfoLimited(): Boolean {
        // Daily info-feed count for this product against oneProductDayLimit.
        // isOneProductDayBannerLimited below uses the same pattern for banners.
        return RiskFacade.getRiskItem()?.ad?.oneProductDayLimit?.let {
            val todayCount = videoWatchNum?.oneProductDayinfoad ?: 0
            Logger2.logDebug("risk_sdk", "今日信息流展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductDayinfoad && it.oneProductDayinfoad > 0
        } ?: false
    }

    /**
     * 今日是否限制banner展示
     */
    fun isOneProductDayBannerLimited(): Boolean {
        return RiskFacade.getRiskItem()?.ad?.oneProductDayLimit?.let {
            val todayCount = videoWatchNum?.oneProductDaybanner ?: 0
            Logger2.logDebug("risk_sdk", "今日Banner展示数：$todayCount")
            !riskDisabled && todayCount >= it.oneProductDaybanner && it.oneProductDaybanner > 0
        } ?: false
    }

    /**
     * 全平台激励视频终身展示是否达到上限
     */
    fun isPlatformLifeVideoLimited(): Boolean {
        // Lifetime platform reward-video count. A limit of 0 never blocks.
        return RiskFacade.getRiskItem()?.ad?.platformLifeLimit?.let {
            val todayCount = videoWatchNum?.platformLifeVideo ?: 0
            Logger2.logDebug("risk_sdk", "全平台激励视频终身展示数：$todayCount")
            !riskDisabled && todayCount >= it.platformLifeVideo && it.platformLifeVideo > 0
        } ?: false
    }

    /**
     * 是否达到芒果当日收益
     */
    fun isMgDayEcpmLimited(): Boolean {
        // The elvis returns false only when the counters are missing. The rule lookup then yields
        // null and false when adnEcpmLimit is absent.
        val todayCount = videoWatchNum?.mgDayEcpm ?: return false

        return RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            Logger2.logDebug("risk_sdk", "今日芒果流水：$todayCount")
            // The limit field is spelled MGDayEcpm, with capitals, and is compared with the
            // mgDayEcpm counter.
            !riskDisabled && todayCount >= it.MGDayEcpm && it.MGDayEcpm > 0.00
        } ?: false
    }

    /**
     * 是否达到Ubix当日收益
     */
    fun isUbixDayEcpmLimited(): Boolean {
        // Same shape as isMgDayEcpmLimited, over the ubix daily sum.
        val todayCount = videoWatchNum?.ubixDayEcpm ?: return false

        return RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            Logger2.logDebug("risk_sdk", "今日Ubix流水：$todayCount")
            !riskDisabled && todayCount >= it.ubixDayEcpm && it.ubixDayEcpm > 0.00
        } ?: false
    }

    /**
     * 是否达到BZ当日收益
     */
    fun isBzDayEcpmLimited(): Boolean {
        val todayCount = videoWatchNum?.bzDayEcpm ?: return false

        return RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            Logger2.logDebug("risk_sdk", "今日BZ流水：$todayCount")
            !riskDisabled && todayCount >= it.bzDayEcpm && it.bzDayEcpm > 0.00
        } ?: false
    }

    /**
     * A separate tag from forceAccess (hasForceAccess). The two methods answer independently.
     */
    fun isNoForceAccess(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("noForceAccess")
    }

    fun isNoSign(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("noSign")
    }


    fun isNoAchieveTask(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("noAchieveTask")
    }

    fun isNoDailyTask(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("noDailyTask")
    }

    fun isNoWithdraw(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("noWithdraw")
    }

    /**
     * Reads the tag "appOutTimerAd". isAppOutTimerDisabled further down reads "appOutTimer", a
     * different whole-string match.
     */
    fun isAppOutTimerAdDisabled(): Boolean {
        return !riskDisabled && RiskFacade.getRiskTags().contains("appOutTimerAd")
    }







    // 一个产品展示终身banner数量限制
    fun isOneProductLifeBannerLimited(): Boolean {
        // Lifetime banner count for this product. The count is logged before riskDisabled is
        // checked.
        val oneProductLifeBannerLimit = RiskFacade.getRiskItem()?.ad?.oneProductLifeLimit ?: return false
        val adNum = videoWatchNum?.oneProductLifebanner ?: 0
        Logger2.logDebug("risk_sdk", "当前产品终身Banner展示数：$adNum")

        if (riskDisabled) return false
        if (adNum >= oneProductLifeBannerLimit.oneProductLifebanner && oneProductLifeBannerLimit.oneProductLifebanner > 0) return true
        return false
    }

    // 黑名单,是否在禁用列表
    fun isInLimitList(key: String?): Boolean {
        // Tests any caller-given tag against the current tag list, with the same exact-match rule
        // as the fixed-tag checks.
        if (riskDisabled) return false
        return RiskFacade.getRiskTags().contains(key)
    }

    // Sigmob 今日展示数限制，type 1 激励视频 2 全屏视频 3 信息流 4 banner 5 插屏
    fun isSigmobDayAdLimited(type: Int, isPreHit: Boolean): Boolean {

        // videoWatchNum is a mutable property and cannot be smart-cast, so the branches below read
        // it again with `?.` and default to 0.
        if (videoWatchNum == null) return false
        val ad = RiskFacade.getRiskItem()?.ad ?: return false
        val sigmobDayLimit = ad.sigmobDayLimit ?: return false

        when (type) {
            1 -> {
                val videoAdNum = videoWatchNum?.sigmobDayVideo ?: 0
                Logger2.logDebug("risk_sdk", "今日Sigmob激励视频展示数：$videoAdNum")
                if (riskDisabled) return false
                // Pre-hit example: sigmobDayVideo limit 10 with isPreHit; 9 shows block. Without
                // the flag, 10 shows are needed.
                if ((sigmobDayLimit.sigmobDayVideo > 0 && videoAdNum >= (sigmobDayLimit.sigmobDayVideo - 1) && isPreHit) || (1 <= sigmobDayLimit.sigmobDayVideo && sigmobDayLimit.sigmobDayVideo <= videoAdNum)) return true
                return false
            }
            2 -> {
                val fullScreenVideoAdNum = videoWatchNum?.sigmobDayFullVideo ?: 0
                Logger2.logDebug("risk_sdk", "今日Sigmob全屏视频展示数：$fullScreenVideoAdNum")
                if (riskDisabled) return false
                if ((sigmobDayLimit.sigmobDayFullVideo > 0 && fullScreenVideoAdNum >= (sigmobDayLimit.sigmobDayFullVideo - 1) && isPreHit) || (1 <= sigmobDayLimit.sigmobDayFullVideo && sigmobDayLimit.sigmobDayFullVideo <= fullScreenVideoAdNum)) return true
                return false
            }
            3 -> {
                val infoFlowAdNum = videoWatchNum?.sigmobDayinfoad ?: 0
                Logger2.logDebug("risk_sdk", "今日Sigmob信息流展示数：$infoFlowAdNum")
                if (riskDisabled) return false
                // Info-feed and banner ignore isPreHit.
                if (sigmobDayLimit.sigmobDayinfoad > 0 && infoFlowAdNum >= sigmobDayLimit.sigmobDayinfoad) return true
                return false
            }
            4 -> {
                val bannerAdNum = videoWatchNum?.sigmobDaybanner ?: 0
                Logger2.logDebug("risk_sdk", "今日Sigmob banner展示数：$bannerAdNum")
                if (riskDisabled) return false
                if (sigmobDayLimit.sigmobDaybanner > 0 && bannerAdNum >= sigmobDayLimit.sigmobDaybanner) return true
                return false
            }
            5 -> {
                val interstitialNum = videoWatchNum?.sigmobDayinterstitial ?: 0
                Logger2.logDebug("risk_sdk", "今日Sigmob插屏广告展示数：$interstitialNum")
                if (riskDisabled) return false
                if ((sigmobDayLimit.sigmobDayinterstitial > 0 && interstitialNum >= (sigmobDayLimit.sigmobDayinterstitial - 1) && isPreHit) || (1 <= sigmobDayLimit.sigmobDayinterstitial && sigmobDayLimit.sigmobDayinterstitial <= interstitialNum)) return true
                return false
            }
            else -> return false
        }

    }

    // 广告引导点击
    fun isAdGuideClickBlocked(): Boolean {
        if (riskDisabled) return false
        // Matches only the exact tag "adGuideClick".
        return RiskFacade.getRiskTags().contains("adGuideClick")
    }

    // Topon 今日展示数限制，type 同 Sigmob
    fun isToponDayAdLimited(type: Int, isPreHit: Boolean): Boolean {
        // Same rules as isSigmobDayAdLimited, over the topon counters and toponDayLimit.
        if (videoWatchNum == null) return false
        val ad = RiskFacade.getRiskItem()?.ad ?: return false
        val toponDayLimit = ad.toponDayLimit ?: return false

        when (type) {
            1 -> {
                val videoAdNum = videoWatchNum?.toponDayVideo ?: 0
                Logger2.logDebug("risk_sdk", "今日Topon激励视频展示数：$videoAdNum")
                if (riskDisabled) return false
                // Example: toponDayVideo limit 3. A count of 2 blocks only with isPreHit; a count
                // of 3 blocks either way.
                if ((toponDayLimit.toponDayVideo > 0 && videoAdNum >= (toponDayLimit.toponDayVideo - 1) && isPreHit) || (1 <= toponDayLimit.toponDayVideo && toponDayLimit.toponDayVideo <= videoAdNum)) return true
                return false
            }
            2 -> {
                val fullScreenVideoAdNum = videoWatchNum?.toponDayFullVideo ?: 0
                Logger2.logDebug("risk_sdk", "今日Topon全屏视频展示数：$fullScreenVideoAdNum")
                if (riskDisabled) return false
                if ((toponDayLimit.toponDayFullVideo > 0 && fullScreenVideoAdNum >= (toponDayLimit.toponDayFullVideo - 1) && isPreHit) || (1 <= toponDayLimit.toponDayFullVideo && toponDayLimit.toponDayFullVideo <= fullScreenVideoAdNum)) return true
                return false
            }
            3 -> {
                val infoFlowAdNum = videoWatchNum?.toponDayinfoad ?: 0
                Logger2.logDebug("risk_sdk", "今日Topon信息流展示数：$infoFlowAdNum")
                if (riskDisabled) return false
                if (toponDayLimit.toponDayinfoad > 0 && infoFlowAdNum >= toponDayLimit.toponDayinfoad) return true
                return false
            }
            4 -> {
                val bannerAdNum = videoWatchNum?.toponDaybanner ?: 0
                Logger2.logDebug("risk_sdk", "今日Topon banner展示数：$bannerAdNum")
                if (riskDisabled) return false
                if (toponDayLimit.toponDaybanner > 0 && bannerAdNum >= toponDayLimit.toponDaybanner) return true
                return false
            }
            5 -> {
                val interstitialNum = videoWatchNum?.toponDayinterstitial ?: 0
                Logger2.logDebug("risk_sdk", "今日Topon插屏广告展示数：$interstitialNum")
                if (riskDisabled) return false
                if ((toponDayLimit.toponDayinterstitial > 0 && interstitialNum >= (toponDayLimit.toponDayinterstitial - 1) && isPreHit) || (1 <= toponDayLimit.toponDayinterstitial && toponDayLimit.toponDayinterstitial <= interstitialNum)) return true
                return false
            }
            else -> return false
        }

    }


    // 是否命中 native 误点策略
    fun isNativeMistakeBlocked(): Boolean {
        if (riskDisabled) return false
        // Matches only the exact tag "nativeMistake".
        return RiskFacade.getRiskTags().contains("nativeMistake")
    }

    // 平台终身全屏次数限制
    fun isPlatformLifeFullVideoLimited(): Boolean {
        // Lifetime platform full-video count. Missing counters become 0.
        val platformLifeFullVideoLimit = RiskFacade.getRiskItem()?.ad?.platformLifeLimit ?: return false

        val adNum = videoWatchNum?.platformLifeFullVideo ?: 0
        Logger2.logDebug("risk_sdk", "全平台全屏视频终身展示数：$adNum")

        if (riskDisabled) return false
        if (adNum >= platformLifeFullVideoLimit.platformLifeFullVideo && platformLifeFullVideoLimit.platformLifeFullVideo > 0) return true
        return false
    }

    // 今日draw平台限制
    fun isPlatformDayDrawVideoLimited(): Boolean {
        // Daily platform draw-video count against platformDayLimit.platformDayDrawVideo.
        val platformDayDrawVideoLimit = RiskFacade.getRiskItem()?.ad?.platformDayLimit ?: return false

        val adNum = videoWatchNum?.platformDayDrawVideo ?: 0
        Logger2.logDebug("risk_sdk", "全平台draw广告单日展示数：$adNum")

        if (riskDisabled) return false
        if (adNum >= platformDayDrawVideoLimit.platformDayDrawVideo && platformDayDrawVideoLimit.platformDayDrawVideo > 0)  return true
        return false
    }


    // Lx 今日展示数限制，type 同 Sigmob
    fun isLxDayAdLimited(type: Int, isPreHit: Boolean): Boolean {
        // Gives the same results as isLxDayLimitReached for the same inputs.
        if (videoWatchNum == null) return false
        val ad = RiskFacade.getRiskItem()?.ad ?: return false
        val lxDayLimit = ad.lxDayLimit ?: return false

        when (type) {
            1 -> {
                val videoAdNum = videoWatchNum?.lxDayVideo ?: 0
                Logger2.logDebug("risk_sdk", "今日LX激励视频展示数：$videoAdNum")
                if (riskDisabled) return false
                if ((lxDayLimit.lxDayVideo > 0 && videoAdNum >= (lxDayLimit.lxDayVideo - 1) && isPreHit) || (1 <= lxDayLimit.lxDayVideo && lxDayLimit.lxDayVideo <= videoAdNum))  return true
                return false
            }
            2 -> {
                val fullScreenVideoAdNum = videoWatchNum?.lxDayFullVideo ?: 0
                Logger2.logDebug("risk_sdk", "今日LX全屏视频展示数：$fullScreenVideoAdNum")
                if (riskDisabled) return false
                if ((lxDayLimit.lxDayFullVideo > 0 && fullScreenVideoAdNum >= (lxDayLimit.lxDayFullVideo - 1) && isPreHit) || (1 <= lxDayLimit.lxDayFullVideo && lxDayLimit.lxDayFullVideo <= fullScreenVideoAdNum)) return true
                return false
            }
            3 -> {
                val infoFlowAdNum = videoWatchNum?.lxDayinfoad ?: 0
                Logger2.logDebug("risk_sdk", "今日LX信息流展示数：$infoFlowAdNum")
                if (riskDisabled) return false
                if (lxDayLimit.lxDayinfoad > 0 && infoFlowAdNum >= lxDayLimit.lxDayinfoad) return true
                return false
            }
            4 -> {
                val bannerAdNum = videoWatchNum?.lxDaybanner ?: 0
                Logger2.logDebug("risk_sdk", "今日LX banner展示数：$bannerAdNum")
                if (riskDisabled) return false
                if (lxDayLimit.lxDaybanner > 0 && bannerAdNum >= lxDayLimit.lxDaybanner) return true
                return false
            }
            5 -> {
                val interstitialNum = videoWatchNum?.lxDayinterstitial ?: 0
                Logger2.logDebug("risk_sdk", "今日LX插屏广告展示数：$interstitialNum")
                if (riskDisabled) return false
                if ((lxDayLimit.lxDayinterstitial > 0 && interstitialNum >= (lxDayLimit.lxDayinterstitial - 1) && isPreHit) || (1 <= lxDayLimit.lxDayinterstitial && lxDayLimit.lxDayinterstitial <= interstitialNum)) return true
                return false
            }
            else -> return false
        }

    }

    // WM 今日流水限制
    fun isWmDayEcpmLimited(): Boolean {
        // The first null check lets the later `?.` read fall back to 0.0 when the field is unset.
        if (videoWatchNum == null) return false
        val adnEcpmLimit = RiskFacade.getRiskItem()?.ad?.adnEcpmLimit ?: return false
        val totalFlow = videoWatchNum?.wmDayEcpm ?: 0.toDouble()
        Logger2.logDebug("risk_sdk", "今日WM流水：$totalFlow")
        if (riskDisabled) return false
        // Example: a wmDayEcpm limit of 50.0 blocks once the daily sum reaches 50.0.
        if (totalFlow >= adnEcpmLimit.wmDayEcpm && adnEcpmLimit.wmDayEcpm > 0) return true
        return false
    }




    /**
     * Loaded once, on first access, from the cache entry "mmkv_white_info". The default passed in
     * is an empty HashSet, and a null result becomes an empty set too.
     */
    private val whiteInfoSet: MutableSet<String> by lazy {
        (CacheUtil.getString<HashSet<String>>("mmkv_white_info", HashSet()) ?: HashSet()) as MutableSet<String>
    }

    // 是否命中任一黑名单或风控拦截类型
    fun isAdRiskBlocked(): Boolean {
        // Same terms, in the same order, as isAnyInterstitialRestricted, wrapped in an if that
        // returns true on the first hit.
        if (!riskDisabled) {
            val blackManager = BlackManager
            if (blackManager.isAdTotalBanned || blackManager.isAdBanned
                || blackManager.isChapBanned || isAppInOtherAd() || isNoInterstitialVideo()
                || isOneProductLifeInterstitialLimitReached() || checkOneProductDayInterstitialLimit() || isPlatformDayInterstitialReached() || isPlatformLifeInterstitialReached()
                || isExtraLimitReached() || isPlatformEcpmCapped() || isOneProductLifeEcpmReached() || isPlatformLifeEcpmReached()
            ) {
                return true
            }
        }
        return false
    }

    // 八爪今日流水是否达到上限
    fun isOctopusEcpmLimitReached(): Boolean {
        // Nested null checks: the counters, the rule item, then adnEcpmLimit. A missing level
        // falls through to the final false.
        val x = videoWatchNum
        if (x != null) {
            val riskItemBean = RiskFacade.getRiskItem()
            if (riskItemBean != null) {
                val adnEcpmLimit = riskItemBean.ad?.adnEcpmLimit
                if (adnEcpmLimit != null) {
                    val octopusDayEcpm = x.octopusDayEcpm
                    Logger2.logDebug(TAG, "今日八爪流水：" + octopusDayEcpm)
                    // When riskDisabled is off and the count has reached the limit, the result is
                    // whether the limit is positive. Example: limit 0.0 and a sum of 10.0 give
                    // false; limit 5.0 and a sum of 10.0 give true.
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
        if (riskDisabled) {
            return false
        }
        val blockTypesList = RiskFacade.getRiskTags()
        // Reads the tag "nointerstitialvideo", which is separate from "nointerstitial".
        if (blockTypesList.contains("nointerstitialvideo")) {
            return true
        }

        return false
    }

    // Topon当日流水是否达到了上限
    fun isToponEcpmLimitReached(): Boolean {
        // Same nesting and result rule as isOctopusEcpmLimitReached, using toponDayEcpm.
        val x = videoWatchNum
        if (x != null) {
            val riskItemBean = RiskFacade.getRiskItem()
            if (riskItemBean != null) {
                val adnEcpmLimit = riskItemBean.ad?.adnEcpmLimit
                if (adnEcpmLimit != null) {
                    val toponDayEcpm = x.toponDayEcpm
                    Logger2.logDebug(TAG, "今日Topon流水：" + toponDayEcpm)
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
        val blockTypesList = RiskFacade.getRiskTags()
        // Matches only the exact tag "appInPageChangeAd".
        if (blockTypesList.contains("appInPageChangeAd")) {
            return true
        }

        return false
    }

    // 当前产品终身贴片广告展示数是否达到了上限
    fun isOneProductLifePrerollLimitReached(): Boolean {
        // The result flag starts false and becomes true only when every level exists, riskDisabled
        // is off, the count has reached the limit and the limit is positive.
        var bl = false
        val platformLimit = RiskFacade.getRiskItem()
        if (platformLimit != null) {
            val oneProductLifeLimit = platformLimit.ad?.oneProductLifeLimit
            if (oneProductLifeLimit != null) {
                val x = videoWatchNum
                val oneProductLifePrerollAd = x?.oneProductLifePrerollAd ?: 0
                Logger2.logDebug(TAG, "当前产品终身贴片广告展示数：$oneProductLifePrerollAd")
                if (!riskDisabled && oneProductLifePrerollAd >= oneProductLifeLimit.oneProductLifePrerollAd) {
                    bl = oneProductLifeLimit.oneProductLifePrerollAd > 0
                }
            }
        }
        return bl
    }

    // 全平台Banner广告单日展示数是否达到了上限
    fun isPlatformDayBannerLimitReached(): Boolean {
        // Same pattern, over the daily platform banner count.
        var bl = false
        val riskItemBean = RiskFacade.getRiskItem()
        if (riskItemBean != null) {
            val platformDayLimit = riskItemBean.ad?.platformDayLimit
            if (platformDayLimit != null) {
                val x = videoWatchNum
                val platformDaybanner = x?.platformDaybanner ?: 0
                Logger2.logDebug(TAG, "全平台Banner单日展示数：$platformDaybanner")
                if (!riskDisabled && platformDaybanner >= platformDayLimit.platformDaybanner) {
                    bl = platformDayLimit.platformDaybanner > 0
                }
            }
        }
        return bl
    }

    // Yd今日流水是否达到了上限
    fun isYdEcpmLimitReached(): Boolean {
        // Same nesting as isOctopusEcpmLimitReached, using ydDayEcpm.
        val x = videoWatchNum
        if (x != null) {
            val riskItemBean = RiskFacade.getRiskItem()
            if (riskItemBean != null) {
                val adnEcpmLimit = riskItemBean.ad?.adnEcpmLimit
                if (adnEcpmLimit != null) {
                    val ydDayEcpm = x.ydDayEcpm
                    Logger2.logDebug(TAG, "今日亿典流水：" + ydDayEcpm)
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
        // Types 1 and 5 set hasReachedLimit and fall through to the return at the end; the other
        // types return at once. Both paths give the same kind of answer. Any other type, or a
        // missing input, leaves the result false.
        var hasReachedLimit = false
        val x = videoWatchNum
        if (x != null) {
            val adInfo2 = RiskFacade.getRiskItem()
            if (adInfo2 != null) {
                val ylhDayLimit = adInfo2.ad?.ylhDayLimit
                // The if has no braces, so the whole when is its body.
                if (ylhDayLimit != null)
                    when (ylhType) {
                        1 -> {
                            // 优量汇激励视频
                            val ylhDayVideo = x.ylhDayVideo
                            Logger2.logDebug(TAG, "今日优量汇激励视频展示数：$ylhDayVideo")
                            // The pre-hit part. removeLast with limit 7 and a count of 6 gives
                            // true. Otherwise the count must reach 7.
                            val ylhDayVideoLimit =
                                removeLast && (ylhDayLimit.ylhDayVideo > 0 && ylhDayVideo >= ylhDayLimit.ylhDayVideo - 1)
                            val p2 =
                                ylhDayVideoLimit || (1 <= ylhDayLimit.ylhDayVideo && ylhDayLimit.ylhDayVideo <= ylhDayVideo)
                            hasReachedLimit = !riskDisabled && p2
                        }

                        2 -> {
                            // 优量汇全屏视频
                            val ylhDayFullVideo = x.ylhDayFullVideo
                            Logger2.logDebug(TAG, "今日优量汇全屏视频展示数：$ylhDayFullVideo")

                            val satisfyModifyLimit =
                                removeLast && (ylhDayLimit.ylhDayFullVideo > 0 && ylhDayFullVideo >= ylhDayLimit.ylhDayFullVideo - 1)
                            val satisfyLimit =
                                (1 <= ylhDayLimit.ylhDayFullVideo && ylhDayLimit.ylhDayFullVideo <= ylhDayFullVideo)
                            return !riskDisabled && (satisfyModifyLimit || satisfyLimit)
                        }

                        3 -> {
                            // 优量汇信息流

                            val ylhDayinfoad = x.ylhDayinfoad
                            Logger2.logDebug(TAG, "今日优量汇信息流展示数：$ylhDayinfoad")
                            return !riskDisabled && ylhDayinfoad >= ylhDayLimit.ylhDayinfoad && ylhDayLimit.ylhDayinfoad > 0
                        }

                        4 -> {
                            // 优量汇banner
                            val ylhDaybanner = x.ylhDaybanner
                            Logger2.logDebug(TAG, "今日优量汇banner展示数：$ylhDaybanner")
                            return !riskDisabled && ylhDaybanner >= ylhDayLimit.ylhDaybanner && ylhDayLimit.ylhDaybanner > 0
                        }


                        5 -> {
                            // 优量汇插屏广告
                            val ylhDayinterstitial2 = x.ylhDayinterstitial
                            Logger2.logDebug(TAG, "今日优量汇插屏广告展示数：$ylhDayinterstitial2")
                            val ylhDay = removeLast && (ylhDayLimit.ylhDayinterstitial > 0 && ylhDayinterstitial2 >= ylhDayLimit.ylhDayinterstitial - 1)
                            val q =
                                ylhDay || (1 <= ylhDayLimit.ylhDayinterstitial && ylhDayLimit.ylhDayinterstitial <= ylhDayinterstitial2)
                            hasReachedLimit = !riskDisabled && q
                        }

                        6 -> {
                            // 优量汇draw视频
                            val ylhDayDrawVideo = x.ylhDayDrawVideo
                            Logger2.logDebug(TAG, "今日优量汇draw视频展示数：$ylhDayDrawVideo")
                            return !riskDisabled && ylhDayDrawVideo >= ylhDayLimit.ylhDayDrawVideo && ylhDayLimit.ylhDayDrawVideo > 0
                        }

                        7 -> {
                            // 优量汇贴片广告
                            val ylhDayPrerollAd = x.ylhDayPrerollAd
                            Logger2.logDebug(TAG, "今日优量汇贴片广告展示数：$ylhDayPrerollAd")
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
        // The key is "sp_day_reward_count" followed by the date in yyyyMMdd form, so each day
        // counts from 0 in its own SPUtils entry.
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
        // Same structure as isYlhDayLimitReached, but limited to types 1 to 5, over the mintegral
        // counters.
        var hasReachedLimit = false
        val x = videoWatchNum
        if (x != null) {
            val adInfo2 = RiskFacade.getRiskItem()
            if (adInfo2 != null) {
                val mintegralDayLimit = adInfo2.ad?.mintegralDayLimit
                if (mintegralDayLimit != null)
                    when (mintegralType) {
                        1 -> {
                            // mintegral激励视频
                            val mintegralDayVideo = x.mintegralDayVideo
                            Logger2.logDebug(
                                TAG, "今日Mintegral激励视频展示数：$mintegralDayVideo"
                            )
                            val mintegralDayVideoLimit =
                                removeLast && (mintegralDayLimit.mintegralDayVideo > 0 && mintegralDayVideo >= mintegralDayLimit.mintegralDayVideo - 1)
                            val p2 =
                                mintegralDayVideoLimit || (1 <= mintegralDayLimit.mintegralDayVideo && mintegralDayLimit.mintegralDayVideo <= mintegralDayVideo)
                            // Example: mintegralDayVideo limit 2 with removeLast; a count of 1
                            // blocks.
                            hasReachedLimit = !riskDisabled && p2
                        }

                        2 -> {
                            // mintegral全屏视频
                            val mintegralDayFullVideo = x.mintegralDayFullVideo
                            Logger2.logDebug(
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
                            Logger2.logDebug(TAG, "今日Mintegral信息流展示数：$mintegralDayinfoad")
                            return !riskDisabled && mintegralDayinfoad >= mintegralDayLimit.mintegralDayinfoad && mintegralDayLimit.mintegralDayinfoad > 0
                        }

                        4 -> {
                            // mintegralbanner
                            val mintegralDaybanner = x.mintegralDaybanner
                            Logger2.logDebug(TAG, "今日Mintegral banner展示数：$mintegralDaybanner")
                            return !riskDisabled && mintegralDaybanner >= mintegralDayLimit.mintegralDaybanner && mintegralDayLimit.mintegralDaybanner > 0
                        }

                        5 -> {
                            // mintegral插屏广告
                            val mintegralDayinterstitial2 = x.mintegralDayinterstitial
                            Logger2.logDebug(TAG, "今日Mintegral插屏广告展示数：$mintegralDayinterstitial2")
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




    /**
     * 是否广告/广告账户命中多者策略
     *
     * @param includeMultiple 是否包含 HpmDiffType.MULTIPLE(3) 类型命中
     */
    fun isMultiple(includeMultiple: Boolean): Boolean {
        // Does not read riskDisabled, so the result follows the rule item even when risk control
        // is switched off.
        val riskItem = RiskFacade.getRiskItem()
        val multiple = riskItem?.multiple
        if (multiple != null) {
            if (includeMultiple) {
                // With includeMultiple, both the YES and MULTIPLE decrease types count. Without
                // it, only YES does. A missing multiple section gives false.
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
     * 各种限制与审核期限制
     * ExtraLimit 执行返回值 true，表示命中限制，需要采取变现固定策略，禁止掉用变现系统去请求广告
     */
    fun isRiskBlocked(): Boolean {
        // Banner-oriented composite: blacklist flags, ad2nd flags, banner limits, the extra
        // lifetime limit and ecpm caps, ORed in order after the riskDisabled test.
        return riskDisabled.not() && (BlackManager.isInfoFlowBanned || BlackManager.isAdBanned || BlackManager.isBannerBanned || isAppInOtherAd()
                || isNoBanner() || isOneProductLifeBannerLimited() || isOneProductDayBannerLimited()
                || isPlatformDayBannerLimitReached() || checkPlatformLifeBannerLimit()
                || isExtraLimitReached() || isPlatformEcpmCapped() || isOneProductLifeEcpmReached())
    }

    /**
     * Identical to isRiskBlocked except for the final isPlatformLifeEcpmReached term.
     */
    fun isRiskBlocked2(): Boolean {
        return riskDisabled.not() && (BlackManager.isInfoFlowBanned || BlackManager.isAdBanned || BlackManager.isBannerBanned || isAppInOtherAd()
                || isNoBanner() || isOneProductLifeBannerLimited() || isOneProductDayBannerLimited()
                || isPlatformDayBannerLimitReached() || checkPlatformLifeBannerLimit()
                || isExtraLimitReached() || isPlatformEcpmCapped() || isOneProductLifeEcpmReached()
                || isPlatformLifeEcpmReached())
    }

    /**
     * 定时广告配置中是否包含 appInTimerAd
     */
    fun isInBlackTimerEcpm(): Boolean {
        // Matches only the exact tag "appInTimerAd".
        return riskDisabled.not() && RiskFacade.getRiskTags().contains("appInTimerAd")
    }


    /**
     * 今日全屏视频展示数是否达到上限
     *
     * @return Boolean true 达到上限
     */
    fun isOneProductDayFullVideoLimited(): Boolean {
        val riskItem = RiskFacade.getRiskItem()
        riskItem?.ad?.oneProductDayLimit?.let {
            val watchNum = videoWatchNum
            // 有观看数据时缓存当日全屏视频展示数，否则读取当日缓存
            val dayCount = if (watchNum != null) {
                // Each call with counters present overwrites the cached daily count, so a later
                // call without counters can still use it.
                TodaySpUtils.putInt("sp_day_full_count", watchNum.oneProductDayFullVideo)
                watchNum.oneProductDayFullVideo
            } else {
                // Without counters, the value last saved through TodaySpUtils is used, and 0 when
                // nothing was saved.
                TodaySpUtils.getInt("sp_day_full_count", 0)
            }
            Logger2.logDebug("risk_sdk", "今日全屏视频展示数：$dayCount")
            // Example: a limit of 3 with a cached count of 3 returns true, even before the
            // counters are restored.
            if (riskDisabled.not() && dayCount >= it.oneProductDayFullVideo &&
                it.oneProductDayFullVideo > 0
            ) {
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
        // Does not read riskDisabled. Both timer values are treated as whole seconds, and a
        // missing timer config gives false.
        val riskItem = RiskFacade.getRiskItem()
        val timer = riskItem?.ad?.cloooudFullVideoInsertScreenTimer
        if (timer != null) {
            val time = timer.appAdScreenVideoTime
            val insertTime = timer.appAdInsertTime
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
        val riskItem = RiskFacade.getRiskItem()
        riskItem?.ad?.ydLifeLimit?.let {
            // The four lifetime parts are added into one total. Example: 10 + 20 + 30 + 40 = 100,
            // so a platformLifeTotal of 100 blocks and 99 does not.
            val nlLimit = it.nlLiveYdBanner + it.nlLiveYdInterstitial + it.nlLiveYdVideo + it.nlLiveYdFullVideo
            // Elvis binds tighter than >=, so the comparison is (platformLifeTotal or 0) >=
            // nlLimit. A total limit of 0 never blocks.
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
        // A null at any link makes the comparison false. Only the ON value blocks.
        return riskDisabled.not() && RiskFacade.getRiskItem()?.ad2nd?.appInOtherAd == FourParams.OfflineAd.ON
    }

    /**
     * 是否命中无banner开启
     *
     * @return Boolean,true 命中无banner开启
     */
    fun isNoBanner(): Boolean {
        // Reads the ad2nd nobanner flag, not a tag. isNoBanner and isAppInOtherAd use the same
        // null handling.
        return riskDisabled.not() && RiskFacade.getRiskItem()?.ad2nd?.nobanner == FourParams.OfflineAd.ON
    }

    /**
     * 在白名单中判断无插屏是否开启
     *
     * @return Boolean true 无插屏开启
     */
    fun noInterstitial(): Boolean {
        // Reads the ad2nd noInterstitial flag. hasNoInterstitial reads a tag instead.
        return riskDisabled.not() && RiskFacade.getRiskItem()?.ad2nd?.noInterstitial == FourParams.OfflineAd.ON
    }

    /**
     * 判断云洞下发次数是否达到
     *
     * @param type 广告类型：1 激励视频，2 全屏视频，3 信息流，4 banner，5 插屏
     * @param atOnce Boolean 为true时激励视频、全屏视频、插屏提前一次判定达到上限
     */
    fun isYunDongLimitReached(type: Int, atOnce: Boolean): Boolean {
        // The counters are the yundong fields and the limits come from cloooudDayLimit. The when
        // has no else, so any other type falls to the final false.
        val watchData = videoWatchNum
        if (watchData == null) return false
        RiskFacade.getRiskItem()?.ad?.cloooudDayLimit?.let {
            when (type) {
                //激励视频
                1 -> {
                    val count = watchData.yundongDayVideo
                    Logger2.logDebug("risk_sdk", "今日云洞激励视频展示数：$count")
                    // Example: a cloooudDayVideo limit of 5 with atOnce; a count of 4 returns
                    // true.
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
        return false
    }

    /**
     * 是否在当日的广告次数达到上限
     *
     * @param type 广告类型：1 激励视频，2 全屏视频，3 信息流，4 banner，5 插屏
     * @param atOnce Boolean 为true时激励视频、全屏视频、插屏提前一次判定达到上限
     */
    fun isYdLimitReached(type: Int, atOnce: Boolean): Boolean {
        // Same structure as isYunDongLimitReached, over the yd counters and ydDayLimit.
        val watchData = videoWatchNum
        if (watchData == null) return false
        RiskFacade.getRiskItem()?.ad?.ydDayLimit?.let {
            when (type) {
                //激励视频
                1 -> {
                    val count = watchData.ydDayVideo
                    Logger2.logDebug("risk_sdk", "今日亿典激励视频展示数：$count")
                    // && binds tighter than ||, so this is (L > 0 && count >= L - 1 && atOnce) ||
                    // (L in 1..count).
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
        // Blocks once the daily sum reaches a positive limit; a limit of 0.0 disables the check.
        // Missing counters or a missing adnEcpmLimit give false.
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        // Computes the same result as isKsDayEcpmReached. Only the log text differs.
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        // One daily-sum check per field pair: the counter field and the adnEcpmLimit field with
        // the same name. The methods down to isNendEcpmReached repeat this shape.
        val watchNum = videoWatchNum
        if (watchNum == null) return false
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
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
        // Lifetime platform ecpm. Missing counters become 0.0, and the hit is logged before
        // riskDisabled is applied.
        RiskFacade.getRiskItem()?.ad?.ecpmLimit?.let {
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
        // Both numerator and denominator must be positive, but only the numerator is compared with
        // the count. Example: 3/10 with a platformLiveEmpty count of 3 returns true.
        RiskFacade.getRiskItem()?.ad?.nlLiveEmpty?.let {
            val ecpm = videoWatchNum?.platformLiveEmpty ?: 0
            if (it.numerator > 0 && it.denominator > 0 && ecpm >= it.numerator) {
                return riskDisabled.not()
            }
        }
        return false
    }

    /**
     * 当日余量
     */
    fun getLiveEmpty2(): RiskItemBean.NlLiveEmptyBean? {
        // Returns the raw rule bean, or null, without reading riskDisabled.
        RiskFacade.getRiskItem()?.ad?.nlLiveEmpty?.let {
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            // ks2gzType is only written into the log. The comparison uses infoEcpm against
            // ks2gzfloweEcpm.
            val dayCount = watchNum.infoEcpm
            Logger2.logDebug("risk_sdk", "今日再优信息流(${it.ks2gzType}) ECPM：$dayCount")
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            // Compares bannerEcpm against ks2gzbannerEcpm.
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            // Compares interCsjEcpm against ks2gzinterEcpm.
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
        RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let {
            // Compares rewardCsjEcpm against ks2gzrewardEcpm.
            val dayCount = watchNum.rewardCsjEcpm
            Logger2.logDebug("risk_sdk", "今日再优激励(${it.ks2gzType}) ECPM：$dayCount")
            if (riskDisabled.not() && dayCount >= it.ks2gzrewardEcpm && it.ks2gzrewardEcpm > 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * WhiteInfoStateFactory is passed to lazy as the initializer and runs on first access, from
     * whiteInfoLiveData or init.
     */
    val whiteInfoState: Lazy<MutableLiveData<WhiteInfoBean>> = lazy(WhiteInfoStateFactory)
    fun whiteInfoLiveData(): MutableLiveData<WhiteInfoBean> {
        return whiteInfoState.value
    }

    /**
     * postValue hands the value to the main thread. If several posts arrive before it is
     * dispatched, observers receive only the last one.
     */
    fun postWhiteEvent(data: WhiteInfoBean) {
        // The bean goes to whiteInfoState, whose observer (WhiteInfoHandler, attached in init)
        // applies it to riskDisabled.
        whiteInfoLiveData().postValue(data)
    }

    /**
     *  发送白名单请求事件
     */
    fun postRiskEvent() {
        // Posts a Unit value on EventCenter.whiteRequestEvent. Whatever handles that event is not
        // in this object.
        EventCenter.whiteRequestEvent.postUnitValue()
    }

    /**
     * Private holder, created by AdCountStateFactory.
     */
    private val adWatchState: Lazy<MutableLiveData<VideoWatchNumBean>> = lazy(AdCountStateFactory)
    /**
     * Reading value here forces the lazy as soon as this object is initialised, so adWatchState is
     * not deferred.
     */
    val adWatchData = adWatchState.value

    /**
     * 广告观看次数通知
     */
    fun postWatchCount(count: Int) {
        // Goes to EventCenter.adCountRequestEvent, not to adCountState. init posts 0 once at
        // startup.
        EventCenter.adCountRequestEvent.postValue(count)
    }



    //**********************************************
    //   检查是否必须关闭视频贴片广告
    //**********************************************
    fun isPrerollAdDisabled(): Boolean {
        if (riskDisabled){
            return false
        }
        // The source is getLimitAdFirm().limitAdFirms, not getRiskTags. `== true` turns a missing
        // list into false.
        return RiskFacade.getLimitAdFirm()?.limitAdFirms?.contains("noprerollad") == true
    }

    //**********************************************
    //   检查全平台贴片视频广告单日展示数是否超标
    //**********************************************
    fun checkPlatformDayPrerollLimit(): Boolean {
        //全平台贴片视频广告单日展示
        RiskFacade.getRiskItem()?.ad?.platformDayLimit?.let { pdl ->
            (videoWatchNum?.platformDayPrerollAd ?: 0).let { pda ->
                Logger2.logDebug("risk_sdk","全平台贴片广告单日展示数：$pda")
                // The nested ifs mean: riskDisabled off, count at or above the limit, and the
                // limit above 0. Example: limit 4 with 4 preroll shows today returns true.
                if (!riskDisabled){
                    if (pda >= pdl.platformDayPrerollAd) {
                        if (pdl.platformDayPrerollAd > 0){
                            return true
                        }
                    }
                }

            }
        }
        return false
    }

    //**********************************************
    //   检查全平台贴片视频广告终身展示数是否超标
    //**********************************************
    fun checkPlatformLifePrerollLimit(): Boolean {
        //全平台贴片视频广告终身展示
        RiskFacade.getRiskItem()?.ad?.platformLifeLimit?.let { pll ->
            (videoWatchNum?.platformLifePrerollAd ?: 0).let { lpa ->
                Logger2.logDebug("risk_sdk","全平台贴片广告终身展示数：$lpa")
                if (!riskDisabled){
                    // Same three conditions, using the lifetime preroll count.
                    if (lpa >= pll.platformLifePrerollAd) {
                        if (pll.platformLifePrerollAd > 0){
                            return true
                        }

                    }
                }

            }
        }
        return false
    }

    //**********************************************
    //   检查全平台信息流广告单日展示是否超标
    //**********************************************
    fun checkPlatformDayInfoLimit(): Boolean {
        //全平台信息流广告单日展示
        RiskFacade.getRiskItem()?.ad?.platformDayLimit?.let { pdl ->
            (videoWatchNum?.platformDayinfoad ?: 0).let { dia ->
                Logger2.logDebug("risk_sdk","全平台信息流单日展示数：$dia")
                // Same three conditions for the daily platform info-feed count. shouldRestrictAll
                // uses this.
                if (!riskDisabled) {
                    if (dia >= pdl.platformDayinfoad) {
                        if (pdl.platformDayinfoad>0){
                            return true
                        }
                    }
                }

            }
        }
        return false
    }

    //**********************************************
    //   检查全平台信息流广告终身展示数是否超标
    //**********************************************
    fun checkPlatformLifeInfoLimit(): Boolean {
        //全平台信息流广告终身展示
        RiskFacade.getRiskItem()?.ad?.platformLifeLimit?.let { pll ->
            (videoWatchNum?.platformLifeinfoad ?: 0).let { lia ->
                Logger2.logDebug("risk_sdk","全平台信息流终身展示数：$lia")
                // Lifetime platform info-feed version, also called from shouldRestrictAll.
                if (!riskDisabled){
                    if (lia >= pll.platformLifeinfoad) {
                        if (pll.platformLifeinfoad > 0){
                            return true
                        }
                    }
                }

            }
        }
        return false
    }


    //**********************************************
    //   检查当前产品内插屏单日展示数是否超标
    //**********************************************
    fun checkOneProductDayInterstitialLimit(): Boolean {
        //当前产品内插屏单日展示
        RiskFacade.getRiskItem()?.ad?.oneProductDayLimit?.let { opd ->
            (videoWatchNum?.oneProductDayinterstitial ?: 0).let { opi ->
                Logger2.logDebug("risk_sdk","今日插屏展示数：$opi")
                // Daily interstitial count for this product. The interstitial composites use it.
                if (!riskDisabled){
                    if (opi >= opd.oneProductDayinterstitial) {
                        if (opd.oneProductDayinterstitial > 0){
                            return true
                        }
                    }
                }

            }
        }
        return false
    }

    //**********************************************
    //   检查当前产品内信息流终身展示是否超标
    //**********************************************
    fun checkOneProductLifeInfoLimit(): Boolean {
        //当前产品内信息流终身展示
        RiskFacade.getRiskItem()?.ad?.oneProductLifeLimit?.let { opl ->
            (videoWatchNum?.oneProductLifeinfoad ?: 0).let { modeinfo ->
                Logger2.logDebug("risk_sdk","当前产品终身信息流展示数：$modeinfo")
                // Lifetime info-feed count for this product.
                if (!riskDisabled){
                    if (modeinfo >= opl.oneProductLifeinfoad) {
                        if (opl.oneProductLifeinfoad>0){
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    //**********************************************
    //   检查Msday流水是否超标
    //**********************************************
    fun checkMsDayEcpmLimit(): Boolean {
        // Runs only when both the counters and adnEcpmLimit exist. The inner let just names
        // msDayEcpm as `it`.
        videoWatchNum?.let { wn ->
            RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let { adel ->
                wn.msDayEcpm.let {
                    Logger2.logDebug("risk_sdk","今日MS流水：$it")
                    if (!riskDisabled){
                        if (it >= adel.msDayEcpm) {
                            if (adel.msDayEcpm > 0){
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    //**********************************************
    //   检查Hxlyday流水是否超标
    //**********************************************
    fun checkHxlyDayEcpmLimit(): Boolean {
        // Same as checkMsDayEcpmLimit, using the hxly daily sum.
        videoWatchNum?.let { wn ->
            RiskFacade.getRiskItem()?.ad?.adnEcpmLimit?.let { adel ->
                wn.hxlyDayEcpm.let {
                    Logger2.logDebug("risk_sdk","今日华夏乐意流水：$it")
                    if (!riskDisabled){
                        if (it >= adel.hxlyDayEcpm) {
                            if (adel.hxlyDayEcpm>0){
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    //**********************************************
    //   检查单产品、全平台的单日及终身ecpm是否达到上限
    //**********************************************
    fun checkEcpmLimit(): Boolean {
        // Missing counters make all four sums 0.0, which cannot reach positive limits.
        RiskFacade.getRiskItem()?.ad?.ecpmLimit?.let { el ->
            val oneProductDayEcpm = videoWatchNum?.oneProductDayEcpm ?: 0.0
            val oneProductLifeEcpm = videoWatchNum?.oneProductLifeEcpm ?: 0.0
            val platformDayEcpm = videoWatchNum?.platformDayEcpm ?: 0.0
            val platformLifeEcpm = videoWatchNum?.platformLifeEcpm ?: 0.0
            // The four tests are tried in order, and only the first hit is logged. Example:
            // single-product daily limit 0.0 (off), single-product lifetime limit 100.0 and a
            // lifetime sum of 120.0 log the lifetime line.
            val overLimit = if (el.oneProductDayEcpm > 0 && oneProductDayEcpm >= el.oneProductDayEcpm) {
                Logger2.logDebug("risk_sdk","单产品单日ecpm达到上限：$oneProductDayEcpm")
                true
            } else if (el.oneProductLifeEcpm > 0 && oneProductLifeEcpm >= el.oneProductLifeEcpm) {
                Logger2.logDebug("risk_sdk","单产品终身ecpm达到上限：$oneProductLifeEcpm")
                true
            } else if (el.platformDayEcpm > 0 && platformDayEcpm >= el.platformDayEcpm) {
                Logger2.logDebug("risk_sdk","全平台单日ecpm达到上限：$platformDayEcpm")
                true
            } else if (el.platformLifeEcpm > 0 && platformLifeEcpm >= el.platformLifeEcpm) {
                Logger2.logDebug("risk_sdk","全平台终身ecpm达到上限：$platformLifeEcpm")
                true
            } else {
                false
            }
            // riskDisabled is applied after the hit is computed and logged.
            if (!riskDisabled && overLimit){
                return true
            }
        }
        return false
    }

    //**********************************************
    //   设置风控开关 (true关闭风控)
    // **********************************************
    fun setRiskDisabled(disabled: Boolean) {
        // Changes the shared flag, so all checks see the new value.
        riskDisabled = disabled
    }

    // **********************************************
    //   查看风控开关的状态值 (true禁用风控，false启用风控)
    // **********************************************
    fun isRiskDisabled(): Boolean {
        // Same value as the public riskDisabled field.
        return riskDisabled
    }


    // **********************************************
    //   初始化风控
    // **********************************************
    fun init(application: Application) {

        // On first install, RiskFacade.flushRiskData runs before the SDK is initialised.
        if (AppInfoHelper.isFirstInstall(application)){
            // Runs only when AppInfoHelper reports a first install. It comes before
            // initWithCallback, as the existing comment states.
            RiskFacade.flushRiskData()
        }
        // 初始化风控SDK
        RiskFacade.initWithCallback(application, RiskCallbackImpl())

        //初始化本地保存的视频观看SP数据
        val videoWatchNumStr = TodaySpUtils.getString("sp_video_watch_num","")
        // A missing or empty string leaves videoWatchNum unchanged, which is null on a fresh
        // process. The result of JsonUtil.fromJson is assigned as it is.
        if (!videoWatchNumStr.isNullOrEmpty()){
            videoWatchNum = JsonUtil.fromJson(videoWatchNumStr,VideoWatchNumBean::class.java)
        }

        // The observers are tied to ProcessLifecycleOwner, so they receive values only while the
        // app is started. A value posted in the background is delivered, latest only, when the app
        // comes back.
        getAdCountLiveData().observe(ProcessLifecycleOwner.get(), ObserverAdapter(VideoWatchNumHandler))
        // Attaches WhiteInfoHandler, through ObserverAdapter, to the whitelist LiveData.
        whiteInfoLiveData().observe(ProcessLifecycleOwner.get(), ObserverAdapter(WhiteInfoHandler))

        // Runs after the observers are attached: the count event, the risk check and the whitelist
        // request, in that order.
        postWatchCount(0)
        triggerRiskCheck()
        postRiskEvent()

    }





    /**
     * Every branch fetches ksDayLimit on its own, so a missing ksDayLimit returns false only for
     * the type being checked.
     */
    fun checkKsDayLimit(videoType: Int, isLastTreasureChest: Boolean): Boolean {

        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskFacade.getRiskItem() ?: return false
        when (videoType) {
            4 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手banner展示数：${videoWatchNum.ksDaybanner}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ksDaybanner >= dayLimit.ksDaybanner && dayLimit.ksDaybanner > 0
                }
            }
            3 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手信息流展示数：${videoWatchNum.ksDayinfoad}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ksDayinfoad >= dayLimit.ksDayinfoad && dayLimit.ksDayinfoad > 0
                }
            }
            5 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手插屏广告展示数：${videoWatchNum.ksDayinterstitial}")
                return if (riskDisabled) {
                    false
                } else {
                    // Without isLastTreasureChest, the count must reach a positive limit. With it,
                    // L - 1 is enough. Example: limit 10 and a count of 9 give true only when the
                    // flag is set.
                    if (!isLastTreasureChest) {
                        videoWatchNum.ksDayinterstitial >= dayLimit.ksDayinterstitial && dayLimit.ksDayinterstitial > 0
                    } else {
                        (videoWatchNum.ksDayinterstitial >= dayLimit.ksDayinterstitial - 1 && dayLimit.ksDayinterstitial > 0) || (1..videoWatchNum.ksDayinterstitial).contains(
                            dayLimit.ksDayinterstitial
                        )
                    }
                }
            }
            7 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手贴片广告展示数：${videoWatchNum.ksDayPrerollAd}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ksDayPrerollAd >= dayLimit.ksDayPrerollAd && dayLimit.ksDayPrerollAd > 0
                }
            }
            1 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手激励视频展示数：${videoWatchNum.ksDayVideo}")
                return if (riskDisabled) {
                    false
                } else {
                    if (!isLastTreasureChest) {
                        videoWatchNum.ksDayVideo >= dayLimit.ksDayVideo && dayLimit.ksDayVideo > 0
                    } else {
                        (videoWatchNum.ksDayVideo >= dayLimit.ksDayVideo - 1 && dayLimit.ksDayVideo > 0) || (1..videoWatchNum.ksDayVideo).contains(
                            dayLimit.ksDayVideo
                        )
                    }
                }
            }
            6 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手draw视频展示数：${videoWatchNum.ksDayDrawVideo}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ksDayDrawVideo >= dayLimit.ksDayDrawVideo && dayLimit.ksDayDrawVideo > 0
                }
            }
            2 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手全屏视频展示数：${videoWatchNum.ksDayFullVideo}")
                return if (riskDisabled) {
                    false
                } else {
                    if (!isLastTreasureChest) {
                        videoWatchNum.ksDayFullVideo >= dayLimit.ksDayFullVideo && dayLimit.ksDayFullVideo > 0
                    } else {
                        (videoWatchNum.ksDayFullVideo >= dayLimit.ksDayFullVideo - 1 && dayLimit.ksDayFullVideo > 0) || (1..videoWatchNum.ksDayFullVideo).contains(
                            dayLimit.ksDayFullVideo
                        )
                    }
                }
            }
            else -> return false
        }
    }

    /**
     * Blocks once sigmobDayEcpm reaches a positive limit in adnEcpmLimit.
     */
    fun checkSigmobEcpmLimit(): Boolean {
        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val dayLimit = riskItem.ad?.adnEcpmLimit ?: return false
        Logger2.logDebug(TAG, "今日Sigmob流水：${videoWatchNum.sigmobDayEcpm}")
        return if (riskDisabled) {
            false
        } else {
            videoWatchNum.sigmobDayEcpm >= dayLimit.sigmobDayEcpm && dayLimit.sigmobDayEcpm > 0
        }
    }


    /**
     * Missing counters become 0. Lifetime platform banner count against
     * platformLifeLimit.platformLifebanner.
     */
    fun checkPlatformLifeBannerLimit(): Boolean {
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val platformLifeLimit = riskItem.ad?.platformLifeLimit ?: return false
        val platformLifebanner = videoWatchNum?.platformLifebanner ?: 0
        Logger2.logDebug(TAG, "全平台Banner终身展示数：$platformLifebanner")
        return if (riskDisabled) {
            false
        } else {
            platformLifebanner >= platformLifeLimit.platformLifebanner && platformLifeLimit.platformLifebanner > 0
        }
    }

    fun isDoubleScreenAdDisabled(): Boolean {
        // Matches only the exact tag "disableDoubleScreenAd".
        return !riskDisabled && RiskFacade.getRiskTags().contains("disableDoubleScreenAd")
    }

    /**
     * Each branch fetches ubixDayLimit itself. Types 3 and 4 ignore isLastTreasureChest.
     */
    fun checkUbixDayLimit(videoType: Int, isLastTreasureChest: Boolean): Boolean {
        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskFacade.getRiskItem() ?: return false
        when (videoType) {
            1 -> {
                val ubixDayLimit = riskItem.ad?.ubixDayLimit ?: return false
                Logger2.logDebug(TAG, "今日Ubix激励视频展示数：${videoWatchNum.ubixDayVideo}")
                return if (riskDisabled) {
                    false
                } else {
                    (videoWatchNum.ubixDayVideo >= ubixDayLimit.ubixDayVideo && ubixDayLimit.ubixDayVideo > 0)
                            || videoWatchNum.ubixDayVideo >= (ubixDayLimit.ubixDayVideo - 1) && isLastTreasureChest && ubixDayLimit.ubixDayVideo > 0
                            || ubixDayLimit.ubixDayVideo in 1..videoWatchNum.ubixDayVideo
                }
            }
            2 -> {
                val ubixDayLimit = riskItem.ad?.ubixDayLimit ?: return false
                Logger2.logDebug(TAG, "今日Ubix全屏视频展示数：${videoWatchNum.ubixDayFullVideo}")
                return if (riskDisabled) {
                    false
                } else {
                    (videoWatchNum.ubixDayFullVideo >= ubixDayLimit.ubixDayFullVideo && ubixDayLimit.ubixDayFullVideo > 0)
                            || videoWatchNum.ubixDayFullVideo >= (ubixDayLimit.ubixDayFullVideo - 1) && isLastTreasureChest && ubixDayLimit.ubixDayFullVideo > 0
                            || ubixDayLimit.ubixDayFullVideo in 1..videoWatchNum.ubixDayFullVideo
                }
            }
            3 -> {
                val ubixDayLimit = riskItem.ad?.ubixDayLimit ?: return false
                Logger2.logDebug(TAG, "今日Ubix信息流展示数：${videoWatchNum.ubixDayinfoad}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ubixDayinfoad >= ubixDayLimit.ubixDayinfoad && ubixDayLimit.ubixDayinfoad > 0
                }
            }
            4 -> {
                val ubixDayLimit = riskItem.ad?.ubixDayLimit ?: return false
                Logger2.logDebug(TAG, "今日Ubix banner展示数：${videoWatchNum.ubixDaybanner}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ubixDaybanner >= ubixDayLimit.ubixDaybanner && ubixDayLimit.ubixDaybanner > 0
                }
            }
            5 -> {
                val ubixDayLimit = riskItem.ad?.ubixDayLimit ?: return false
                Logger2.logDebug(TAG, "今日Ubix插屏广告展示数：${videoWatchNum.ubixDayinterstitial}")
                return if (riskDisabled) {
                    false
                } else {
                    (videoWatchNum.ubixDayinterstitial >= ubixDayLimit.ubixDayinterstitial && ubixDayLimit.ubixDayinterstitial > 0)
                            || videoWatchNum.ubixDayinterstitial >= (ubixDayLimit.ubixDayinterstitial - 1) && isLastTreasureChest && ubixDayLimit.ubixDayinterstitial > 0
                            || ubixDayLimit.ubixDayinterstitial in 1..videoWatchNum.ubixDayinterstitial
                }
            }
            else -> return false
        }
    }


    fun isAppOutTimerDisabled(): Boolean {
        // Matches only "appOutTimer". This differs from the "appOutTimerAd" tag that
        // isAppOutTimerAdDisabled reads.
        return !riskDisabled && RiskFacade.getRiskTags().contains("appOutTimer")
    }

    fun checkOneProductPrerollLimit(): Boolean {
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val oneProductDayLimit = riskItem.ad?.oneProductDayLimit ?: return false
        // Missing counters make the daily preroll count 0.
        val oneProductDayPrerollAd = videoWatchNum?.oneProductDayPrerollAd ?: 0
        //当天贴片广告超过限制不能播广告
        Logger2.logDebug(TAG, "今日贴片广告展示数：$oneProductDayPrerollAd")
        return if (riskDisabled) {
            false
        } else {
            oneProductDayPrerollAd >= oneProductDayLimit.oneProductDayPrerollAd && oneProductDayLimit.oneProductDayPrerollAd > 0
        }
    }

    fun checkOneProductVideoLimit(): Boolean {
        val riskItem = RiskFacade.getRiskItem() ?: return false
        val oneProductDayLimit = riskItem.ad?.oneProductDayLimit ?: return false
        // When counters exist, apply saves oneProductDayVideo through TodaySpUtils before it is
        // used. Without counters, the last saved value is read, or 0.
        val oneProductDayVideo = videoWatchNum?.apply {
            TodaySpUtils.putInt("sp_day_reward_count", oneProductDayVideo)
        }?.oneProductDayVideo ?: TodaySpUtils.getInt("sp_day_reward_count", 0)
        Logger2.logDebug(TAG, "今日激励视频展示数：$oneProductDayVideo")
        return if (riskDisabled) {
            false
        } else {
            // Example: a daily limit of 30 with a saved count of 30 returns true, even before the
            // counters are restored.
            oneProductDayVideo >= oneProductDayLimit.oneProductDayVideo && oneProductDayLimit.oneProductDayVideo > 0
        }
    }

    /**
     * Whether the close countdown of a dialog's banner ad is shown. The countdown is hidden
     * (strategy countdown) when the risk rules put the device under the YES/MULTIPLE strategy.
     */
    fun shouldShowBannerCountdown(): Boolean {
        // isMultiple does not read riskDisabled, so the countdown can be hidden even while risk
        // control is switched off.
        return !isMultiple(true)
    }

    /**
     * Same as shouldShowBannerCountdown for the native ad slot, where only the YES strategy
     * hides the countdown.
     */
    fun shouldShowNativeCountdown(): Boolean {
        // Passes false, so only the YES decrease type hides this countdown.
        return !isMultiple(false)
    }
}
