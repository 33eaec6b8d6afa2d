/*
 * Shows a floating reward window driven by a repeating circular timer, and lets the user claim a
 * reward after every circleNum-th completed round. Config comes from getRedFloatConfig: at
 * initData, on network reconnect, and on clicks in LIMIT or ERROR state. Each config goes to
 * initFloat, which builds a fresh RedCircleControl. Its callbacks update the progress text, report
 * intermediate rounds through reportRedCircles, and switch to END on the last round of a cycle. A
 * successful report goes through onReportResult to getRewardNotice, whose result either restarts
 * the circle or parks the window in LIMIT. The shared redState decides what a click does, and
 * setPosition must be called before the layout params are built.
 */
package com.hz.wzsdk.sdk.api.module.window.red

import android.animation.Animator
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.device.info.Logger2

import com.airbnb.lottie.LottieAnimationView
import com.hz.lib.xutil.common.ClickUtils
import com.hz.lib.xutil.common.NetworkChangeReceiver
import com.hz.lib.xutil.common.TimerUtils
import com.hz.lib.xutil.data.SPUtils
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.lib.xutil.net.NetworkUtils
import com.hz.lib.xutil.system.DeviceUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.implarchitecture.base.window.BaseWindow
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.entity.RewardNoticeBean
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardNotice
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.widget.CircleProgressBar
import com.hz.wzsdk.implarchitecture.widget.MarqueeText
import com.hz.wzsdk.implarchitecture.widget.round.RoundImageView
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.entity.RedFloatWindowBean
import com.hz.wzsdk.sdk.api.module.window.ReportState
import com.hz.wzsdk.sdk.api.module.window.getRedFloatConfig
import com.hz.wzsdk.sdk.api.module.window.reportRedCircles

import java.util.TimerTask

/**
 * The window registers itself as a network observer as soon as it is constructed; onDestroy
 * unregisters it.
 */
