package com.hz.wzsdk.implarchitecture.risk

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.info.AppInfoHelper
import app.device.info.Logger2
import risksdk.RiskSdk
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.lib.xutil.net.JsonUtil
import com.hz.wzsdk.implarchitecture.risk.entity.VideoWatchNumBean
import com.hzapp.risk.sdk.entity.RiskItemBean

class RiskManager {
    companion object {
        /**
         * Null until init reads saved data; the count checks then treat counts as 0.
         */
        var videoWatchNum: VideoWatchNumBean? = null//视频观看数据实体类
        /**
         * Kept in the companion, so every RiskManager instance shares one switch.
         */
        var riskDisabled: Boolean = false  //风控开关 true关闭风控 false打开风控 默认打开

    }

    //**********************************************
    //   检查是否必须关闭视频贴片广告
    //**********************************************
    fun isPrerollAdDisabled(): Boolean {
        // Disabling risk control means preroll ads are never blocked here, whatever the SDK's
        // limit list holds.
        if (riskDisabled){
            return false
        }
        // Preroll is blocked only when the SDK's limit list contains "noprerollad".
        return RiskSdk.getLimitAdFirm().contains("noprerollad")
    }

    //**********************************************
    //   检查全平台贴片视频广告单日展示数是否超标
    //**********************************************
    fun checkPlatformDayPrerollLimit(): Boolean {
        //全平台贴片视频广告单日展示
        RiskSdk.getRiskItem()?.ad?.platformDayLimit?.let { pdl ->
            (videoWatchNum?.platformDayPrerollAd ?: 0).let { pda ->
                Logger2.logDebug("risk_sdk","全平台贴片广告单日展示数：$pda")
                if (!riskDisabled){
                    // A limit of 0 or less never trips. Example: limit 5 and 5 shown means true;
                    // limit 0 means false at any count.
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
        RiskSdk.getRiskItem()?.ad?.platformLifeLimit?.let { pll ->
            (videoWatchNum?.platformLifePrerollAd ?: 0).let { lpa ->
                Logger2.logDebug("risk_sdk","全平台贴片广告终身展示数：$lpa")
                if (!riskDisabled){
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
        RiskSdk.getRiskItem()?.ad?.platformDayLimit?.let { pdl ->
            (videoWatchNum?.platformDayinfoad ?: 0).let { dia ->
                Logger2.logDebug("risk_sdk","全平台信息流单日展示数：$dia")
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
        RiskSdk.getRiskItem()?.ad?.platformLifeLimit?.let { pll ->
            (videoWatchNum?.platformLifeinfoad ?: 0).let { lia ->
                Logger2.logDebug("risk_sdk","全平台信息流终身展示数：$lia")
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
        RiskSdk.getRiskItem()?.ad?.oneProductDayLimit?.let { opd ->
            (videoWatchNum?.oneProductDayinterstitial ?: 0).let { opi ->
                Logger2.logDebug("risk_sdk","今日插屏展示数：$opi")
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
        RiskSdk.getRiskItem()?.ad?.oneProductLifeLimit?.let { opl ->
            (videoWatchNum?.oneProductLifeinfoad ?: 0).let { modeinfo ->
                Logger2.logDebug("risk_sdk","当前产品终身信息流展示数：$modeinfo")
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
        // Unlike the count checks, missing watch data means no check at all: the method returns
        // false rather than treating the daily total as 0.
        videoWatchNum?.let { wn ->
            RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let { adel ->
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
        // Like checkMsDayEcpmLimit, this returns false when videoWatchNum is null.
        videoWatchNum?.let { wn ->
            RiskSdk.getRiskItem()?.ad?.adnEcpmLimit?.let { adel ->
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
        RiskSdk.getRiskItem()?.ad?.ecpmLimit?.let { el ->
            val oneProductDayEcpm = videoWatchNum?.oneProductDayEcpm ?: 0.0
            val oneProductLifeEcpm = videoWatchNum?.oneProductLifeEcpm ?: 0.0
            val platformDayEcpm = videoWatchNum?.platformDayEcpm ?: 0.0
            val platformLifeEcpm = videoWatchNum?.platformLifeEcpm ?: 0.0
            // Checked in this order; only the first limit reached is logged. The result is
            // computed even when riskDisabled is true; it is ignored below.
            val overLimit = if (el.oneProductDayEcpm > 0 && oneProductDayEcpm >= el.oneProductDayEcpm) {
                Logger2.logDebug("risk_sdk","单产品单日ecpm达到上限：$oneProductDayEcpm")
                true
            } else if (el.oneProductLifeEcpm > 0 && oneProductLifeEcpm >= el.oneProductLifeEcpm) {
                Logger2.logDebug("risk_sdk","单产品终身ecpm达到上限：$oneProductLifeEcpm")
                true
            } else if (el.platformDayEcpm > 0 && platformDayEcpm >= el.platformDayEcpm) {
                Logger2.logDebug("risk_sdk","全平台单日ecpm达到上限：$platformDayEcpm")
                true
            } else if (el.platformLifeEcpm != 0.0 && platformLifeEcpm >= el.platformLifeEcpm) {
                Logger2.logDebug("risk_sdk","全平台终身ecpm达到上限：$platformLifeEcpm")
                true
            } else {
                false
            }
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
        // Changes the shared companion flag, so all instances and all checks see the new value.
        riskDisabled = disabled
    }

    // **********************************************
    //   查看风控开关的状态值 (true禁用风控，false启用风控)
    // **********************************************
    fun isRiskDisabled(): Boolean {
        return riskDisabled
    }


    // **********************************************
    //   初始化风控
    // **********************************************
    fun init(application: Application) {

        // On first install, RiskSdk.flushRiskData runs before the SDK is initialised.
        if (AppInfoHelper.isFirstInstall(application)){
            RiskSdk.flushRiskData()
        }
        // 初始化风控SDK
        RiskSdk.initWithCallback(application, RiskCallbackImpl())

        //初始化本地保存的视频观看SP数据
        val videoWatchNumStr = TodaySpUtils.getString("sp_video_watch_num","")
        // A missing or empty saved string keeps the current videoWatchNum instead of replacing it
        // with a parse of an empty value.
        if (!videoWatchNumStr.isNullOrEmpty()){
            videoWatchNum = JsonUtil.fromJson(videoWatchNumStr,VideoWatchNumBean::class.java)
        }

        // Both observers use ProcessLifecycleOwner, so they stay registered for the whole process.
        // They are attached before the posts below.
        adCountLiveData.observe(ProcessLifecycleOwner.get(), Init2Observer())
        watchCountLiveData.observe(ProcessLifecycleOwner.get(), Init3Observer())

        postWatchCount(0)
        refreshWatchCount()
        postRiskEvent()

    }
}
