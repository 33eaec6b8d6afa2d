package com.hz.wzsdk.implarchitecture.risk

import logging.AdLog
import riskstore.RiskData
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import com.hzapp.risk.sdk.entity.RiskItemBean

object RiskManager {

   // 当前无视所有风控
    @JvmField
    var riskDisabled = false


    // 各类广告展示数
    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null


    // 一个产品展示终身banner数量限制
    fun isOneProductLifeBannerLimited(): Boolean {
        val oneProductLifeBannerLimit = RiskData.getRiskItem()?.ad?.oneProductLifeLimit ?: return false
        // A missing count is read as 0, so the check still runs against the limit.
        val adNum = videoWatchNum?.oneProductLifebanner ?: 0
        AdLog.logDebug("risk_sdk", "当前产品终身Banner展示数：$adNum")

        // riskDisabled is checked only after logging, so the count is logged even when all risk
        // control is off.
        if (riskDisabled) return false
        // A limit of 0 or less turns this cap off. With a limit of 10, the 10th and later banners
        // are blocked.
        if (adNum >= oneProductLifeBannerLimit.oneProductLifebanner && oneProductLifeBannerLimit.oneProductLifebanner > 0) return true
        return false
    }

    // 黑名单,是否在禁用列表
    fun isInLimitList(key: String?): Boolean {
        if (riskDisabled) return false
        // The key is matched exactly against the limit set from RiskData, and it may be null.
        return RiskData.getLimitAdSet().contains(key)
    }

    // 是否在其他广告里
    fun isAppInOtherAd(): Boolean {
        if (riskDisabled) return false
        // The fixed key "appInOtherAd" in the limit set turns this rule on.
        return RiskData.getLimitAdSet().contains("appInOtherAd")
    }

