/*
 * Shows a countdown badge on a video screen that becomes claimable once a configured interval has
 * passed since the current timing round began; a click then requests the reward, and a success
 * shows a slide-in panel with the stored claim count and a tiered coin-income bonus. The observer
 * must be added to a lifecycle: onCreate adds both views, wires the click handler and starts a
 * loop that recomputes the remaining time every second from todayFirstOnlineTime. The claim count
 * and limit flag are stored through TodaySpUtils. A success or cancel restarts the timer, while a
 * limit or error sets the flag, cancels the loop and hides both views.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.wzsdk.architecture.extension.TextMessageHelper
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.launchDelayed
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoAndReceive
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.ViewLayoutVideoFdBinding
import com.hz.wzsdk.sdk.databinding.ViewLayoutVideoFdPerBinding
import app.util2.dpToPx
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 视频页在线福袋：倒计时结束后可点击领取，领取成功后展示金币收益加成提示
 */
internal class VideoFdObserver : DefaultLifecycleObserver {

    companion object {
        /**
         * Keys under which TodaySpUtils keeps the claim count and the limit flag.
         */
        const val VIDEO_FD_COUNT = "video_fd_count"
        const val VIDEO_FD_LIMIT = "video_fd_limit"
    }

    /**
     * Job of the one-second loop. Only stop() cancels it explicitly; otherwise it ends with the
     * owner's lifecycleScope.
     */
    private var job: Job? = null

    /**
     * These delegates are assigned by both constructors, so every later read finds a value.
     */
    private var owner: LifecycleOwner by Delegates.notNull()
    private var activity: AppCompatActivity by Delegates.notNull()
    private var parentView: ConstraintLayout by Delegates.notNull()

    constructor(activity: AppCompatActivity, parentView: ConstraintLayout) {
        this.parentView = parentView
        this.owner = activity
        this.activity = activity
    }

    /**
     * viewLifecycleOwner throws unless the fragment's view exists, so this must be built after the
     * view is created; the cast fails if the host is not an AppCompatActivity.
     */
    constructor(fragment: Fragment, parentView: ConstraintLayout) {
        this.parentView = parentView
        this.owner = fragment.viewLifecycleOwner
        this.activity = fragment.requireActivity() as AppCompatActivity
    }

    // 配置单位：秒，此处换算为毫秒
    private val nextOnlineTime by lazy {
        // A null config at any level yields 0, which makes onCreate return early. For example, 300
        // seconds gives 300000 ms.
        val config = DynamicConfig.config
        (config?.appIn?.video?.shortvideotimegiftsecond ?: 0) * 1000L
    }

    /**
     * Start of the current timing round. It is set at construction and reset by setFdCount and
     * resetFdCount, and the loop measures elapsed time against it.
     */
    private var todayFirstOnlineTime = System.currentTimeMillis()

    private fun getFdCount() = TodaySpUtils.getInt(VIDEO_FD_COUNT, 0)
    private fun isLimit() = TodaySpUtils.getBoolean(VIDEO_FD_LIMIT, false)
    /**
     * Zeroes the stored count, so the next success shows a count of 1, and restarts the countdown.
     */
    private fun resetFdCount() {
        todayFirstOnlineTime = System.currentTimeMillis()
        TodaySpUtils.putInt(VIDEO_FD_COUNT, 0)
    }

    /**
     * Increments the stored count, for example from 2 to 3, and starts a new countdown round from
     * now.
     */
    private fun setFdCount() {
        todayFirstOnlineTime = System.currentTimeMillis()
        val cnt = getFdCount() + 1
        TodaySpUtils.putInt(VIDEO_FD_COUNT, cnt)
    }

    private fun setLimit() {
        TodaySpUtils.putBoolean(VIDEO_FD_LIMIT, true)
    }

