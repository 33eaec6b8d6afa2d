package com.hz.wzsdk.implarchitecture.risk

import app.device.info.Logger2
import riskconfig.RiskConfig
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean

// 各广告平台、各广告类型的展示上限与 ecpm 上限检查，以及这些检查所读取的静态状态
class RiskManager {
    private constructor()

    companion object {
        // 用户观看次数统计
        @JvmField
        var videoWatchNum: VideoWatchNumBean? = null

        // 为 true 时各项上限检查均不拦截广告
        @JvmField
        var riskDisabled: Boolean = false
    }

    /**
     * 全平台ecpm上限
     */
    fun isPlatformEcpmCapped(): Boolean {
        // Every missing config level returns false, so ads are never stopped when no risk config
        // is loaded.
        val riskItem = RiskConfig.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val ecpmLimit = adLimit.ecpmLimit ?: return false
        // Missing counters count as 0, so this cap can only fire after videoWatchNum has been set.
        val platform = videoWatchNum?.platformDayEcpm ?: 0.0

        // A limit of 0 or below means no cap. Reaching the limit exactly already counts: a limit
        // of 500.0 with 500.0 recorded stops ads.
        if (ecpmLimit.platformDayEcpm > 0 && platform >= ecpmLimit.platformDayEcpm) {
            Logger2.logDebug("risk_sdk", "全平台单日ecpm达到上限：$platform")
            // When riskDisabled is set, the cap is still logged but ads are not stopped.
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
        val riskItem = RiskConfig.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val platAd = adLimit.platformDayLimit ?: return false
        val platform = videoWatchNum?.platformDayVideo ?: 0
        Logger2.logDebug("risk_sdk", "全平台激励视频单日展示数：$platform")

        // Same rule as the ecpm cap: a limit of 20 with 20 shown stops ads, and a limit of 0 never
        // does.
        if (platform >= platAd.platformDayVideo && platAd.platformDayVideo > 0) {
            return !riskDisabled// 停止广告
        }
        return false
    }

    /*
     * 根据风控配置验证 csj ecpm是否到达上限
     */
    fun isCsjEcpmCapped(): Boolean {
        // Unlike the platform checks, missing counters return false here before the config is
        // read.
        val riskCsj = videoWatchNum ?: return false
        val riskItem = RiskConfig.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val adnEcpm = adLimit.adnEcpmLimit ?: return false
        val csjDayEcpm = riskCsj.csjDayEcpm
        Logger2.logDebug("risk_sdk", "今日穿山甲流水：$csjDayEcpm")

        // The limit must be above 0 for the cap to apply. Recorded spend equal to the limit counts
        // as capped.
        if (csjDayEcpm >= adnEcpm.csjDayEcpm && adnEcpm.csjDayEcpm > 0) {
            return !riskDisabled
        }
        return false
    }

    /*
     * 根据风控配置验证 yundong ecpm是否到达上限
     */
    fun isYundongEcpmCapped(): Boolean {
        val riskYundong = videoWatchNum ?: return false
        val riskItem = RiskConfig.getRiskItem() ?: return false
        val adLimit = riskItem.ad ?: return false
        val adnEcpm = adLimit.adnEcpmLimit ?: return false
        val yunDayEcpm = riskYundong.yundongDayEcpm
        Logger2.logDebug("risk_sdk", "今日云洞流水：$yunDayEcpm")

        // Yundong spend is compared against the cloooudDayEcpm limit field.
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
        // true means the Mg cap for adType is reached. It stays false when counters or config are
        // missing, when riskDisabled is set, when the limit is 0 or below, and for adType outside
        // 1..5.
        var canShow = false
        val riskMgAd = videoWatchNum ?: return canShow
        val riskItem = RiskConfig.getRiskItem() ?: return canShow
        val adLimit = riskItem.ad ?: return canShow
        val mgDayLimit = adLimit.getMGDayLimit() ?: return canShow

        when (adType) {
            1 -> {
                //激励视频累计
                val mgDayVideo = riskMgAd.mgDayVideo
                Logger2.logDebug("risk_sdk", "今日芒果激励视频展示数：$mgDayVideo")
                if (!riskDisabled) {
                    // With isVerifyAfter, the cap fires one show early: a limit of 10 with 9 shown
                    // gives true, while without it 10 must be shown. The range check "limit in
                    // 1..count" equals limit > 0 && count >= limit.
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
                    // Info-flow ads ignore isVerifyAfter, so only the full limit triggers.
                    canShow =
                        maDayinfoad >= mgDayLimit.mgDayinfoad && mgDayLimit.mgDayinfoad > 0
                }
            }

            4 -> {
                //banner累计
                val mgDaybanner = riskMgAd.mgDaybanner
                Logger2.logDebug("risk_sdk", "今日芒果 banner展示数：$mgDaybanner")
                if (!riskDisabled) {
                    // Banner ads also ignore isVerifyAfter.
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
        // Same rules as canShowMgAd, applied to the Hxly counters and limits.
        var canShow = false
        val riskHxlyAd = videoWatchNum ?: return canShow
        val riskItem = RiskConfig.getRiskItem() ?: return canShow
        val adLimit = riskItem.ad ?: return canShow
        val hxlyDayLimit = adLimit.getHxlyDayLimit() ?: return canShow

        when (adType) {
            1 -> {
                //激励视频累计
                val hxlyDayVideo = riskHxlyAd.hxlyDayVideo
                Logger2.logDebug("risk_sdk", "今日华夏乐意激励视频展示数：$hxlyDayVideo")
                if (!riskDisabled) {
                    // With isVerifyAfter, a limit of 10 already triggers at 9 shown.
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
                    // Info-flow and banner types here also ignore isVerifyAfter.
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
        // Same rules as canShowMgAd, applied to the Tobid counters and limits.
        var canShow = false
        val riskTobidAd = videoWatchNum ?: return canShow
        val riskItem = RiskConfig.getRiskItem() ?: return canShow
        val adLimit = riskItem.ad ?: return canShow
        val tobidDayLimit = adLimit.getTobidDayLimit() ?: return canShow

        when (adType) {
            1 -> {
                //激励视频累计
                val tobidDayVideo = riskTobidAd.tobidDayVideo
                Logger2.logDebug("risk_sdk", "今日Tobid激励视频展示数：$tobidDayVideo")
                if (!riskDisabled) {
                    // With isVerifyAfter, a limit of 10 already triggers at 9 shown.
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
                    // Info-flow and banner types here also ignore isVerifyAfter.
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


}