    // Sigmob 今日展示数限制，type 1 激励视频 2 全屏视频 3 信息流 4 banner 5 插屏
    fun isSigmobDayAdLimited(type: Int, isPreHit: Boolean): Boolean {

        // Without counts, no daily cap applies. The lifetime and platform checks instead treat a
        // missing count as 0.
        if (videoWatchNum == null) return false
        // A missing risk item or missing Sigmob limits also means no cap.
        val ad = RiskData.getRiskItem()?.ad ?: return false
        val sigmobDayLimit = ad.sigmobDayLimit ?: return false

        // Only types 1 to 5 are known; any other type is never limited.
        when (type) {
            1 -> {
                val videoAdNum = videoWatchNum?.sigmobDayVideo ?: 0
                AdLog.logDebug("risk_sdk", "今日Sigmob激励视频展示数：$videoAdNum")
                if (riskDisabled) return false
                // With isPreHit the cap is reached one show early, so the show about to happen is
                // counted too. With a limit of 5 and a count of 4, isPreHit gives true; without
                // it, true only at a count of 5. A limit of 0 or less never blocks.
                if ((sigmobDayLimit.sigmobDayVideo > 0 && videoAdNum >= (sigmobDayLimit.sigmobDayVideo - 1) && isPreHit) || (1 <= sigmobDayLimit.sigmobDayVideo && sigmobDayLimit.sigmobDayVideo <= videoAdNum)) return true
                return false
            }
            2 -> {
                val fullScreenVideoAdNum = videoWatchNum?.sigmobDayFullVideo ?: 0
                AdLog.logDebug("risk_sdk", "今日Sigmob全屏视频展示数：$fullScreenVideoAdNum")
                if (riskDisabled) return false
                if ((sigmobDayLimit.sigmobDayFullVideo > 0 && fullScreenVideoAdNum >= (sigmobDayLimit.sigmobDayFullVideo - 1) && isPreHit) || (1 <= sigmobDayLimit.sigmobDayFullVideo && sigmobDayLimit.sigmobDayFullVideo <= fullScreenVideoAdNum)) return true
                return false
            }
            3 -> {
                val infoFlowAdNum = videoWatchNum?.sigmobDayinfoad ?: 0
                AdLog.logDebug("risk_sdk", "今日Sigmob信息流展示数：$infoFlowAdNum")
                if (riskDisabled) return false
                // Info-flow ads ignore isPreHit and block only once the count has reached the
                // limit; a limit of 0 or less means no cap.
                if (sigmobDayLimit.sigmobDayinfoad > 0 && infoFlowAdNum >= sigmobDayLimit.sigmobDayinfoad) return true
                return false
            }
            4 -> {
                val bannerAdNum = videoWatchNum?.sigmobDaybanner ?: 0
                AdLog.logDebug("risk_sdk", "今日Sigmob banner展示数：$bannerAdNum")
                if (riskDisabled) return false
                // Banners, like info-flow ads, have no pre-hit margin.
                if (sigmobDayLimit.sigmobDaybanner > 0 && bannerAdNum >= sigmobDayLimit.sigmobDaybanner) return true
                return false
            }
            5 -> {
                val interstitialNum = videoWatchNum?.sigmobDayinterstitial ?: 0
                AdLog.logDebug("risk_sdk", "今日Sigmob插屏广告展示数：$interstitialNum")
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
        // The fixed key "adGuideClick" in the limit set turns this rule on.
        return RiskData.getLimitAdSet().contains("adGuideClick")
    }

    // Topon 今日展示数限制，type 同 Sigmob
    fun isToponDayAdLimited(type: Int, isPreHit: Boolean): Boolean {
        // The rules here are the same as for Sigmob: pre-hit for types 1, 2 and 5, and no cap
        // without counts or limits.
        if (videoWatchNum == null) return false
        val ad = RiskData.getRiskItem()?.ad ?: return false
        val toponDayLimit = ad.toponDayLimit ?: return false

        when (type) {
            1 -> {
                val videoAdNum = videoWatchNum?.toponDayVideo ?: 0
                AdLog.logDebug("risk_sdk", "今日Topon激励视频展示数：$videoAdNum")
                if (riskDisabled) return false
                if ((toponDayLimit.toponDayVideo > 0 && videoAdNum >= (toponDayLimit.toponDayVideo - 1) && isPreHit) || (1 <= toponDayLimit.toponDayVideo && toponDayLimit.toponDayVideo <= videoAdNum)) return true
                return false
            }
            2 -> {
                val fullScreenVideoAdNum = videoWatchNum?.toponDayFullVideo ?: 0
                AdLog.logDebug("risk_sdk", "今日Topon全屏视频展示数：$fullScreenVideoAdNum")
                if (riskDisabled) return false
                if ((toponDayLimit.toponDayFullVideo > 0 && fullScreenVideoAdNum >= (toponDayLimit.toponDayFullVideo - 1) && isPreHit) || (1 <= toponDayLimit.toponDayFullVideo && toponDayLimit.toponDayFullVideo <= fullScreenVideoAdNum)) return true
                return false
            }
            3 -> {
                val infoFlowAdNum = videoWatchNum?.toponDayinfoad ?: 0
                AdLog.logDebug("risk_sdk", "今日Topon信息流展示数：$infoFlowAdNum")
                if (riskDisabled) return false
                if (toponDayLimit.toponDayinfoad > 0 && infoFlowAdNum >= toponDayLimit.toponDayinfoad) return true
                return false
            }
            4 -> {
                val bannerAdNum = videoWatchNum?.toponDaybanner ?: 0
                AdLog.logDebug("risk_sdk", "今日Topon banner展示数：$bannerAdNum")
                if (riskDisabled) return false
                if (toponDayLimit.toponDaybanner > 0 && bannerAdNum >= toponDayLimit.toponDaybanner) return true
                return false
            }
            5 -> {
                val interstitialNum = videoWatchNum?.toponDayinterstitial ?: 0
                AdLog.logDebug("risk_sdk", "今日Topon插屏广告展示数：$interstitialNum")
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
        // The fixed key "nativeMistake" in the limit set turns this rule on.
        return RiskData.getLimitAdSet().contains("nativeMistake")
    }

    // 平台终身全屏次数限制
    fun isPlatformLifeFullVideoLimited(): Boolean {
        val platformLifeFullVideoLimit = RiskData.getRiskItem()?.ad?.platformLifeLimit ?: return false

        val adNum = videoWatchNum?.platformLifeFullVideo ?: 0
        AdLog.logDebug("risk_sdk", "全平台全屏视频终身展示数：$adNum")

        if (riskDisabled) return false
        // A limit of 0 or less turns this lifetime cap off.
        if (adNum >= platformLifeFullVideoLimit.platformLifeFullVideo && platformLifeFullVideoLimit.platformLifeFullVideo > 0) return true
        return false
    }

    // 今日draw平台限制
    fun isPlatformDayDrawVideoLimited(): Boolean {
        val platformDayDrawVideoLimit = RiskData.getRiskItem()?.ad?.platformDayLimit ?: return false

        val adNum = videoWatchNum?.platformDayDrawVideo ?: 0
        AdLog.logDebug("risk_sdk", "全平台draw广告单日展示数：$adNum")

        if (riskDisabled) return false
        // A limit of 0 or less turns this daily cap off.
        if (adNum >= platformDayDrawVideoLimit.platformDayDrawVideo && platformDayDrawVideoLimit.platformDayDrawVideo > 0)  return true
        return false
    }


    // Lx 今日展示数限制，type 同 Sigmob
    fun isLxDayAdLimited(type: Int, isPreHit: Boolean): Boolean {
        // The rules here are the same as for Sigmob: pre-hit for types 1, 2 and 5, and no cap
        // without counts or limits.
        if (videoWatchNum == null) return false
        val ad = RiskData.getRiskItem()?.ad ?: return false
        val lxDayLimit = ad.lxDayLimit ?: return false

        when (type) {
            1 -> {
                val videoAdNum = videoWatchNum?.lxDayVideo ?: 0
                AdLog.logDebug("risk_sdk", "今日LX激励视频展示数：$videoAdNum")
                if (riskDisabled) return false
                if ((lxDayLimit.lxDayVideo > 0 && videoAdNum >= (lxDayLimit.lxDayVideo - 1) && isPreHit) || (1 <= lxDayLimit.lxDayVideo && lxDayLimit.lxDayVideo <= videoAdNum))  return true
                return false
            }
            2 -> {
                val fullScreenVideoAdNum = videoWatchNum?.lxDayFullVideo ?: 0
                AdLog.logDebug("risk_sdk", "今日LX全屏视频展示数：$fullScreenVideoAdNum")
                if (riskDisabled) return false
                if ((lxDayLimit.lxDayFullVideo > 0 && fullScreenVideoAdNum >= (lxDayLimit.lxDayFullVideo - 1) && isPreHit) || (1 <= lxDayLimit.lxDayFullVideo && lxDayLimit.lxDayFullVideo <= fullScreenVideoAdNum)) return true
                return false
            }
            3 -> {
                val infoFlowAdNum = videoWatchNum?.lxDayinfoad ?: 0
                AdLog.logDebug("risk_sdk", "今日LX信息流展示数：$infoFlowAdNum")
                if (riskDisabled) return false
                if (lxDayLimit.lxDayinfoad > 0 && infoFlowAdNum >= lxDayLimit.lxDayinfoad) return true
                return false
            }
            4 -> {
                val bannerAdNum = videoWatchNum?.lxDaybanner ?: 0
                AdLog.logDebug("risk_sdk", "今日LX banner展示数：$bannerAdNum")
                if (riskDisabled) return false
                if (lxDayLimit.lxDaybanner > 0 && bannerAdNum >= lxDayLimit.lxDaybanner) return true
                return false
            }
            5 -> {
                val interstitialNum = videoWatchNum?.lxDayinterstitial ?: 0
                AdLog.logDebug("risk_sdk", "今日LX插屏广告展示数：$interstitialNum")
                if (riskDisabled) return false
                if ((lxDayLimit.lxDayinterstitial > 0 && interstitialNum >= (lxDayLimit.lxDayinterstitial - 1) && isPreHit) || (1 <= lxDayLimit.lxDayinterstitial && lxDayLimit.lxDayinterstitial <= interstitialNum)) return true
                return false
            }
            else -> return false
        }

    }

    // WM 今日流水限制
    fun isWmDayEcpmLimited(): Boolean {
        if (videoWatchNum == null) return false
        val adnEcpmLimit = RiskData.getRiskItem()?.ad?.adnEcpmLimit ?: return false
        // The total is a Double, so a missing value falls back to 0.0 to keep the type.
        val totalFlow = videoWatchNum?.wmDayEcpm ?: 0.toDouble()
        AdLog.logDebug("risk_sdk", "今日WM流水：$totalFlow")
        if (riskDisabled) return false
        // The cap is reached once the total equals or passes the limit. With a limit of 50.0, a
        // total of 50.0 blocks. A limit of 0 or less turns it off.
        if (totalFlow >= adnEcpmLimit.wmDayEcpm && adnEcpmLimit.wmDayEcpm > 0) return true
        return false
    }
}
