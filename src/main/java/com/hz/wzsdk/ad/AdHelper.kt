/*
 * Converts ad info and error objects between the app's WzAdInfo/WZAdError types and the ad SDK's
 * AdModels2/AdError2 types, and maps AdNetworkType and NetworkType constant by constant in both
 * directions. It also blocks feed ads whose title or description contains configured keywords, and
 * registers custom adapter classes with ATSDK. Its only state is two fields on this singleton.
 * currentPlaceId is written by setCurrentPlaceId and read by getCurrentPlaceId. clickCounts is
 * shared by initClickCount, resetClickCount and the two shouldCloseAfterClick methods, which count
 * clicks under a key made of adProviderKey followed by a uuid or ad type. The close decision
 * re-reads its thresholds from DynamicConfig on every call, and once it returns true it removes
 * the key so counting restarts.
 */
package com.hz.wzsdk.ad

import app.adsdk.AdModels2

import android.text.TextUtils
import android.util.Log

import app.device.info.ActivityRegistry
import app.device.info.Logger2

import ad.api.AdView2

import app.adsdk.AdError2

import com.anythink.core.api.ATCustomAdapterConfig
import com.anythink.core.api.ATSDK
import com.hz.ad.sdk.type.HZAdType
import com.hz.ad.sdk.type.NetworkType
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.config.entity.DynamicConfigBean
import com.hz.wzsdk.implarchitecture.constant.AdNetworkType
import com.hz.wzsdk.implarchitecture.entity.AdClickReportEvent
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.implarchitecture.risk.entity.BlackInfoBean

/**
 * 广告信息与错误的转换、自定义Adapter注册以及广告点击计数
 */
object AdHelper  {
    /**
     * Holds the place id last stored by setCurrentPlaceId and starts as an empty string; as a
     * JvmField, Java callers can also read and write it directly without going through the getter
     * or setter.
     */
    @JvmField
    var currentPlaceId = ""
    /**
     * Maps adProviderKey concatenated with a uuid or ad type to a click count, so provider "p"
     * with uuid 7 uses key "p7". initClickCount and resetClickCount set an entry to 0, the
     * shouldCloseAfterClick methods increment it, and an entry is removed once a configured close
     * threshold is reached.
     */
    @JvmField
    var clickCounts: HashMap<String, Int> = HashMap<String, Int>()
    /**
     * Builds an AdError2 from a WZAdError, passing error code, message, platform code and platform
     * message in that order; toWzAdError performs the same copy in the opposite direction.
     */
    fun toHzAdError(wzAdError: WZAdError): AdError2 {
        return AdError2(
            wzAdError.errorCode,
            wzAdError.errorMsg,
            wzAdError.getPlatformCode(),
            wzAdError.getPlatformMSG()
        )
    }

