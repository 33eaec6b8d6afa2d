package com.hz.wzsdk.implarchitecture.risk

import app.device.info.Logger2
import riskconfig.RiskStore
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import com.hzapp.risk.sdk.entity.RiskItemBean

/**
 * 风控管理类
 */
object RiskManager {
    private const val TAG = "risk_sdk"

    //广告播放次数记录
    @JvmField
    var videoWatchNum: VideoWatchNumBean? = null

    //风控关闭开关
    @JvmField
    var riskDisabled = false


    /**
     * Returns true when today's count for this ad type has reached its configured limit and the ad
     * should not be shown. A missing count, config or limit entry, an unknown type, or
     * riskDisabled all give false.
     */
    fun checkKsDayLimit(videoType: Int, isLastTreasureChest: Boolean): Boolean {

        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskStore.getRiskItem() ?: return false
        when (videoType) {
            4 -> {
                val dayLimit = riskItem.ad?.ksDayLimit ?: return false
                Logger2.logDebug(TAG, "今日快手banner展示数：${videoWatchNum.ksDaybanner}")
                return if (riskDisabled) {
                    false
                } else {
                    // A limit of 0 or less disables this check, so the count is never compared
                    // against it.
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
                    // For the last treasure chest the check is one step stricter: with limit 10, a
                    // count of 9 already blocks. The range check also blocks whenever the limit
                    // lies between 1 and the current count.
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
                Logger2.logDebug(TAG, "今日快手贴片广告展示数：${videoWatchNum.ylhDayPrerollAd}")
                return if (riskDisabled) {
                    false
                } else {
                    videoWatchNum.ylhDayPrerollAd >= dayLimit.ksDayPrerollAd && dayLimit.ksDayPrerollAd > 0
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
     * Compares today's accumulated Sigmob eCPM sum against the configured ceiling. A ceiling of 0
     * or less means no cap.
     */
    fun checkSigmobEcpmLimit(): Boolean {
        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskStore.getRiskItem() ?: return false
        val dayLimit = riskItem.ad?.adnEcpmLimit ?: return false
        Logger2.logDebug(TAG, "今日Sigmob流水：${videoWatchNum.sigmobDayEcpm}")
        return if (riskDisabled) {
            false
        } else {
            videoWatchNum.sigmobDayEcpm >= dayLimit.sigmobDayEcpm && dayLimit.sigmobDayEcpm > 0
        }
    }


    fun checkPlatformLifeBannerLimit(): Boolean {
        val riskItem = RiskStore.getRiskItem() ?: return false
        val platformLifeLimit = riskItem.ad?.platformLifeLimit ?: return false
        // Unlike the per-network checks, a null videoWatchNum does not skip this check. The count
        // is taken as 0, so it blocks only if the limit is 0 or less, which the guard below
        // excludes.
        val platformLifebanner = videoWatchNum?.platformLifebanner ?: 0
        Logger2.logDebug(TAG, "全平台Banner终身展示数：$platformLifebanner")
        return if (riskDisabled) {
            false
        } else {
            platformLifebanner >= platformLifeLimit.platformLifebanner && platformLifeLimit.platformLifebanner > 0
        }
    }

    fun isDoubleScreenAdDisabled(): Boolean {
        // The switch takes effect only while risk control is enabled. When riskDisabled is true,
        // the feature is never turned off.
        return !riskDisabled && RiskStore.getSwitchConfig().contains("disableDoubleScreenAd")
    }

    fun checkUbixDayLimit(videoType: Int, isLastTreasureChest: Boolean): Boolean {
        val videoWatchNum = videoWatchNum ?: return false
        val riskItem = RiskStore.getRiskItem() ?: return false
        when (videoType) {
            1 -> {
                val ubixDayLimit = riskItem.ad?.ubixDayLimit ?: return false
                Logger2.logDebug(TAG, "今日Ubix激励视频展示数：${videoWatchNum.ubixDayVideo}")
                // In Kotlin, && binds tighter than ||, so isLastTreasureChest only affects the
                // middle clause. With limit 5 and isLastTreasureChest true, a count of 4 blocks;
                // with it false, the count must reach 5.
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
        // As with the double-screen switch, riskDisabled overrides the remote "appOutTimer" entry.
        return !riskDisabled && RiskStore.getSwitchConfig().contains("appOutTimer")
    }

    fun checkOneProductPrerollLimit(): Boolean {
        val riskItem = RiskStore.getRiskItem() ?: return false
        val oneProductDayLimit = riskItem.ad?.oneProductDayLimit ?: return false
        // A null videoWatchNum counts as 0 shown today, so the limit cannot be reached.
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
        val riskItem = RiskStore.getRiskItem() ?: return false
        val oneProductDayLimit = riskItem.ad?.oneProductDayLimit ?: return false
        // When the in-memory count exists, it is first written to the daily store. When
        // videoWatchNum is null, the last stored value for today is used instead, or 0 if none was
        // stored.
        val oneProductDayVideo = videoWatchNum?.apply {
            TodaySpUtils.putInt("sp_day_reward_count", oneProductDayVideo)
        }?.oneProductDayVideo ?: TodaySpUtils.getInt("sp_day_reward_count", 0)
        Logger2.logDebug(TAG, "今日激励视频展示数：$oneProductDayVideo")
        return if (riskDisabled) {
            false
        } else {
            oneProductDayVideo >= oneProductDayLimit.oneProductDayVideo && oneProductDayLimit.oneProductDayVideo > 0
        }
    }
}
