package com.hz.wzsdk.implarchitecture.risk

import androidx.lifecycle.MutableLiveData
import app.device.info.Logger2
import risk.RiskSdkHelper
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean

object RiskManager {

    const val VIDEO_WATCH_NUM_KEY = "sp_video_watch_num"

    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null

    // 标记是否禁用了风控检测
    @JvmField
    var riskDisabled = false


    /**
     * 触发风控检测
     */
    fun triggerRiskCheck() {
        // Evaluation is left to RiskSdkHelper. Later rule reads use whatever getRiskItem then
        // returns.
        RiskSdkHelper.triggerCheck()
    }

    /**
     * 风控：当前产品终身插屏展示限制检测
     * 返回true表示达到限制
     */
    fun isOneProductLifeInterstitialLimitReached(): Boolean {
        // 先获取风控规则，为空时直接返回false
        val riskItem = RiskSdkHelper.getRiskItem()

        // No rules or no ad section means nothing is limited.
        val ad = riskItem?.ad ?: return false
        val oneProductLifeLimit = ad.oneProductLifeLimit ?: return false
        // Local copy reads the shared field once, so the null check and later reads see the same
        // object.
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

        val limit = oneProductLifeLimit.oneProductLifeinterstitial

        // A limit of 0 or below means no cap. Otherwise true once the count reaches it: limit 3
        // with count 3 gives true, count 2 gives false.
        return limit > 0 && numRisk >= limit
    }

    /**
     * 风控：今日draw视频广告限制检测
     * 返回true表示达到限制
     */
    fun isDrawVideoDayLimitReached(): Boolean {
        // 先获取风控规则，为空时直接返回false
        val riskItem = RiskSdkHelper.getRiskItem()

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

        // The draw cap is a per-day limit read from the day rules, not the lifetime rules.
        val limit = oneProductDayLimit.oneProductDayDrawVideo

        return limit > 0 && numRisk >= limit
    }

    /**
     * 风控：八爪广告限制检测
     * @param adType 广告类型 -> 1:激励视频, 2:全屏视频, 3:信息流, 4:banner, 5:插屏
     * @param isAdd 为true时展示数达到上限减一即视为触发
     * @return 是否触发限制
     */
    fun checkOctopusDayLimit(adType: Int, isAdd: Boolean): Boolean {
        // Without counts loaded no ad type is limited. The lifetime and draw checks instead treat
        // missing counts as 0.
        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskSdkHelper.getRiskItem()
        val ad = riskItem?.ad ?: return false
        val limitBean = ad.octopusDayLimit ?: return false

        // Types 1, 2 and 5 use the early isAdd rule. Types 3 and 4 ignore isAdd. Any other type is
        // never limited.
        when (adType) {
            1 -> { // 激励视频
                val currentNum = videoWatchNum.octopusDayVideo
                Logger2.logDebug("risk_sdk", "今日八爪激励视频展示数：${currentNum}")
                val limit = limitBean.octopusDayVideo
                // With isAdd the check fires one show early so the show about to be added cannot
                // pass the cap: limit 5 and count 4 gives true. Without isAdd only count >= limit
                // fires. A limit of 0 or below never fires.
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
                // Feed ads ignore isAdd and fire only once the count has reached the limit: limit
                // 5 needs count 5.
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
        val riskItem = RiskSdkHelper.getRiskItem()
        val csjLimit = riskItem?.ad?.csjDayLimit ?: return false

        // Types 1, 2 and 5 use the early isAdd rule. Types 3, 4, 6 and 7 fire only at count >=
        // limit. Any other type is never limited.
        when (adType) {
            1 -> {
                val currentNum = videoWatchNum.csjDayVideo
                Logger2.logDebug("risk_sdk", "今日穿山甲激励视频展示数：${currentNum}")
                val limit = csjLimit.csjDayVideo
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
        val riskItem = RiskSdkHelper.getRiskItem()
        val bdLimit = riskItem?.ad?.bdDayLimit ?: return false

        // Same split as the other networks: types 1, 2 and 5 honour isAdd, types 3 and 4 do not,
        // and other types return false.
        when (adType) {
            1 -> {
                val currentNum = videoWatchNum.bdDayVideo
                Logger2.logDebug("risk_sdk", "今日百度激励视频展示数：${currentNum}")
                val limit = bdLimit.bdDayVideo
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

    fun setRiskThreshold(time: Double) {
        // The time is passed through unchanged as a reported duration.
        RiskSdkHelper.reportDuration(time)
    }

    /**
     * Built on first access of value, starting from an empty VideoWatchNumBean. Every caller then
     * shares that one instance.
     */
    @JvmField
    val adCountState: Lazy<MutableLiveData<VideoWatchNumBean>> = lazy {
        MutableLiveData(VideoWatchNumBean())
    }

    /**
     * Reading value creates the LiveData if it does not exist yet.
     */
    fun getAdCountLiveData() = adCountState.value

}
