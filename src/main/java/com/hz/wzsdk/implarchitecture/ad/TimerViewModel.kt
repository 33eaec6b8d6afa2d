/*
 * Schedules three kinds of delayed in-app events, each in a coroutine started through launchIO: a
 * recommendation popup, a timed ad and a timed red-bag reward. Each start method cancels its own
 * previous job before launching, so calling it again restarts that timer instead of adding a
 * second one. When a timer fires and its checks pass, an AdEvent is posted to
 * AdManager.activeEventState for observers to handle. The timed ad keeps its wait start time in
 * SPUtils so the wait can be shortened across restarts, while the red-bag cycle position is held
 * in this instance.
 */
package com.hz.wzsdk.implarchitecture.ad

import android.content.Context
import app.device.info.AppInfoHelper
import com.hz.lib.xutil.data.DateUtils
import com.hz.lib.xutil.data.SPUtils
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.entity.RecommendNodesCfgBean
import com.hz.wzsdk.implarchitecture.recommend.RecommendEcpmHelper
import com.hz.wzsdk.implarchitecture.util.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class TimerViewModel:BaseViewModel() {
    /**
     * SPUtils key holding the millisecond time at which the current timed-ad wait began; 0 means
     * no wait is recorded.
     */
    private val INNER_TIMER_LAST_TIME = "inner_timer_last_time"
    private var recommendJob: Job? = null
    private var timerAdJob: Job? = null
    private var timerRedBagJob: Job? = null


    /**
     * Position in the red-bag cycle, from 1 to videoNum + freeNum, kept across calls on the same
     * instance.
     */
    private var showRedNum = 0
    fun startDelayRecommend(context: Context) {
        recommendJob?.cancel()
        recommendJob = launchIO {
            // intervaltime is in seconds; it is converted to milliseconds before the delay below.
            var intervaltime = DynamicConfig.getConfig()?.appIn?.popUpWindow?.intervaltime ?: 0
            val limitnum = DynamicConfig.getConfig()?.appIn?.popUpWindow?.limitnum ?: 0
            if (intervaltime <= 0) { //后台没有配置的话，默认不执行
                return@launchIO
            }
            //单日展示数是否大于多少，大于多少停止
            if (limitnum > 0 && RecommendEcpmHelper.showRecommendCount >= limitnum) {
                AppLogger.warn("单日推荐展示数大于上限")
                return@launchIO
            }

            //单日点击数是否大于多少，大于多少停止
            val recommendConfig: RecommendNodesCfgBean? = RecommendEcpmHelper.recommendConfig
            // Stops only when a config exists, popupMaxClickNum is positive and the click count
            // has reached it; a null config lets the popup continue.
            if (recommendConfig?.run { popupMaxClickNum > 0 && RecommendEcpmHelper.clickRecommendCount >= popupMaxClickNum } == true) {
                AppLogger.warn("单日推荐点击数大于最大点击上限")
                return@launchIO
            }

            //根据上次请求的列表判断，如果列表为空，直接返回
            if (RecommendEcpmHelper.recommendNodesBean == null) {
                AppLogger.warn("推荐产品列表为空")
                return@launchIO
            }

            //根据上次请求的列表判断，如果列表为空，直接返回
            if (RecommendEcpmHelper.recommendNodesBean?.list.isNullOrEmpty()) {
                AppLogger.warn("推荐产品列表为空")
                return@launchIO
            }

            // The list checks above run before the wait, so the list is read and checked again
            // after it.
            delay(intervaltime * 1000L)
            // The popup is posted only when at least one of the two eCPM checks passes.
            if (RecommendEcpmHelper.checkRewardEcpm() || RecommendEcpmHelper.checkFullEcpm()) {
                val nodesBean = RecommendEcpmHelper.recommendNodesBean
                nodesBean ?: return@launchIO
                val list = nodesBean.list ?: return@launchIO
                if (list.isEmpty()) return@launchIO
                // Starts from a random entry, which the loop replaces with the first entry whose
                // package is not installed, so an installed app is shown only when every entry is
                // installed.
                var bean0 = list.random()
                for (bean in list) {
                    //判断如果为没有安装的应用，直接选择
                    val installed = AppInfoHelper.isAppInstalled(bean.packageName, context)
                    if (!installed) {
                        bean0 = bean
                        break
                    }
                }
                AdManager.activeEventState.postValue(AdEvent.RecommendAd(bean0))
            }
        }
    }

    fun startTimerAd() {
        timerAdJob?.cancel()
        timerAdJob = launchIO {
            AppLogger.warn("[定时广告]------------startTimerAd-----------")
            //定时间隔时间
            val delay = getDelayTime()
            AppLogger.warn("[定时广告]实际定时间隔时间 delay：$delay")
            delay(delay)
            // Resetting the start time to 0 makes the next getDelayTime record a new start and
            // wait the full interval.
            SPUtils.putLong(INNER_TIMER_LAST_TIME, 0)
            AdManager.activeEventState.postValue(AdEvent.TimerAd)
        }
    }

    /**
     * Example: a configured interval of 60000 ms with a start stored 20000 ms ago gives 40000 ms.
     * If 50000 ms had passed, the remaining 10000 ms is raised to the 30000 ms floor. A missing or
     * non-positive config falls back to 60000 ms.
     */
    private fun getDelayTime(): Long {
        var delay = DynamicConfig.getConfig()?.appIn?.timerAd?.intervalTime ?: 0L
        if (delay <= 0) {
            delay = 60 * 1000L
        }
        AppLogger.warn("[定时广告]后台配置的定时时间 delay：$delay")
        val lastTime = SPUtils.getLong(INNER_TIMER_LAST_TIME, 0)
        val nowMills = DateUtils.getNowMills();
        AppLogger.warn("[定时广告] lastTime：$lastTime")
        if (lastTime > 0) {
            val equTime = nowMills - lastTime
            AppLogger.warn("[定时广告]间隔：$equTime")
            delay -= equTime
            if (delay < 30 * 1000L) {
                delay = 30 * 1000L
            }
        } else {
            SPUtils.putLong(INNER_TIMER_LAST_TIME, nowMills)
        }
        return delay
    }

    fun startTimerRedBag() {
        timerRedBagJob?.cancel()
        timerRedBagJob = launchIO {
            AppLogger.warn("[定时场景红包]------------startTimerAd-----------")
            // This interval is used as milliseconds directly, unlike the popup interval.
            var delay: Number = DynamicConfig.getConfig()?.appIn?.timingRdSenceHBInterNum ?: 0L
            var videoNum = DynamicConfig.getConfig()?.appIn?.timingRewardSenceHBNumWVideo ?: 0
            var freeNum = DynamicConfig.getConfig()?.appIn?.timingRdSenceHBNumDirect ?: 0
            AppLogger.warn("[定时场景红包]---delay: $delay---videoNum: $videoNum----freeNum: $freeNum----")
            // Returns without posting when the interval is 0 or both counts are 0.
            if (delay.toLong() == 0L || (videoNum == 0 && freeNum == 0)) return@launchIO
            //定时间隔时间
            delay(delay.toLong())
            // Example with freeNum 2 and videoNum 1: counts 1 and 2 give type 1, count 3 gives
            // type 2, and count 4 wraps back to 1.
            showRedNum++
            if (showRedNum > videoNum + freeNum) showRedNum = 1
            val showType = if (showRedNum > freeNum) 2 else 1;
            AppLogger.warn("[定时场景红包]------------展示红包-------$showType----")
            AdManager.activeEventState.postValue(AdEvent.TimerRedBag(showType))
        }
    }


}
