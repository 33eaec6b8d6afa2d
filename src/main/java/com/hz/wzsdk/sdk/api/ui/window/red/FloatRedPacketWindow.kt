/*
 * Drives a floating red-packet window that runs a progress circle, counts finished rounds and
 * reports them to the view model. Config from the view model's redFloatConfigState goes to two
 * places. updateRedInfo rebuilds a RedCircleControl from it. updateRewardReport either restarts
 * the circle or requests a reward notice for the completed rounds. Round callbacks update the
 * "n/circleNum" label and move redState between COUNTDOWN and END. A click in END reports the
 * rounds and switches to LOADING, while other states hand the click to the caller's callback;
 * network reconnects stop the circle and refetch config.
 */
package com.hz.wzsdk.sdk.api.ui.window.red

import android.animation.Animator
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.device.info.Logger2
import com.hz.lib.xutil.common.ClickUtils
import com.hz.lib.xutil.common.NetworkChangeReceiver
import com.hz.lib.xutil.data.SPUtils
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.lib.xutil.net.NetworkUtils
import com.hz.lib.xutil.system.DeviceUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.appViewModels
import com.hz.wzsdk.architecture.extension.startCountdown
import com.hz.wzsdk.implarchitecture.base.window.BaseWindow
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.entity.RewardNoticeBean
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardNotice
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.entity.RedFloatWindowBean
import com.hz.wzsdk.sdk.api.module.window.red.FloatRedWindowView
import com.hz.wzsdk.sdk.api.module.window.red.RedCircleControl
import com.hz.wzsdk.sdk.databinding.LayoutWindowRedBinding

/**
 * Registers itself as a network observer at construction and again on each resume, and removes
 * itself in onDestroy.
 */
class FloatRedPacketWindow(activity: AppCompatActivity) : BaseWindow(activity), NetworkChangeReceiver.NetStateChangeObserver {
    /**
     * Taken from the root view's context rather than the constructor argument, so it needs
     * rootView to exist; the cast throws if that context is not an AppCompatActivity.
     */
    private val activity by lazy { rootView.context as AppCompatActivity }
    private val viewModel by activity.appViewModels<FloatRedPacketViewModel>()
    private val binding by lazy { LayoutWindowRedBinding.bind(rootView) }

    /**
     * Key under which the count of finished cycles is kept in TodaySpUtils; read at construction
     * and rewritten by incrementTodayTimes.
     */
    private val timesKey = "TODAYTIMES"
    /**
     * Starts as LIMIT, so a click before any config arrives goes to clickCallback and triggers a
     * config fetch.
     */
    private var redState = FloatRedWindowView.RedState.LIMIT
    private var clickCallback: (View) -> Unit = {}
    
    private var todayTimes = TodaySpUtils.getInt(timesKey, 0)
    /**
     * Shared limit: circle tips show only while todayTimes is below it, and the click prompt only
     * for the first five counts stored in SPUtils.
     */
    private val maxTips = 5
    private var tipCount = 0
    private var circleControl: RedCircleControl? = null
    private var destroyed = false

    init {
        NetworkUtils.addNetworkChangeObserver(this)
    }

    /**
     * The connected flag is not consulted: any reconnect stops the running circle and both
     * animation views, then refetches config, which reaches updateRedInfo and rebuilds the circle.
     */
    override fun onConnect(connected: Boolean) {
        circleControl?.stop()
        binding.lavAnim1.cancelAnimation()
        binding.lavAnim2.cancelAnimation()
        viewModel.getRedFloatConfig()
    }