class FloatRedWindowView(
    activity: AppCompatActivity?,
) : BaseWindow(activity), NetworkChangeReceiver.NetStateChangeObserver {
    var headerLayout: RelativeLayout? = null

    interface OnRewardClickListener {
        fun onRewardClick(view: View?)
    }

    enum class RedState {
        GUIDE, // 引导
        END, // 结束，显示拆
        COUNTDOWN, // 倒计时显示
        LOADING, // 拆中
        LIMIT, // 达到上限
        ERROR
    }
    var backgroundImage: RoundImageView? = null
    var openAnim: LottieAnimationView? = null // 开
    var countdownAnim: LottieAnimationView? = null // 倒计时动画
    var guideAnim: LottieAnimationView? = null // 引导
    var circleControl: RedCircleControl? = null
    var progressBar: CircleProgressBar? = null
    var progressText: MarqueeText? = null
    var tipsText: TextView? = null
    var rewardAnimText: TextView? = null
    /**
     * The stored value is not read back anywhere in this class; assigning it only ensures the
     * views are bound and then hides the tip text and guide animation.
     */
    var redCount: Int = 0
        set(value) {
            field = value
            // A null view here means initView has not run yet; binding first makes the two hides
            // below take effect instead of acting on nulls.
            if (tipsText == null || guideAnim == null) {
                initView()
            }
            tipsText?.visibility = View.GONE
            guideAnim?.visibility = View.GONE
        }
    var redInfo: RedFloatWindowBean? = null
    var destroyed = false

    private var clickListener: OnRewardClickListener? = null
    fun setClickListener(listener: OnRewardClickListener?) {
        // A null listener is ignored, so this setter cannot clear a listener that is already set.
        if (listener == null) return
        this.clickListener = listener
    }

    // 转圈红包提示
    var redTipText: TextView? = null
    var redTipLayout: RelativeLayout? = null

    /**
     * Key under TodaySpUtils counting how many cycles reached END; showTurnTip compares it against
     * maxVibratorCount.
     */
    val todayTimesKey = "TODAYTIMES"
    /**
     * Starting in LIMIT means a click before any config arrives takes the LIMIT/ERROR branch of
     * onFloatClick, which fetches config again.
     */
    private var redState: RedState = RedState.LIMIT // 初始状态

    private val maxVibratorCount = 5 // 最大震动次数

    /**
     * Read once at construction; incrementTodayTimes rereads storage before adding, so this cache
     * only matters for showTurnTip between increments.
     */
    private var todayCount = TodaySpUtils.getInt(todayTimesKey, 0)

    // 加载头像
    var avatarIcon: ImageView? = null


    init {
        NetworkUtils.addNetworkChangeObserver(this)
    }

    /**
     * The text is hidden with INVISIBLE rather than GONE when the bubble animation ends, so it
     * keeps its layout space for the next reward.
     */
    fun showRewardAnim(reward: String) {
        rewardAnimText?.visibility = View.VISIBLE
        rewardAnimText?.text = "+$reward"
        val anim = AnimationUtils.loadAnimation(activityRef?.get(), R.anim.anim_paopao)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                rewardAnimText?.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        rewardAnimText?.startAnimation(anim)
    }

    fun hideRedTip() {
        tipsText?.visibility = View.GONE
        guideAnim?.visibility = View.GONE
        if (guideAnim?.isAnimating() == true) {
            guideAnim?.cancelAnimation()
        }
        // Stores a boolean marker under a today-scoped key; nothing in this class reads it back.
        TodaySpUtils.putBoolean("redFloadIsTips", true)
    }

    /**
     * The counter is kept in SPUtils, not TodaySpUtils, so the limit spans days. Only the call
     * that finds count 0 vibrates; counts 1 to 4 still increment and show the tip. For example,
     * the fifth call sees 4, shows the tip and stores 5, and every later call returns before
     * showing anything.
     */
    fun vibrateIfAllowed() {
        val key = "red_float_vibrator_count"
        val count = SPUtils.getInt(key, 0)
        if (count >= maxVibratorCount) return
        if (count < 1) {
            DeviceUtils.vibratorLong()
        }
        SPUtils.putInt(key, count + 1)
        redTipLayout?.visibility = View.VISIBLE
        redTipText?.text = "点击领红包"
    }

    fun incrementTodayTimes() {
        // Rereads the stored value instead of incrementing the cached field, so the count stays
        // based on what storage holds.
        todayCount = TodaySpUtils.getInt(todayTimesKey, 0) + 1
        TodaySpUtils.putInt(todayTimesKey, todayCount)
    }

    /**
     * A failed report just restarts the circle. On success it requests a reward with the point key
     * "key#round" and a flag that is true only when the round is a multiple of circleNum. With
     * circleNum 5, round 10 sends "#10" with true and round 7 sends "#7" with false. A null
     * redInfo returns without restarting anything.
     */
    fun onReportResult(isSuccess: Boolean) {
        if (!isSuccess) {
            circleControl?.start()
        } else {
            val localInfo: RedFloatWindowBean = redInfo ?: return
            // Falls back to round 1 when no control exists.
            val currentRound = circleControl?.completedRounds ?: 1 // 当前完成轮次
            val activity = activityRef?.get() as? Activity
            if (activity != null && !activity.isFinishing && activity is AppCompatActivity) {
                activity.getRewardNotice(
                    RewardPointEnum.RedFloatReward.key + "#" + currentRound,
                    (currentRound % localInfo.circleNum == 0),
                    AdPlaceEnum.FloatRewardAd.key
                ) {
                    Logger2.logDebug("悬浮球红包", "getRewardNotice---> $it")
                    // 奖励上限
                    if (it is RewardResult.Limit && it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        redState = RedState.LIMIT
                        progressText?.text = "去赚钱"
                        postResetTip()
                        return@getRewardNotice
                    }
                    if (it is RewardResult.Disable && it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        redState = RedState.LIMIT
                        progressText?.text = "去赚钱"
                        postResetTip()
                        return@getRewardNotice
                    }
                    // 奖励成功
                    if (it is RewardResult.RewardNotice && it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        showRewardNotice(it.rewardNotice)
                        circleControl?.start()
                        return@getRewardNotice
                    }
                    // 激励成功没有奖励
                    if (it is RewardResult.Success && it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        postResetTip()
                        circleControl?.start()
                        return@getRewardNotice
                    }
                    // 请求失败
                    if (it is RewardResult.Error && it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        redState = RedState.LIMIT
                        progressText?.text = "去赚钱"
                        postResetTip()
                        return@getRewardNotice
                    }
                    // 没开广告或关闭广告
                    if (it is RewardResult.Cancel && it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        postResetTip()
                        circleControl?.start()
                        return@getRewardNotice
                    }
                }
            }
        }
    }

    /**
     * Binds the views once the content view exists; window clicks are routed to onFloatClick.
     */
    override fun initView() {
        progressBar = contentView.findViewById(R.id.progress_bar)
        backgroundImage = contentView.findViewById(R.id.iv_bg)
        // 加载头像
        avatarIcon = contentView.findViewById(R.id.av_icon) as ImageView
        progressText = contentView.findViewById(R.id.tv_circle_progress)

        // 奖励金币的动画
        rewardAnimText = contentView.findViewById(R.id.tv_reward_anim)
        headerLayout = contentView.findViewById(R.id.rl_float_header)
        redTipText = contentView.findViewById(R.id.tv_red_tip)

        redTipLayout = contentView.findViewById(R.id.ll_red_tip)
        openAnim = contentView.findViewById(R.id.lav_anim_1)
        countdownAnim = contentView.findViewById(R.id.lav_anim_2)
        guideAnim = contentView.findViewById(R.id.lav_anim_3)
        tipsText = contentView.findViewById(R.id.tv_tips)
        setOnWindowClickListener { view -> onFloatClick(view) }
        countdownAnim?.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            // applyRedState hides the avatar before playing the countdown, so the avatar is
            // restored here when that animation ends.
            override fun onAnimationEnd(animation: Animator) {
                countdownAnim?.visibility = View.GONE
                avatarIcon?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    fun stopCountdown() {
        // Pauses rather than stops, so the control keeps its progress for a later resume.
        circleControl?.pause()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_window_red
    }

    /**
     * Only a RedFloatConfig result is acted on; any other result leaves redState at its initial
     * LIMIT.
     */
    override fun initData() {
        val activity = activityRef?.get() as? Activity
        if (activity != null && activity is AppCompatActivity) {
            activity.getRedFloatConfig {
                if (it is ReportState.RedFloatConfig)
                    initFloat(it.redFloatConfig)
            }
        }
    }

    private var positionX = 0
    private var positionY = 0

    /**
     * Where the window sits, in px from the activity's top-left corner; set before showWindow.
     */
    fun setPosition(x: Int, y: Int) {
        positionX = x
        positionY = y
    }

    /**
     * Copies the values from setPosition, so a position set after the params are built is not
     * applied here.
     */
    override fun initLayoutParams(layoutParams: WindowManager.LayoutParams?) {
        layoutParams?.x = positionX
        layoutParams?.y = positionY
    }

    /**
     * The tip only appears while todayCount is below maxVibratorCount. It is cleared after 3000 ms
     * from a timer task, which is why postResetTip hops to the UI thread.
     */
    fun showTurnTip(circleNumber: Int) {
        redInfo ?: return
        if (todayCount < maxVibratorCount) {
            redTipLayout?.visibility = View.VISIBLE
            redTipText?.text = "转${circleNumber}圈领大红包"
            TimerUtils.delay(3000, object : TimerTask() {
                override fun run() {
                    postResetTip()
                }

            })
        }
    }

    /**
     * Callers include timer tasks and network callbacks, so the view changes are posted to the UI
     * thread; if the activity is gone, nothing happens.
     */
    fun postResetTip() {
        val activity = activityRef?.get() as? Activity
        activity?.let {
            it.runOnUiThread {
                redTipText?.text = ""
                redTipLayout?.visibility = View.INVISIBLE

            }
        }
    }

    /**
     * Only runs while the activity is alive and focused. The old circle and animations are stopped
     * before fetching, so the control built by initFloat does not overlap the previous one. An
     * error result shows the fallback label in ERROR state.
     */
    override fun onConnect(connectType: Boolean) {
        val activity = activityRef?.get() as? Activity
        if (activity != null && !activity.isFinishing && activity.hasWindowFocus() && activity is AppCompatActivity) {
            circleControl?.stop()
            openAnim?.cancelAnimation()
            countdownAnim?.cancelAnimation()
            activity.getRedFloatConfig {
                if (it is ReportState.RedFloatConfig) {
                    initFloat(it.redFloatConfig)
                } else if (it is ReportState.Error) {
                    redState = RedState.ERROR
                    progressText?.text = "去赚钱"
                    postResetTip()
                }
            }
        }
    }

    override fun onDisconnect() {
    }

    /**
     * With no config yet the existing circle is resumed. A limitFlag of 1 or 2 stops it and shows
     * the fallback label; any other flag changes nothing.
     */
    fun checkRedInfo() {
        val localInfo: RedFloatWindowBean? = redInfo
        if (localInfo == null) {
            circleControl?.resume()
        } else {
            if (localInfo.limitFlag == 1 || localInfo.limitFlag == 2) {
                circleControl?.stop()
                redState = RedState.LIMIT
                progressText?.text = "去赚钱"
                postResetTip()
            }
        }
    }

    /**
     * The ban check runs before the null check, so a banned module ends in LIMIT even when a
     * config was supplied.
     */
    fun initFloat(window: RedFloatWindowBean?) {
        if (BlackManager.isModuleBanned(BlackManager.BanModule.FLOAT_RED)) {
            redState = RedState.LIMIT
            progressText?.text = "去赚钱"
            postResetTip()
            return
        }
        if (window == null) {
            Log.e("悬浮球红包", "getRedInfoResult()---> null")
            redState = RedState.ERROR
            progressText?.text = "去赚钱"
            postResetTip()
            return
        }
        progressText?.visibility = View.VISIBLE
        headerLayout?.visibility = View.VISIBLE
        redInfo = window
        // The previous control is stopped before it is replaced, so two timers never drive the
        // same progressBar.
        circleControl?.stop()
        // circleTime is in seconds, so 10 becomes a 10000 ms round.
        circleControl = RedCircleControl(window.circleTime * 1000L, progressBar, object : RedCircleControl.Callback {
            override fun onStart(millis: Int) {
                Logger2.logDebug("悬浮球红包", "onStart---> $millis")
                // The value is used as a round number. With circleNum 5, value 1 or 6 shows the
                // tip and text "0/5", and value 3 shows "2/5". With circleNum 1 the remainder is
                // always 0, so the tip never appears.
                if (millis % window.circleNum == 1) {
                    showTurnTip(window.circleNum)
                }
                val displayCircle = (millis - 1) % window.circleNum
                progressText?.text = "$displayCircle/${window.circleNum}"
                redState = RedState.COUNTDOWN
            }

            override fun onRoundComplete(round: Int) {
                Logger2.logDebug("悬浮球红包", "onFinish---> $round")
                // A remainder of 0 means the last round of a cycle. With circleNum 5, round 5 maps
                // to 5/5 and reaches END, while round 7 maps to 2/5, replays the countdown and
                // reports round 7.
                var circle = round % window.circleNum
                if (circle == 0) {
                    circle = window.circleNum
                }
                progressText?.text = "$circle/${window.circleNum}"
                if (circle == window.circleNum) {
                    vibrateIfAllowed()
                    incrementTodayTimes()
                    redState = RedState.END
                    applyRedState(redState)
                } else {
                    applyRedState(RedState.COUNTDOWN)
                    Logger2.logDebug("悬浮球红包", "reportRedCircles---> $circle")
                    val activity = activityRef?.get() as? Activity
                    if (activity != null && !activity.isFinishing && activity is AppCompatActivity) {
                        // An intermediate report that succeeds goes on to onReportResult(true),
                        // which requests a reward whose flag is false because the round is not a
                        // multiple of circleNum.
                        activity.reportRedCircles(round) {
                            Logger2.logDebug("悬浮球红包", "reportRedCircles--callback--> $it")
                            if (it is ReportState.ReportSuccess) {
                                onReportResult(true)
                                return@reportRedCircles
                            }
                            if (it is ReportState.Error) {
                                onReportResult(false)
                            }
                        }
                    }
                }
            }
        })
        // For limitFlag 1 or 2 the new control is built but never started, so onStart and
        // onRoundComplete do not fire until another config arrives.
        if (window.limitFlag == 1) {
            redState = RedState.LIMIT
            progressText?.text = "今日转圈红包已达上限，请更换软件继续领红包"
            postResetTip()
        } else if (window.limitFlag == 2) {
            redState = RedState.LIMIT
            progressText?.text = "转圈红包已达上限，请更换软件继续领红包"
            postResetTip()
        } else {
            circleControl?.start()
        }
    }

    /**
     * The avatar is hidden for every state; only COUNTDOWN restores it, through the countdown
     * animation's end listener. END shows the open animation and clears the tips, and any other
     * state shows nothing new.
     */
    fun applyRedState(state: RedState) {
        Logger2.logError("DevUser", "redState $state")
        avatarIcon?.visibility = View.GONE
        when (state) {
            RedState.COUNTDOWN -> {
                countdownAnim?.visibility = View.VISIBLE
                countdownAnim?.playAnimation()
            }

            RedState.END -> {
                openAnim?.visibility = View.VISIBLE
                openAnim?.playAnimation()
                hideRedTip()
            }

            else -> {
            }
        }
    }

    fun showRewardNotice(bean: RewardNoticeBean) {
        val rewardAmount = "${bean.rewardAmount}元"
        val rewardAmount1 = "${bean.rewardGold}金币"
        // A currencyType of 1 shows the gold amount; every other value shows the cash amount.
        showRewardAnim(if (bean.currencyType == 1) rewardAmount1 else rewardAmount)
    }

    /**
     * Synchronized with the destroyed check, so a destroyed window neither resumes nor registers
     * for network changes again.
     */
    @Synchronized
    override fun onResume() {
        if (this.destroyed)
            return
        super.onResume()
        NetworkUtils.addNetworkChangeObserver(this)
    }

    /**
     * Stops the timer so its callbacks stop touching views, and detaches from network changes.
     */
    override fun onDestroy() {
        super.onDestroy()
        circleControl?.stop()
        NetworkUtils.removeNetworkChangeObserver(this)
    }

    fun onFloatClick(view: View) {
        // A tap within 3000 ms of the previous one is ignored.
        val onf = ClickUtils.isFastDoubleClick(view, 3000)
        Log.e("红包悬浮球", "点击--->$onf redstate--->$redState")
        if (onf) return
        hideRedTip()
        if (redState == RedState.END) {
            if (!NetworkUtils.hasNetwork()) {
                ToastUtils.toast(R.string.common_no_network_tips)
                return
            }
            // Moving to LOADING makes later taps match neither branch until onReportResult
            // restarts the circle or sets LIMIT.
            redState = RedState.LOADING
            openAnim?.cancelAnimation()
            openAnim?.visibility = View.GONE
            avatarIcon?.visibility = View.VISIBLE
            val activity = activityRef?.get() as? Activity
            if (activity != null && !activity.isFinishing && activity is AppCompatActivity) {
                // Reports the total completed rounds, or 0 when there is no control.
                activity.reportRedCircles(circleControl?.completedRounds ?: 0) {
                    if (it is ReportState.ReportSuccess) {
                        onReportResult(true)
                        return@reportRedCircles
                    }
                    if (it is ReportState.Error) {
                        onReportResult(false)
                        return@reportRedCircles
                    }
                }
            }
            // Runs right after the request is issued, without waiting for its callback.
            postResetTip()
        } else if (redState == RedState.COUNTDOWN || redState == RedState.LIMIT || redState == RedState.ERROR) {
            // COUNTDOWN, LIMIT and ERROR notify the listener; LOADING and GUIDE only hide the
            // tips.
            clickListener?.onRewardClick(view)
            if (redState == RedState.LIMIT || redState == RedState.ERROR) {
                val activity = activityRef?.get() as? Activity
                if (activity != null && !activity.isFinishing && activity is AppCompatActivity) {
                    // Only a RedFloatConfig result rebuilds the circle; any other result leaves
                    // the current state as it is.
                    activity.getRedFloatConfig {
                        if (it is ReportState.RedFloatConfig)
                            initFloat(it.redFloatConfig)
                    }
                }
            }
        }
    }
}