    /**
     * Returns true when the ad view's title or description contains a blocked keyword. The global
     * limitKeyword list is checked first; then, if limitAds is set, the entry whose adKey equals
     * the ad's network name supplies a second list. A null view, null keyword config or null
     * adInfo yields false, as does any exception. Example: limitKeyword ["abc"] with title "xabcx"
     * returns true on the first keyword; with title "hello" and description "abc!" the description
     * check hits instead.
     */
    fun isKeywordBlocked(hzadview: AdView2?, wzAdKeyword: BlackInfoBean.BanInfoKeyword?): Boolean {
        Logger2.logDebug("信息流防刷", "检查是否命中关键字")
        if (wzAdKeyword != null && hzadview != null) {
            try {
                if (hzadview!!.adInfo != null) {
                    if (wzAdKeyword.limitKeyword != null && !wzAdKeyword.limitKeyword.isEmpty()) {
                        // Each keyword is tried against the title first; the description is only
                        // searched when the title is empty or does not contain it, and the first
                        // hit returns immediately without checking later keywords or the
                        // per-network list.
                        for (s in wzAdKeyword.limitKeyword) {
                            var contains = false
                            if (!TextUtils.isEmpty(hzadview!!.adInfo.title)) {
                                contains = hzadview!!.adInfo.title.contains(s)
                            }
                            if (!contains) {
                                if (!TextUtils.isEmpty(hzadview!!.adInfo.desc)) {
                                    contains = hzadview!!.adInfo.desc.contains(s)
                                }
                            }
                            if (contains) {
                                Logger2.logDebug(
                                    "信息流防刷",
                                    "标题：" + hzadview!!.adInfo.title + "，描述：" + hzadview!!.adInfo.desc + "，命中关键字：" + s
                                )
                                return true
                            }
                        }
                    }
                    // Per-network rules apply only when the global keywords did not match, so a
                    // keyword present in both lists is reported from the global pass.
                    if (wzAdKeyword.limitAds != null && !wzAdKeyword.limitAds.isEmpty()) {
                        // The network name comes from networkType.getName(); a null networkType
                        // would throw here, and the catch below would turn that into a false
                        // result.
                        var networkName = hzadview!!.adInfo.networkType.getName()
                        var banInfoKeyword: List<String>? = null
                        for (limitAdKeyword in wzAdKeyword.limitAds) {
                            // Only the first limitAds entry whose adKey equals the network name is
                            // used; the break skips any later entries with the same adKey.
                            if (limitAdKeyword.adKey.equals(networkName)) {
                                banInfoKeyword = limitAdKeyword.limitKeyword
                                break
                            }
                        }
                        // A missing or empty keyword list for this network means the ad is not
                        // blocked by network rules.
                        if (banInfoKeyword != null && !banInfoKeyword.isEmpty()) {
                            for (s in banInfoKeyword) {
                                var contains = false
                                if (!TextUtils.isEmpty(hzadview!!.adInfo.title)) {
                                    contains = hzadview!!.adInfo.title.contains(s)
                                }
                                if (!contains) {
                                    if (!TextUtils.isEmpty(hzadview!!.adInfo.desc)) {
                                        contains = hzadview!!.adInfo.desc.contains(s)
                                    }
                                }
                                if (contains) {
                                    Logger2.logDebug(
                                        "信息流防刷",
                                        "标题：" + hzadview!!.adInfo.title + "，描述：" + hzadview!!.adInfo.desc + "，命中关键字：" + s
                                    )
                                    return true
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the ad info is printed and then treated as "not
                // blocked", so the method falls through to the false return.
                e.printStackTrace()
            }
        }
        // Reached when no keyword matched or when an input was null or an exception occurred.
        Logger2.logDebug("信息流防刷", "未命中关键字")
        return false
    }

    /**
     * Copies every field of a WzAdInfo into a new AdModels2 created from its placeId and adType.
     * Network type is the only field that is converted rather than copied; it goes through
     * toNetworkType, so a null or unlisted type becomes NetworkType.UNKNOWN. toWzAdInfo copies the
     * same field set back, so the two functions are meant to stay in step when fields are added.
     */
    fun toHzAdInfo(wzAdInfo: WzAdInfo): AdModels2 {
        val hzAdInfo: AdModels2 = AdModels2(wzAdInfo.getPlaceId(), wzAdInfo.getAdType())
        hzAdInfo.ecpm = wzAdInfo.getEcpm()
        hzAdInfo.icpm = wzAdInfo.getIcpm()
        hzAdInfo.networkPlacementId = wzAdInfo.getNetworkPlacementId()
        hzAdInfo.showId = wzAdInfo.getShowId()
        // placeId and adType are assigned again with the same values already passed to the
        // constructor.
        hzAdInfo.placeId = wzAdInfo.getPlaceId()
        hzAdInfo.hzPlaceId = wzAdInfo.getHzPlaceId()
        hzAdInfo.adType = wzAdInfo.getAdType()
        hzAdInfo.networkType = toNetworkType(wzAdInfo.getNetworkType())
        hzAdInfo.stepNum = wzAdInfo.getStepNum()
        hzAdInfo.uuid = wzAdInfo.getUuid()
        hzAdInfo.adSourceId = wzAdInfo.getAdSourceId()
        hzAdInfo.adSourceIndex = wzAdInfo.getAdSourceIndex()
        hzAdInfo.requestId = wzAdInfo.getRequestId()
        hzAdInfo.segmentId = wzAdInfo.getSegmentId()
        hzAdInfo.segmentName = wzAdInfo.getSegmentName()
        hzAdInfo.abTestId = wzAdInfo.getaBTestId()
        hzAdInfo.expireTimestamp = wzAdInfo.getExpireTimestamp()
        hzAdInfo.transId = wzAdInfo.getTransId()
        hzAdInfo.isSelfRender = wzAdInfo.isSelfRender()
        return hzAdInfo
    }

    /**
     * Maps an AdNetworkType to the NetworkType constant of the same name. A null input returns
     * UNKNOWN, and any constant without a branch falls through the when to the final UNKNOWN. Keep
     * this list in step with toAdNetworkType: both currently cover the same constants, so
     * converting one way and back returns the original value.
     */
    fun toNetworkType(type2: AdNetworkType?): NetworkType {
        if (type2 != null) {
            when (type2) {
                AdNetworkType.UNKNOWN -> return NetworkType.UNKNOWN
                AdNetworkType.KS -> return NetworkType.KS
                AdNetworkType.GDT -> return NetworkType.GDT
                AdNetworkType.PANGLE -> return NetworkType.PANGLE
                AdNetworkType.BAIDU -> return NetworkType.BAIDU
                AdNetworkType.SIGMOB -> return NetworkType.SIGMOB
                AdNetworkType.MINTEGRAL -> return NetworkType.MINTEGRAL
                AdNetworkType.TOPON -> return NetworkType.TOPON
                AdNetworkType.KLEVIN -> return NetworkType.KLEVIN
                AdNetworkType.JG -> return NetworkType.JG
                AdNetworkType.HXLY -> return NetworkType.HXLY
                AdNetworkType.YD -> return NetworkType.YD
                AdNetworkType.OCTOPUS -> return NetworkType.OCTOPUS
                AdNetworkType.BZ -> return NetworkType.BZ
                AdNetworkType.WM -> return NetworkType.WM
                AdNetworkType.LX -> return NetworkType.LX
                AdNetworkType.MS -> return NetworkType.MS
                AdNetworkType.UBIX -> return NetworkType.UBIX
                AdNetworkType.XL -> return NetworkType.XL
                AdNetworkType.CLOOOUD -> return NetworkType.CLOOOUD
                AdNetworkType.DM -> return NetworkType.DM
                AdNetworkType.TOBID -> return NetworkType.TOBID
                AdNetworkType.MG -> return NetworkType.MG
            }
        }
        return NetworkType.UNKNOWN
    }

    /**
     * Registers custom adapter classes with ATSDK, each identified by its fully qualified class
     * name string. Every registration uses real-time bidding switched on and an ad cache time of
     * 10 * 60 * 1000 = 600000 ms. The names are plain strings, so a misspelled or renamed class is
     * not caught at compile time. To add an adapter, append another addCustomAdapterConfig call
     * with the same builder settings.
     */
    fun registerAdapterConfigs() {
        // 为每个自定义Adapter注册配置
        // Sigmob - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.sigmob.CustomSigmobATInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Meishu - Banner
        ATSDK.addCustomAdapterConfig(
            "com.meishu.sdk.platform.topon.banner.MsBannerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Meishu - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.meishu.sdk.platform.topon.intertitial.MsIntertitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Meishu - 原生
        ATSDK.addCustomAdapterConfig(
            "com.meishu.sdk.platform.topon.recycler.MsRecyclerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Meishu - 激励
        ATSDK.addCustomAdapterConfig(
            "com.meishu.sdk.platform.topon.reward.MsRewardAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Meishu - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.meishu.sdk.platform.topon.splash.MsSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Octopus - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.octopus.ad.topon.OctopusATSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Octopus - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.octopus.ad.topon.OctopusATInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Octopus - 激励
        ATSDK.addCustomAdapterConfig(
            "com.octopus.ad.topon.OctopusATRewardVideoAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Octopus - 原生
        ATSDK.addCustomAdapterConfig(
            "com.octopus.ad.topon.OctopusATNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Octopus - Banner
        ATSDK.addCustomAdapterConfig(
            "com.octopus.ad.topon.OctopusATBannerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // BeiZi - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.BeiZiATInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // BeiZi - 原生
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.BeiZiATNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // BeiZi - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.BeiZiATSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // FL - 激励
        ATSDK.addCustomAdapterConfig(
            "com.fl.saas.s2s.topon.FLTopOnRewardVideoAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // FL - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.fl.saas.s2s.topon.FLTopOnInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // FL - Banner
        ATSDK.addCustomAdapterConfig(
            "com.fl.saas.s2s.topon.FLTopOnBannerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // FL - 原生
        ATSDK.addCustomAdapterConfig(
            "com.fl.saas.s2s.topon.FLTopOnNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // FL - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.fl.saas.s2s.topon.FLTopOnSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Ubix - Banner
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.ubix.UbixATBannerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Ubix - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.ubix.UbixATSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Ubix - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.ubix.UbixATInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Ubix - 原生
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.ubix.UbixATNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Ubix - 激励
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.ubix.UbixATRewardAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // MobPluse - 激励
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.MobPluseRewardedVideoAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // MobPluse - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.MobPluseInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // MobPluse - 原生
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.MobPluseNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // MobPluse - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.anythink.custom.adapter.MobPluseSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Cloooud - Banner
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.cloooud.AlexCloooudBannerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Cloooud - 激励
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.cloooud.AlexCloooudRewardedVideoAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Cloooud - 插屏
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.cloooud.AlexCloooudInterstitialAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Cloooud - 原生
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.cloooud.AlexCloooudNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Cloooud - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.cloooud.AlexCloooudSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Tobid - Banner
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.tobid.TobidBannerAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Tobid - 开屏
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.tobid.TobidSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Tobid - 原生
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.tobid.TobidNativeAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // Domob
        // Banner
        ATSDK.addCustomAdapterConfig(
            "com.domob.sdk.adapter.topon.TopOnBannerAd",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // 激励视频
        ATSDK.addCustomAdapterConfig(
            "com.domob.sdk.adapter.topon.TopOnRewardVideoAd",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // 插屏
        ATSDK.addCustomAdapterConfig(
            "com.domob.sdk.adapter.topon.TopOnInteractionAd",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // 原生
        ATSDK.addCustomAdapterConfig(
            "com.domob.sdk.adapter.topon.TopOnFeedAd",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )

        // 开屏
        ATSDK.addCustomAdapterConfig(
            "com.domob.sdk.adapter.topon.TopOnSplashAd",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )
        // Mg
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.mg.MgChaPingAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )
        // Each ad format of a network is a separate adapter class, so each needs its own
        // registration even though the settings are identical.
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.mg.MgInformationAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.mg.MgRewardVideoAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )
        ATSDK.addCustomAdapterConfig(
            "com.hz.ad.sdk.topon.mg.MgSplashAdapter",
            ATCustomAdapterConfig.Builder()
                .realTimeBidSwitch(true)
                .adCacheTime(10 * 60 * 1000L) // 10分钟
                .build()
        )
    }

    /**
     * Inverse of toNetworkType: maps each NetworkType constant to the AdNetworkType of the same
     * name. A null input returns UNKNOWN from the outer else, and any unlisted constant returns
     * UNKNOWN from the when's else branch.
     */
    fun toAdNetworkType(networkType: NetworkType?): AdNetworkType {
        if (networkType != null) {
            when (networkType) {
                NetworkType.UNKNOWN -> return AdNetworkType.UNKNOWN
                NetworkType.KS -> return AdNetworkType.KS
                NetworkType.GDT -> return AdNetworkType.GDT
                NetworkType.PANGLE -> return AdNetworkType.PANGLE
                NetworkType.BAIDU -> return AdNetworkType.BAIDU
                NetworkType.SIGMOB -> return AdNetworkType.SIGMOB
                NetworkType.MINTEGRAL -> return AdNetworkType.MINTEGRAL
                NetworkType.TOPON -> return AdNetworkType.TOPON
                NetworkType.KLEVIN -> return AdNetworkType.KLEVIN
                NetworkType.JG -> return AdNetworkType.JG
                NetworkType.HXLY -> return AdNetworkType.HXLY
                NetworkType.YD -> return AdNetworkType.YD
                NetworkType.OCTOPUS -> return AdNetworkType.OCTOPUS
                NetworkType.BZ -> return AdNetworkType.BZ
                NetworkType.WM -> return AdNetworkType.WM
                NetworkType.LX -> return AdNetworkType.LX
                NetworkType.MS -> return AdNetworkType.MS
                NetworkType.UBIX -> return AdNetworkType.UBIX
                NetworkType.XL -> return AdNetworkType.XL
                NetworkType.CLOOOUD -> return AdNetworkType.CLOOOUD
                NetworkType.DM -> return AdNetworkType.DM
                NetworkType.TOBID -> return AdNetworkType.TOBID
                NetworkType.MG -> return AdNetworkType.MG
                else -> {
                    // Covers NetworkType constants that have no AdNetworkType counterpart in the
                    // list above.
                    return AdNetworkType.UNKNOWN
                }
            }
        } else {
            return AdNetworkType.UNKNOWN
        }
    }

    /**
     * Returns the value last stored by setCurrentPlaceId, or the empty string if it was never set.
     */
    fun getCurrentPlaceId(): String {
        return currentPlaceId
    }

    /**
     * Finishes the activity that ActivityRegistry reports as topmost, but only when it is not a
     * BaseActivity subclass, and logs its class name first. When there is no top activity, nothing
     * happens.
     */
    fun closeTopActivity() {
        val topActivity =
            ActivityRegistry.getInstance().topActivity
        if (topActivity != null) {
            // Activities derived from BaseActivity are left open; only other activities on top are
            // finished.
            if (topActivity !is BaseActivity<*>) {
                Log.d("点击广告", "顶部找到activity---" + topActivity.javaClass.name)
                topActivity.finish()
            }
        }
    }

    /**
     * Copies every field of an AdModels2 into a new WzAdInfo, mirroring toHzAdInfo. The network
     * type goes through toAdNetworkType, so null or unlisted values become AdNetworkType.UNKNOWN,
     * while all other fields are passed through unchanged.
     */
    fun toWzAdInfo(hzAdInfo: AdModels2): WzAdInfo {
        val wzAdInfo: WzAdInfo = WzAdInfo(hzAdInfo.getPlaceId(), hzAdInfo.getAdType())
        wzAdInfo.setEcpm(hzAdInfo.getEcpm())
        wzAdInfo.setIcpm(hzAdInfo.getIcpm())
        wzAdInfo.setNetworkPlacementId(hzAdInfo.getNetworkPlacementId())
        wzAdInfo.setShowId(hzAdInfo.getShowId())
        wzAdInfo.setPlaceId(hzAdInfo.getPlaceId())
        wzAdInfo.setHzPlaceId(hzAdInfo.getHzPlaceId())
        wzAdInfo.setAdType(hzAdInfo.getAdType())
        wzAdInfo.setNetworkType(toAdNetworkType(hzAdInfo.getNetworkType()))
        wzAdInfo.setStepNum(hzAdInfo.getStepNum())
        wzAdInfo.setUuid(hzAdInfo.getUuid())
        wzAdInfo.setAdSourceId(hzAdInfo.getAdSourceId())
        wzAdInfo.setAdSourceIndex(hzAdInfo.getAdSourceIndex())
        wzAdInfo.setRequestId(hzAdInfo.getRequestId())
        wzAdInfo.setSegmentId(hzAdInfo.getSegmentId())
        wzAdInfo.setSegmentName(hzAdInfo.getSegmentName())
        wzAdInfo.setaBTestId(hzAdInfo.getAbTestId())
        wzAdInfo.setExpireTimestamp(hzAdInfo.getExpireTimestamp())
        wzAdInfo.setTransId(hzAdInfo.getTransId())
        wzAdInfo.setSelfRender(hzAdInfo.isSelfRender())
        return wzAdInfo
    }


    /**
     * Wraps uuid, adProviderKey and adp into an AdClickReportEvent and posts it on
     * EventCenter.adClickReportEvent, so observers of that event receive the click. It does not
     * touch clickCounts; counting is done separately by the shouldCloseAfterClick methods.
     */
    fun reportAdClick(uuid: Int, adProviderKey: String, adp: String) {
        EventCenter.adClickReportEvent.postValue(
            AdClickReportEvent(uuid, adProviderKey, adp)
        )
    }

    fun setCurrentPlaceId(currentPlaceId: String) {
        // The parameter shadows the field, so the object name is used to write the shared field.
        AdHelper.currentPlaceId = currentPlaceId
    }

    fun initClickCount(uuid: Int, adProviderKey: String) {
        // Key format matches the String-uuid methods: an Int uuid 7 and a String uuid "7" both
        // produce "p7" for provider "p", so resetClickCount and shouldCloseAfterClick act on this
        // same entry.
        clickCounts[adProviderKey + uuid] = 0
    }
    /**
     * Builds a WZAdError from an AdError2 by passing code, message, platform code and platform
     * message, the reverse of toHzAdError.
     */
    fun toWzAdError(hzAdError: AdError2): WZAdError {
        return WZAdError(hzAdError.errorCode, hzAdError.errorMsg, hzAdError.getPlatformCode(), hzAdError.getPlatformMsg())
    }
    /**
     * Records one click for adProviderKey + uuid and returns true when that count reaches the
     * clickCountClose of a config entry with the same provider key and the feed ad type. The count
     * is stored whether or not any config exists. On a true result the entry is removed, so the
     * next click for that key starts counting again from 1.
     */
    fun shouldCloseAfterClick(uuid: String, adProviderKey: String): Boolean {
        // A missing key or a null stored value gives 1; otherwise the stored value plus one. After
        // initClickCount sets 0, the first click therefore counts as 1.
        val clickCount = if (clickCounts.containsKey(adProviderKey + uuid)) {
            var clickCount1: Int
            try {
                val integer = clickCounts[adProviderKey + uuid]
                clickCount1 = if (integer == null) {
                    1
                } else {
                    integer + 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                clickCount1 = 1
            }
            clickCount1
        } else {
            1
        }

        // Stored before the config is read, so the click is kept even when DynamicConfig, AppIn or
        // the close-config list is null and the method returns false.
        clickCounts[adProviderKey + uuid] = clickCount

        // 获取广告点击关闭广告的配置
        val config: DynamicConfigBean? = DynamicConfig.getConfig()
        if (config != null) {
            val appIn: DynamicConfigBean.AppIn? = config.getAppIn()
            if (appIn != null) {
                val adClickCloseConfigBeans: List<DynamicConfigBean.AdClickCloseConfig>? =
                    appIn.getAdClickCloseConfigs()
                if (adClickCloseConfigBeans != null) {
                    for (adClickCloseConfigBean in adClickCloseConfigBeans) {
                        if (adProviderKey == adClickCloseConfigBean.getAdProviderKey()) {
                            // Only config entries whose adType equals HZAdType.FEED.indexOf() are
                            // considered here; entries for other ad types are handled by
                            // shouldCloseAfterClickByType.
                            if (HZAdType.FEED.indexOf() == adClickCloseConfigBean.getAdType()) {
                                // Example with clickCountClose 3: the first and second calls store
                                // 1 and 2 and return false; the third stores 3, removes the key
                                // and returns true. A threshold of 0 or less closes on the first
                                // click.
                                if (clickCount >= adClickCloseConfigBean.getClickCountClose()) {
                                    clickCounts.remove(adProviderKey + uuid)
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }
    /**
     * Same counting and threshold logic as shouldCloseAfterClick, but keyed by adProviderKey +
     * type and matching config entries whose adType equals the given type instead of the feed
     * type. Both methods write into the one clickCounts map, so keys built from a type number and
     * from a uuid share the same namespace.
     */
    fun shouldCloseAfterClickByType(type: Int, adProviderKey: String): Boolean {
        // Missing key or null value starts at 1, otherwise the stored count plus one, exactly as
        // in shouldCloseAfterClick.
        val clickCount = if (clickCounts.containsKey(adProviderKey + type)) {
            var clickCount1: Int
            try {
                val integer = clickCounts[adProviderKey + type]
                clickCount1 = if (integer == null) {
                    1
                } else {
                    integer + 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                clickCount1 = 1
            }
            clickCount1
        } else {
            1
        }

        // Saved before the config lookup, so the count keeps growing across calls even when no
        // matching config entry exists.
        clickCounts[adProviderKey + type] = clickCount

        // 获取广告点击关闭广告的配置
        val config: DynamicConfigBean? = DynamicConfig.getConfig()
        if (config != null) {
            val appIn: DynamicConfigBean.AppIn? = config.getAppIn()
            if (appIn != null) {
                val adClickCloseConfigBeans: List<DynamicConfigBean.AdClickCloseConfig>? =
                    appIn.getAdClickCloseConfigs()
                if (adClickCloseConfigBeans != null) {
                    for (adClickCloseConfigBean in adClickCloseConfigBeans) {
                        if (adProviderKey == adClickCloseConfigBean.getAdProviderKey()) {
                            // For example, a config entry with adType equal to the given type and
                            // clickCountClose 2 returns false on the first call and true on the
                            // second, removing the key.
                            if (type == adClickCloseConfigBean.getAdType()) {
                                if (clickCount >= adClickCloseConfigBean.getClickCountClose()) {
                                    // Removing the key makes the next click for this provider and
                                    // type count as 1 again.
                                    clickCounts.remove(adProviderKey + type)
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }
    /**
     * Sets the counter for adProviderKey + uuid back to 0 without removing it, so the next
     * shouldCloseAfterClick call for that key computes 1.
     */
    fun resetClickCount(uuid: String, adProviderKey: String) {
        clickCounts[adProviderKey + uuid] = 0
    }
}