    override fun onDisconnect() {
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {}

    /**
     * Synchronized and guarded by destroyed; re-adds the network observer that onDestroy removes.
     */
    @Synchronized
    override fun onResume() {
        if (destroyed) return
        super.onResume()
        NetworkUtils.addNetworkChangeObserver(this)
    }

    /**
     * flag is true when the latest config carries a limitFlag. Without one, the existing circle is
     * simply restarted; with one, the completed rounds go out as a reward request. Example:
     * completedRounds 6 and circleNum 3 send the point key suffixed "#6" with the second argument
     * true, since 6 % 3 == 0; with no circle yet, rounds defaults to 1.
     */
    private fun updateRewardReport(flag: Boolean) {
        if (!flag) {
            circleControl?.start()
            return
        }
        val floatBean = viewModel.getFloatBean() ?: return
        val rounds = circleControl?.completedRounds ?: 1
        activity.getRewardNotice(
            RewardPointEnum.RedFloatReward.key + "#" + rounds,
            rounds % floatBean.circleNum == 0,
            AdPlaceEnum.FloatRewardAd.key
        ) {
            AppLogger.warn("getRewardNotice-----callback-----$it")
            // Results are acted on only when their rewardPoint names the float reward, so results
            // for other points are ignored. Success, Cancel and RewardNotice restart the circle;
            // Disable, Limit and Error do not, switching to LIMIT with the 去赚钱 label so the next
            // click refetches config.
            when (it) {
                is RewardResult.Success -> {
                    if (it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        hideRedTipText()
                        circleControl?.start()
                    }
                }

                is RewardResult.RewardNotice -> {
                    if (it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        showRewardNotice(it.rewardNotice)
                        circleControl?.start()
                    }
                }

                is RewardResult.Cancel -> {
                    if (it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        hideRedTipText()
                        circleControl?.start()
                    }
                }

                is RewardResult.Disable -> {
                    if (it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        redState = FloatRedWindowView.RedState.LIMIT
                        binding.tvCircleProgress.text = "去赚钱"
                        hideRedTipText()
                    }
                }

                is RewardResult.Limit -> {
                    if (it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        redState = FloatRedWindowView.RedState.LIMIT
                        binding.tvCircleProgress.text = "去赚钱"
                        hideRedTipText()
                    }
                }

                is RewardResult.Error -> {
                    if (it.rewardPoint?.contains(RewardPointEnum.RedFloatReward.key) == true) {
                        redState = FloatRedWindowView.RedState.LIMIT
                        binding.tvCircleProgress.text = "去赚钱"
                        hideRedTipText()
                    }
                }

                else -> {}
            }
        }
    }

    private fun showRewardNotice(bean: RewardNoticeBean) {
        // currencyType 1 shows rewardGold in 金币; any other type shows rewardAmount in 元, e.g. 0.3
        // becomes "+0.3元" via showRewardText.
        showRewardText(if (bean.currencyType == 1) "${bean.rewardGold}金币" else "${bean.rewardAmount}元")
    }

    private fun updateRedInfo(bean: RedFloatWindowBean?) {
        // The ban check comes first, so a banned module shows LIMIT even when a bean arrived; a
        // null bean maps to ERROR. Both states make the next click refetch config.
        if (BlackManager.isModuleBanned(BlackManager.BanModule.FLOAT_RED)) {
            redState = FloatRedWindowView.RedState.LIMIT
            binding.tvCircleProgress.text = "去赚钱"
            hideRedTipText()
        } else if (bean == null) {
            Log.e("悬浮球红包", "getRedInfoResult()---> null")
            redState = FloatRedWindowView.RedState.ERROR
            binding.tvCircleProgress.text = "去赚钱"
            hideRedTipText()
        } else {
            binding.tvCircleProgress.visibility = View.VISIBLE
            binding.rlFloatHeader.visibility = View.VISIBLE
            // The previous control is stopped before being replaced by one built from this bean's
            // circleTime multiplied by 1000 and its circleNum.
            circleControl?.stop()
            circleControl = RedCircleControl(bean.circleTime * 1000, binding.progressBar, object : RedCircleControl.Callback {
                override fun onRoundComplete(rounds: Int) {
                    // Maps the running round count onto 1..circleNum: with circleNum 3, rounds 4,
                    // 5, 6 show 1/3, 2/3, 3/3. Reaching circleNum ends the cycle (click prompt,
                    // daily count, END state awaiting a click); other rounds play the countdown
                    // animation and report the count at once.
                    val real = rounds % bean.circleNum
                    val percent = if (real == 0) bean.circleNum else real
                    binding.tvCircleProgress.text = "$percent/${bean.circleNum}"
                    if (percent == bean.circleNum) {
                        triggerVibrate()
                        incrementTodayTimes()
                        redState = FloatRedWindowView.RedState.END
                        onRedStateChanged(redState)
                    } else {
                        onRedStateChanged(FloatRedWindowView.RedState.COUNTDOWN)
                        viewModel.reportCircles(rounds)
                    }
                }

                override fun onStart(rounds: Int) {
                    // rounds % circleNum == 1 marks the first round of each cycle, e.g. rounds 1
                    // and 4 for circleNum 3, which is when the cycle tip may show.
                    if (rounds % bean.circleNum == 1) {
                        showCircleTip(bean.circleNum)
                    }
                    // The label shows rounds already finished, so round 4 with circleNum 3 starts
                    // at 0/3.
                    val percent = (rounds - 1) % bean.circleNum
                    binding.tvCircleProgress.text = "$percent/${bean.circleNum}"
                    redState = FloatRedWindowView.RedState.COUNTDOWN
                }
            })
            // limitFlag 1 and 2 leave the new control built but unstarted and show the limit text;
            // any other value starts the circle.
            if (bean.limitFlag == 1) {
                redState = FloatRedWindowView.RedState.LIMIT
                binding.tvCircleProgress.text = "今日转圈红包已达上限，请更换软件继续领红包"
                hideRedTipText()
            } else if (bean.limitFlag == 2) {
                redState = FloatRedWindowView.RedState.LIMIT
                binding.tvCircleProgress.text = "转圈红包已达上限，请更换软件继续领红包"
                hideRedTipText()
            } else {
                circleControl?.start()
            }
        }

    }

    private fun onWindowClick(view: View?) {
        // Fast double clicks are dropped before anything else, and every other click hides the
        // tips.
        val doubleClick = ClickUtils.isFastDoubleClick(view)
        AppLogger.infoTagged("红包悬浮球", "点击--->$doubleClick redstate--->$redState")
        if (doubleClick) return
        hideTips()
        // END with network switches to LOADING and reports the completed rounds (0 with no
        // control). LOADING matches no branch, so further clicks do nothing until the state
        // changes. Without network the state stays END so the user can retry.
        if (redState == FloatRedWindowView.RedState.END) {
            if (NetworkUtils.hasNetwork()) {
                redState = FloatRedWindowView.RedState.LOADING
                binding.lavAnim1.cancelAnimation()
                binding.lavAnim1.visibility = View.GONE
                binding.avIcon.visibility = View.VISIBLE
                val rounds = circleControl?.completedRounds ?: 0
                viewModel.reportCircles(rounds)
                hideRedTipText()
            } else {
                ToastUtils.toast(R.string.common_no_network_tips)
            }
        } else if (redState == FloatRedWindowView.RedState.COUNTDOWN ||
            redState == FloatRedWindowView.RedState.LIMIT ||
            redState == FloatRedWindowView.RedState.ERROR
        ) {
            // The caller's callback gets the click in COUNTDOWN, LIMIT and ERROR; only the last
            // two also refetch config.
            clickCallback(view!!)
            if (redState == FloatRedWindowView.RedState.LIMIT || redState == FloatRedWindowView.RedState.ERROR) {
                viewModel.getRedFloatConfig()
            }
        }
    }

    /**
     * The parameter shadows the field, so COUNTDOWN calls do not change the stored state. The icon
     * is hidden first; the lavAnim2 end listener in bindListeners brings it back when the
     * countdown animation finishes.
     */
    private fun onRedStateChanged(redState: FloatRedWindowView.RedState) {
        Logger2.logError("ADoe", "redState $redState")
        binding.avIcon.visibility = View.GONE
        when (redState) {
            FloatRedWindowView.RedState.COUNTDOWN -> {
                binding.lavAnim2.visibility = View.VISIBLE
                binding.lavAnim2.playAnimation()
            }
            FloatRedWindowView.RedState.END -> {
                binding.lavAnim1.visibility = View.VISIBLE
                binding.lavAnim1.playAnimation()
                hideTips()
            }

            else -> {}
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_window_red
    }

    /** 隐藏 提示 */
    private fun hideTips() {
        binding.tvTips.visibility = View.GONE
        binding.lavAnim3.visibility = View.GONE
        if (binding.lavAnim3.isAnimating) {
            binding.lavAnim3.cancelAnimation()
        }
        // Records in TodaySpUtils that tips were dismissed; this class writes the flag but does
        // not read it.
        TodaySpUtils.putBoolean("redFloadIsTips", true)
    }

    /**
     * INVISIBLE rather than GONE keeps the text's space in the layout, so neighbouring views do
     * not shift.
     */
    private fun hideRedTipText() {
        binding.tvRedTip.text = ""
        binding.tvRedTip.visibility = View.INVISIBLE
    }

    private fun showCircleTip(c: Int) {
        // Shows the 转N圈领大红包 tip only while todayTimes is below maxTips; a 3000 countdown on the
        // activity's lifecycleScope clears the red tip text when it reports 0.
        if (todayTimes < maxTips) {
            binding.llRedTip.visibility = View.VISIBLE
            binding.tvTips.text = "转${c}圈领大红包"
            startCountdown(activity.lifecycleScope, 3000) {
                if (it == 0) {
                    hideRedTipText()
                }
            }
        }
    }

    private fun incrementTodayTimes() {
        // Re-reads the stored count before adding one, so the field follows storage; e.g. stored 2
        // becomes 3 both in todayTimes and in TodaySpUtils.
        todayTimes = TodaySpUtils.getInt(timesKey, 0) + 1
        TodaySpUtils.putInt(timesKey, todayTimes)
    }

    /** 开始震动提醒 */
    private fun triggerVibrate() {
        // Counts prompts in SPUtils, not TodaySpUtils: only count 0 vibrates, and counts 0 to 4
        // show the 点击领红包 prompt; from count 5 on it returns early and shows nothing.
        val count = SPUtils.getInt("red_float_vibrator_count", 0)
        if (count < maxTips) {
            if (count < 1) {
                DeviceUtils.vibratorLong()
            }
            SPUtils.putInt("red_float_vibrator_count", count + 1)
        } else {
            return
        }
        binding.llRedTip.visibility = View.VISIBLE
        binding.tvTips.text = "点击领红包"
    }

    fun setClickCallback(block: (View) -> Unit) {
        this.clickCallback = block
    }

    fun setTipCount(size: Int) {
        // Stores the size and hides the tip text and its animation.
        this.tipCount = size
        binding.tvTips.visibility = View.GONE
        binding.lavAnim3.visibility = View.GONE
    }

    override fun bindListeners() {
        setOnWindowClickListener { view ->
            onWindowClick(view)
        }
        // The end handler hides the countdown animation and restores the icon, so each COUNTDOWN
        // round plays it once.
        binding.lavAnim2.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                binding.lavAnim2.visibility = View.GONE
                binding.avIcon.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    fun showRewardText(strRewardText: String) {
        // The text is prefixed with + and floats via anim_paopao; the view goes INVISIBLE when the
        // animation ends, ready for the next reward.
        binding.tvRewardAnim.visibility = View.VISIBLE
        binding.tvRewardAnim.text = "+${strRewardText}"
        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_paopao)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation) {
                binding.tvRewardAnim.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(p0: Animation) {
            }

            override fun onAnimationStart(p0: Animation) {
            }

        })
        binding.tvRewardAnim.startAnimation(animation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer added in init and onResume.
        NetworkUtils.removeNetworkChangeObserver(this)
    }

    override fun initData() {
        viewModel.initOnce()
        // Two observers on the same config state: the first chooses between restarting the circle
        // and requesting a reward, the second rebuilds the circle from the bean.
        viewModel.redFloatConfigState.observe(activity) {
            updateRewardReport(it?.limitFlag != null)
        }
        viewModel.redFloatConfigState.observe(activity) { updateRedInfo(it) }
    }

}