    /**
     * Slides the bonus panel in from 135 dp to its resting place, making it visible first. When it
     * ends, it schedules outAnimator after a delay of 3 on the activity's lifecycleScope.
     */
    private val inAnimator by lazy {

        //动画效果，从右侧划入
        ObjectAnimator.ofFloat(
            preBinding.root,
            "translationX",
            activity.dpToPx(135) * 1.0f,
            0f
        ).apply {
            duration = 500
            interpolator = FastOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    preBinding.root.isVisible = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    launchDelayed(activity.lifecycleScope, 3) {
                        outAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
    }
    /**
     * Reverses inAnimator's motion and hides the panel when it finishes, so the next inAnimator
     * run starts from a hidden view.
     */
    private val outAnimator by lazy {

        //消失动画效果，从右侧划出
        ObjectAnimator.ofFloat(
            preBinding.root,
            "translationX",
            0f,
            activity.dpToPx(135) * 1.0f
        ).apply {
            duration = 500
            interpolator = FastOutLinearInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    preBinding.root.isGone = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
    }
    private val inflater by lazy { LayoutInflater.from(activity) }

    /**
     * Inflated without attaching, so the view joins parentView only when onCreate adds it.
     */
    private val binding by lazy {
        ViewLayoutVideoFdBinding.bind(
            inflater.inflate(
                R.layout.view_layout_video_fd,
                parentView,
                false
            )
        )
    }

    private val preBinding by lazy {
        ViewLayoutVideoFdPerBinding.bind(
            inflater.inflate(
                R.layout.view_layout_video_fd_per,
                parentView,
                false
            )
        )
    }
    private val formatter by lazy { SimpleDateFormat("mm:ss", Locale.getDefault()) }

    // 领取在线奖励
    private fun getOnlineReward() {
        // The "#1" suffix is part of the requested reward point. Results whose rewardPoint is null
        // or lacks the key are ignored.
        activity.getRewardInfoAndReceive(
            RewardPointEnum.SHORTVIDEOSINGLEGIFT.key + "#1",
            AdPlaceEnum.ShortVideoInfo.key,
            0
        ) {
            if (it.rewardPoint?.contains(RewardPointEnum.SHORTVIDEOSINGLEGIFT.key) != true) return@getRewardInfoAndReceive
            when (it) {
                is RewardResult.Success -> {
                    // The count must be saved before showPreFdView, because that method reads it
                    // back.
                    setFdCount()
                    showPreFdView()
                }
                is RewardResult.Cancel -> {
                    resetFdCount()
                }
                is RewardResult.Limit -> {
                    // Limit and Error both persist the limit flag, so later onCreate calls
                    // return before adding any view.
                    stop()
                }
                is RewardResult.Error -> {
                    stop()
                }
                else -> {}
            }
        }
    }

    /**
     * The panel is added hidden; inAnimator makes it visible when it starts.
     */
    private fun initPreFdView() {
        parentView.addView(preBinding.root)
        preBinding.root.isGone = true
    }

    private fun setRewardReady() {
        binding.lovVideoFd.isVisible = true
        binding.ivVideoFd.isGone = true
        // This exact text marks the claimable state, and the click handler compares against it.
        binding.tvVideoFdCountdown.text = "可领取"

    }

    private fun setRewardWait(time: Long) {
        binding.lovVideoFd.isGone = true
        binding.ivVideoFd.isVisible = true
        // The remaining milliseconds are shown as total minutes and seconds. For example, 90000 ms
        // shows 01:30.
        val s = String.format(Locale.getDefault(), "%02d:%02d", time / 60_000L, time / 1000L % 60L)
        binding.tvVideoFdCountdown.text = s
    }

    private fun showPreFdView() {
        // Coercing to at least 1 avoids showing 0. Tiers: a count of 5 shows +5%, and 12 falls to
        // else and shows +10%.
        val cnt = getFdCount().coerceAtLeast(1)
        preBinding.tvVideoFdCount.text = cnt.toString()
        when (cnt) {
            1 -> {
                preBinding.tvVideoFdPer.text = "金币收益+1%"
            }
            2, 3 -> {
                preBinding.tvVideoFdPer.text = "金币收益+3%"
            }
            4, 5 -> {
                preBinding.tvVideoFdPer.text = "金币收益+5%"
            }
            6, 7 -> {
                preBinding.tvVideoFdPer.text = "金币收益+7%"
            }
            8, 9 -> {
                preBinding.tvVideoFdPer.text = "金币收益+9%"
            }
            else -> {
                preBinding.tvVideoFdPer.text = "金币收益+10%"
            }
        }
        inAnimator.start()
    }

    // 每秒在主线程执行一次 block
    private fun startLoop(block: () -> Unit) {
        // Runs on Dispatchers.Default. The first tick comes after one second, then one tick
        // follows each second, and cancellation takes effect at delay.
        job = owner.lifecycleScope.launch(Dispatchers.Default) {
            if (!isActive) return@launch
            delay(1000)

            while (true) {
                // Each tick posts block to the main thread as a child coroutine, because block
                // touches views.
                launch(Dispatchers.Main) { block() }
                if (!isActive) return@launch
                delay(1000)
            }
        }
    }

    /**
     * Setting the limit flag first means later onCreate calls return before adding any view.
     */
    private fun stop() {
        setLimit()
        job?.cancel()
        binding.root.isGone = true
        preBinding.root.isGone = true
    }

    /**
     * With the interval at 0 or the limit flag set, nothing is added and no loop starts.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (nextOnlineTime == 0L) return // 后台配置关闭领取
        if (isLimit()) return // 当前已达次数限制
        parentView.addView(binding.root)
        initPreFdView()
        val rlVideoFd = binding.rlVideoFd
        rlVideoFd.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            // Clicks within 1000 ms of the last accepted one are ignored.
            if (clickTime - rlVideoFd.getLastClickTime() < 1_000L) return@setOnClickListener
            rlVideoFd.setLastClickTime(clickTime)
            val time = binding.tvVideoFdCountdown.text
            // Any countdown text, such as "00:45", means the reward is not ready yet.
            if (time != "可领取") {
                TextMessageHelper.showToast(activity, "福袋正在准备中")
                return@setOnClickListener
            }
            getOnlineReward()
        }
        startLoop {
            // 距本轮计时起点经过的时间
            val usageTime = System.currentTimeMillis() - todayFirstOnlineTime
            // 距离下一次领取的时间
            val waitTime = nextOnlineTime - usageTime
            // Example: with nextOnlineTime 60000 and 15000 ms elapsed, waitTime is 45000 and the
            // badge shows 00:45. Once 60000 ms have elapsed, the badge switches to ready and stays
            // ready until a result restarts the round.
            if (waitTime > 0L) {
                val diffTime = waitTime.coerceAtLeast(0L)
                setRewardWait(diffTime)
            } else {
                setRewardReady()
            }
        }
    }
}
