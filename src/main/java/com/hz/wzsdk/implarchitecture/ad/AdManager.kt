package com.hz.wzsdk.implarchitecture.ad

import adcallbacks.AdListener2

import android.app.Activity

import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.event.EventLiveData
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.widget.VideoPausedObserver

object AdManager {
    /**
     * 关闭弹窗插屏广告进度
     **/
    var popupCount = 0

    /**
     * 关闭弹窗累计次数
     **/
    var popupAttempts = 0

    /**
     * 记录上次弹窗广告广告时间
     **/
    var lastPopupTime = 0L
    fun recordPopupTime() {
        lastPopupTime = System.currentTimeMillis()
    }

    /**
     * 页面切换广告进度
     **/
    var pageCount = 0

    /**
     * 内页定时广告记录
     **/
    val innerTimerAdShowRecord = "inner_timer_ad_show_record"

    /**
     * 内页切换广告记录
     **/
    val innerPageAdShowRecord = "inner_page_ad_show_record"


    val activeEventState by lazy { EventLiveData<AdEvent>() }

    fun resetPopupCount() {
        popupCount = 0
        AppLogger.warn("[关闭弹窗插屏]重新计数")
    }

    /**
     * Counts one popup close; an ad shows only when the close count, the interval and idle state
     * all allow it.
     */
    fun tryShowPopupAd(activity: Activity) {
        popupCount++
        popupAttempts++
        val config = DynamicConfig.getConfig()
        // Ban state is refreshed every N-th attempt; with N 5 that is attempts 5, 10, 15. Zero
        // turns it off and avoids a modulo by zero.
        val antibrushupdata = config?.appIn?.antibrushupdata?.updatapopupnum ?: 0
        // 每达到配置次数时刷新风控状态
        if (antibrushupdata != 0 && popupAttempts % antibrushupdata == 0) {
            BlackManager.refreshBanState()
        }
        // A missing or zero limit never shows this ad.
        val adLimit =
            DynamicConfig.getConfig()?.appIn?.event_advertising_configuration?.closePop_ups_table_plaque
                ?: 0

        val intervalTime =
            DynamicConfig.getConfig()?.appIn?.event_advertising_configuration?.interval_time_table_plaque
                ?: 0

        AppLogger.warn("[关闭弹窗插屏]进度  $popupCount / $adLimit")
        val currentTime = System.currentTimeMillis()

        val timeInterVal = currentTime - lastPopupTime
        // The interval is configured in seconds; 30 becomes 30000 ms. lastPopupTime starts at 0,
        // so the first check always passes.
        val expireTime = intervalTime * 1000L

        AppLogger.warn("[关闭弹窗插屏]时间  $timeInterVal / $expireTime")
        if (AppEventManager.isIdle() && adLimit > 0 && popupCount >= adLimit && timeInterVal >= expireTime) {
            val adLoader = AdLoaderProvider.getAdLoader() ?: return
            adLoader.showAd(activity, AdPlaceEnum.PageSwitch.key, false, object : AdListener2 {


                override fun onAdCompleted() {
                }

                override fun onAdLoadFailed(error: WZAdError?) {
                }

                override fun onAdShowFailed(error: WZAdError?) {
                }

                // The video paused in onAdShown resumes once the ad closes.
                override fun onAdClosed(time: Long) {
                    VideoPausedObserver.resumeVideo()
                }

                override fun onAdSkipped() {
                }

                override fun onAdProgress(time: Long) {
                }

                override fun onAdShown(info: WzAdInfo?) {
                    VideoPausedObserver.pauseVideo()
                }

                override fun onAdClicked() {
                }

                override fun onAdLoaded() {
                }

            })
        }
    }

    fun tryShowPageSwitchAd() {
        pageCount++

        val pageSwitchLimit = DynamicConfig.getConfig()?.appIn?.page?.intervalNum ?: 20
        // A missing or non-positive interval falls back to 20, which keeps the modulo below from
        // dividing by zero.
        val limit = if (pageSwitchLimit > 0) pageSwitchLimit else 20
        AppLogger.warn("[页面切换广告]进度  $pageCount / $limit")

        // Fires on every limit-th switch, 20, 40, ... When busy, that switch is skipped and the
        // next multiple is awaited.
        if (pageCount % (limit) == 0  && AppEventManager.isIdle()) {
            activeEventState.postValue(AdEvent.PageAd)
        }
    }
}
