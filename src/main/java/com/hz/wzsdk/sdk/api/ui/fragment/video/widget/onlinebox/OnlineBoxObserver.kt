/*
 * Shows an online-time reward box on a video screen. At onCreate it reads the configured
 * thresholds and adds a box view to the parent layout. Once a second it then recomputes the box
 * state from two inputs: the time elapsed since todayFirstOnlineTime was first read, and
 * per-threshold claim flags in TodaySpUtils. The box reads "ready" when an unclaimed threshold has
 * passed, shows a mm:ss countdown to the first unclaimed threshold otherwise, and reads "finished"
 * when every threshold is claimed. Clicking the box opens OnlineBoxActivity with the start time
 * and the threshold list.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox

import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.util.ActivityHelper
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.ViewOnlineBoxBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 在线时长宝箱
 */
class OnlineBoxObserver : DefaultLifecycleObserver {
    /**
     * Set by either constructor; reading any of these before that throws IllegalStateException, as
     * Delegates.notNull does.
     */
    private var owner: LifecycleOwner by Delegates.notNull()
    private var activity: AppCompatActivity by Delegates.notNull()
    private var parentView: ConstraintLayout by Delegates.notNull()
    private var activityHelper: ActivityHelper by Delegates.notNull()

    /**
     * 设置的时间列表
     */
    private val timeList by lazy {
        val bean = DynamicConfig.instance.getConfig()
        val onlineTimeList = bean?.shortvideoapp?.onlineTimeList
        (onlineTimeList ?: emptyList()).map { item ->
            val minutes = try {
                // The configured value is taken as minutes: "5" becomes 5 * 60 * 1000 = 300000 ms.
                // A value that fails to parse becomes 0 and, like any negative value, is dropped
                // by the filter below.
                item.timeBoxSecond.toInt()
            } catch (e: Exception) {
                0
            }
            minutes * 60 * 1000L
        }.filter { it > 0 }
    }

    /**
     * 今日首次在线时间
     */
    private val todayFirstOnlineTime by lazy { System.currentTimeMillis() }

    /**
     * 布局
     */
    private val binding: ViewOnlineBoxBinding by lazy {
        // Inflated against parentView only for its layout params, without attaching; onCreate adds
        // the root itself.
        ViewOnlineBoxBinding.bind(
            activity.layoutInflater.inflate(
                R.layout.view_online_box,
                parentView,
                false
            )
        )
    }

    private val formatter by lazy {
        // UTC keeps the local offset out of the formatted remaining time, so 125000 ms prints as
        // "02:05".
        SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    constructor(activity: AppCompatActivity, parentView: ConstraintLayout) {
        this.parentView = parentView
        this.owner = activity
        this.activity = activity
        this.activityHelper = ActivityHelper(activity)
    }

    constructor(fragment: Fragment, parentView: ConstraintLayout) {
        this.parentView = parentView
        // viewLifecycleOwner throws if the fragment's view does not exist yet, so this constructor
        // needs a created view.
        this.owner = fragment.viewLifecycleOwner
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        this.activity = fragment.requireActivity() as AppCompatActivity
        this.activityHelper = ActivityHelper(fragment)
    }

    private fun findTimeAvailable(time: Long): Long? {
        // Returns the first threshold, in list order, that has passed and is unclaimed. With
        // [300000, 600000] and 420000 ms used, and 300000 unclaimed, this gives 300000.
        return timeList.firstOrNull { it <= time && !isRewardOpen(it) }
    }

    private fun getFirstAvailable(): Int? {
        val time = timeList.firstOrNull { !isRewardOpen(it) }
        // indexOf gives the first equal entry, so duplicate thresholds map to the same index.
        return time?.let { timeList.indexOf(it) }
    }

    private fun hasAvailable(): Boolean {
        return timeList.any { !isRewardOpen(it) }
    }

    private fun isRewardOpen(time: Long): Boolean {
        // The key is the threshold in milliseconds, such as today_online_coin_300000; any
        // non-empty stored value counts as claimed.
        return TodaySpUtils.getString("today_online_coin_${time}", "")!!.isNotEmpty()
    }

    private fun setRewardOver() {
        binding.lovVideoOnline.visibility = GONE
        binding.ivOnlineBox.visibility = VISIBLE
        binding.tvVideoOnlineCountdown.text = "已领完"
    }

    private fun setRewardReady() {
        binding.lovVideoOnline.visibility = VISIBLE
        binding.ivOnlineBox.visibility = GONE
        binding.tvVideoOnlineCountdown.text = "可领取"
    }

    private fun setRewardWait(time: Long) {
        binding.lovVideoOnline.visibility = GONE
        binding.ivOnlineBox.visibility = VISIBLE
        binding.tvVideoOnlineCountdown.text = formatter.format(Date(time))
    }

    /**
     * 每秒在主线程执行一次 block，直到协程被取消
     */
    private fun startLoop(block: () -> Unit) {
        // Runs in the owner's scope (the view lifecycle when built from a fragment), so it stops
        // when that owner is destroyed or the job is cancelled.
        job = owner.lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                if (!isActive) break
                // The delay comes first, so the first state update lands one second after
                // onCreate; until then the layout's default state shows.
                delay(1000)
                // Each view update is posted to the main thread because the loop itself runs on
                // the IO dispatcher.
                launch(Dispatchers.Main) {
                    block()
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // With no valid thresholds, nothing is added, no click handler is set and no loop starts.
        if (timeList.isEmpty()) return
        parentView.addView(binding.root)
        if (!hasAvailable()) {
            setRewardOver()
            return
        }
        val rl = binding.rlVideoOnline
        rl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A one-second debounce, timed per view through the stored last-click time.
            if (currentTimeMillis - rl.getLastClickTime() >= 1000) {
                rl.setLastClickTime(currentTimeMillis)
                it as RelativeLayout
                activityHelper.launch(
                    Intent(activity, OnlineBoxActivity::class.java).apply {
                        putExtra("start_time", todayFirstOnlineTime)
                        putExtra("time_list", timeList.toLongArray())
                    }
                )
            }
        }
        startLoop {
            // Elapsed time counts from the first read of todayFirstOnlineTime, which is a lazy
            // value held by this instance.
            val usedTime = System.currentTimeMillis() - todayFirstOnlineTime
            val time = findTimeAvailable(usedTime)
            if (time != null) {
                setRewardReady()
                return@startLoop
            }
            val index = getFirstAvailable()
            if (index == null) {
                setRewardOver()
                return@startLoop
            }
            if (hasAvailable()) {
                // Remaining time is the threshold minus the time used, clamped at zero. For a
                // 600000 ms threshold with 420000 ms used, 180000 ms shows as "03:00".
                setRewardWait(
                    (timeList[index] - usedTime).coerceAtLeast(0L)
                )
                return@startLoop
            }
            job?.cancel()
            setRewardOver()
        }
    }

    /**
     * Holds the loop started by startLoop, so the update callback can cancel it.
     */
    private var job: Job? = null
}
