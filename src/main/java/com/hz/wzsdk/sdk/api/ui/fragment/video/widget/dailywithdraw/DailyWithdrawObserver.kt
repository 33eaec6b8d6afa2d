/*
 * Shows a daily "watch N videos to withdraw" progress widget inside a host layout and drives the
 * reward and withdrawal dialogs from a per-day video counter. Video changes arrive through the
 * shared companion event stream, which is observed only between onResume and onPause. Each event
 * raises the counter kept in TodaySpUtils, which may open a reward dialog at a configured
 * threshold or the withdrawal dialog at the target. The withdrawal request goes through the
 * activity-scoped DailyWithdrawViewModel, and its result is handled by the observer registered in
 * onCreate. That result can reset the counter or set the daily limit flag that turns the widget
 * off.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.widget.dailywithdraw

import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewmodel.CreationExtras

import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.wzsdk.architecture.extension.TextMessageHelper
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.appViewModelFactory
import com.hz.wzsdk.architecture.extension.appViewModelStore
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.event.EventLiveData
import com.hz.wzsdk.implarchitecture.event.postUnitValue
import com.hz.wzsdk.implarchitecture.reward.GoldCoinFlyObserver
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.formatFloat
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoSingle
import com.hz.wzsdk.implarchitecture.reward.getRewardSingle
import com.hz.wzsdk.implarchitecture.reward.showRewardAd
import com.hz.wzsdk.implarchitecture.userinfo.UserInfo
import com.hz.wzsdk.implarchitecture.userinfo.UserInfoState
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoActivity
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.report.ReportViewModel
import com.hz.wzsdk.sdk.api.ui.fragment.video.dialog.DailyRewardInfoDialog
import com.hz.wzsdk.sdk.api.ui.fragment.video.dialog.DailyRewardResultDialog
import com.hz.wzsdk.sdk.api.ui.fragment.video.dialog.DailyWithdrawDialog
import com.hz.wzsdk.sdk.api.ui.fragment.video.dialog.WithdrawResultDialog
import com.hz.wzsdk.sdk.databinding.ViewDailyWithdrawBinding
import com.hz.wzsdk.userlogin.LoginState
import com.hz.wzsdk.userlogin.mobile.loginWithMobile
import com.hz.wzsdk.userlogin.wechat.loginWithWechat

import kotlin.math.min
import kotlin.properties.Delegates

class DailyWithdrawObserver : DefaultLifecycleObserver {

    private var owner: LifecycleOwner by Delegates.notNull()
    private var activity: AppCompatActivity by Delegates.notNull()
    private var parentView: ConstraintLayout by Delegates.notNull()

    /**
     * Scoped to the activity, so every caller that asks this activity for DailyWithdrawViewModel
     * shares the same instance and its dailyWithdrawState.
     */
    private val model by lazy {
        ViewModelProviders.of(activity)[DailyWithdrawViewModel::class.java]
    }
    /**
     * Built from the store and factory the application extensions return, not from the activity's
     * own store.
     */
    private val reportModel: ReportViewModel by lazy {
        val application = activity.application
        ViewModelProvider(application.appViewModelStore(), application.appViewModelFactory(), CreationExtras.Empty)[ReportViewModel::class.java]
    }

    /**
     * Number of videos needed before a withdrawal. It falls back to 0 when any config level is
     * missing, and 0 disables the widget in both onCreate and videoChange.
     */
    private val withdrawNum: Int by lazy {
        DynamicConfig.instance.config?.appIn?.actionCash?.actionCashNum ?: 0
    }

    /**
     * Reward thresholds strictly below withdrawNum, sorted ascending. For example, passes of 10, 3
     * and 5 with withdrawNum 10 give [3, 5]. An empty list also disables the widget, even when
     * withdrawNum is positive.
     */
    private val rewardNumList by lazy {
        DynamicConfig.instance.config?.appIn?.actionCash?.actionCashPass.orEmpty()
            .map { it.actionCashPassNum }.filter { it < withdrawNum }.sortedBy { it }
    }

    /**
     * Inflated with parentView for layout params but not attached. onCreate adds it, so the first
     * access must come after a constructor has set activity and parentView.
     */
    private val binding by lazy {
        ViewDailyWithdrawBinding.bind(LayoutInflater.from(activity).inflate(R.layout.view_daily_withdraw, parentView, false))
    }

    /**
     * Reads viewLifecycleOwner, so the fragment's view must already exist. requireActivity() must
     * also return an AppCompatActivity, or the cast throws.
     */
    constructor(fragment: Fragment, parentView: ConstraintLayout) {
        this.parentView = parentView
        this.owner = fragment.viewLifecycleOwner
        this.activity = fragment.requireActivity() as AppCompatActivity
    }

    constructor(activity: AppCompatActivity, parentView: ConstraintLayout) {
        this.parentView = parentView
        this.owner = activity
        this.activity = activity
    }

    /**
     * Once set to true after a status-3 response, onCreate no longer adds the widget and
     * videoChange stops counting.
     */
    private var dailyWithdrawLimit: Boolean
        get() = TodaySpUtils.getBoolean(DAILY_WITHDRAWAL_LIMIT, false)
        set(value) = TodaySpUtils.putBoolean(DAILY_WITHDRAWAL_LIMIT, value)
    /**
     * The setter clamps only the upper end to withdrawNum, so callers that increment cannot push
     * the stored count past the target.
     */
    private var dailyWithdrawVideoNum: Int
        get() = TodaySpUtils.getInt(DAILY_WITHDRAWAL_VIDEO_NUM, 0)
        set(value) = TodaySpUtils.putInt(DAILY_WITHDRAWAL_VIDEO_NUM, min(value, withdrawNum))


    /**
     * 领取数量奖励
     */
    private fun showDailyRewardDialog() {
        // Results whose rewardPoint lacks the daily key are dropped without touching the counter.
        activity.getRewardInfoSingle("${RewardPointEnum.DailyWithdrawReward.key}#1", false) { result ->
            if (result.rewardPoint?.contains(RewardPointEnum.DailyWithdrawReward.key) != true) {
                return@getRewardInfoSingle
            }
            // Any result other than RewardInfo undoes the increment, so the same threshold can
            // trigger again. For example, a count of 3 falls back to 2, and the next video brings
            // it to 3 again.
            when (result) {
                is RewardResult.RewardInfo -> {
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
                    dailyRewardInfoDialog = DailyRewardInfoDialog()
                    dailyRewardInfoDialog?.addArguments("rewardGold" to result.rewardInfo.showRewardGold)
                    // The button plays a rewarded ad. On close, it claims the reward with the sign
                    // from the info call and 1 or 0 for a complete or partial view. Only a success
                    // carrying the daily key shows the result dialog and sends the report, and an
                    // ad failure just dismisses this dialog.
                    dailyRewardInfoDialog?.setGetClickListener { dialog ->
                        showRewardAd(activity, AdPlaceEnum.DailyWithdraw.key, 0, adClose = { playComplete ->
                            activity.getRewardSingle("${RewardPointEnum.DailyWithdrawReward.key}#1", result.rewardInfo.rewardSign, if (playComplete) 1 else 0) { rewardResult ->
                                if (rewardResult is RewardResult.Success && rewardResult.rewardPoint?.contains(RewardPointEnum.DailyWithdrawReward.key) == true) {
                                    // A missing gold amount becomes an empty string.
                                    showDailyRewardResultDialog(rewardResult.resultInfo.showRewardGold ?: "")
                                    reportModel.reportDailyWithdraw()
                                }
                            }
                        }, adFail = { dialog.dismissAllowingStateLoss() })
                    }
                    // Giving up returns the video that was counted toward this threshold.
                    dailyRewardInfoDialog?.setCloseListener {
                        dailyWithdrawVideoNum--
                        updateWithdrawProgress()
                        TextMessageHelper.showToast(activity, "放弃领奖，这个视频白刷啦！")
                    }
                    dailyRewardInfoDialog?.show(activity.supportFragmentManager)
                }
                else -> {
                    dailyWithdrawVideoNum--
                    updateWithdrawProgress()
                }
            }
        }
    }

    /**
     * The four dialog fields let videoChange skip counting while any of these dialogs is resumed.
     */
    private var dailyRewardInfoDialog: DailyRewardInfoDialog? = null

    private fun showDailyRewardResultDialog(rewardGold: String) {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
        dailyRewardResultDialog = DailyRewardResultDialog()
        dailyRewardResultDialog?.addArguments("rewardGold" to rewardGold)
        // The button puts the app status back to IDLE before dismissing and starting the coin
        // animation.
        dailyRewardResultDialog?.setGetClickListener { dialog ->
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            dialog.dismissAllowingStateLoss()
            GoldCoinFlyObserver.flyCoin(rewardGold)
        }
        dailyRewardResultDialog?.show(activity.supportFragmentManager)
    }

    private var dailyRewardResultDialog: DailyRewardResultDialog? = null

    /**
     * 每日提现
     */
    private fun showDailyWithdrawDialog() {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
        dailyWithdrawDialog = DailyWithdrawDialog()
        // The request needs a phone login and a WeChat bind first. A missing phone starts the
        // mobile login, then refreshes user info and starts the WeChat login if still unbound. An
        // unbound account goes straight to the WeChat login. Neither path withdraws, so the user
        // must tap again. Only a bound account watches the ad, and its close triggers
        // dailyWithdraw no matter how much was watched. The outcome arrives through the
        // dailyWithdrawState observer.
        dailyWithdrawDialog?.setGetClickListener { dialog ->
            if (UserInfo.phone.isEmpty()) {
                activity.loginWithMobile(true) {
                    if (it is LoginState.LoggedIn) {
                        activity.refreshUserInfoActivity { state ->
                            if (state is UserInfoState.Success && state.info.wxBind != 1) {
                                activity.loginWithWechat(true) {
                                    activity.refreshUserInfoActivity()
                                }
                            }
                        }
                    }
                }
            } else if (UserInfo.wxBind != 1) {
                activity.loginWithWechat(true) {
                    activity.refreshUserInfoActivity()
                }
            } else {
                showRewardAd(activity, AdPlaceEnum.DailyWithdraw.key, 0, adClose = { model.dailyWithdraw() }, adFail = { dialog.dismissAllowingStateLoss() })
            }
        }
        dailyWithdrawDialog?.show(activity.supportFragmentManager)
    }

    private var dailyWithdrawDialog: DailyWithdrawDialog? = null

    /**
     * 提现成功
     */
    private fun showWithdrawSuccessDialog(amount: Float) {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
        withdrawResultDialog = WithdrawResultDialog()
        // The dialog gets the formatted amount and the account name from UserInfo.
        withdrawResultDialog?.addArguments("withdrawAmount" to formatFloat(amount), "accountName" to UserInfo.name)
        withdrawResultDialog?.setGetClickListener {
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            it.dismissAllowingStateLoss()
            // The button opens customer service with argument 2 after resetting the status.
            activity.goCustomerService(2)
        }
        withdrawResultDialog?.show(activity.supportFragmentManager)
    }

    private var withdrawResultDialog: WithdrawResultDialog? = null

    private fun updateWithdrawProgress() {
        // Shows the progress as "count/target", for example "4/10". The min keeps the display from
        // exceeding the target.
        binding.tvDailyProgress.text = "${min(dailyWithdrawVideoNum, withdrawNum)}/${withdrawNum}"
    }

    private fun videoChange() {
        if (dailyWithdrawLimit) return
        if (withdrawNum <= 0 || rewardNumList.isEmpty()) return
        // While any of these dialogs is resumed, the video is not counted.
        if (dailyRewardInfoDialog?.isResumed == true) return
        if (dailyRewardResultDialog?.isResumed == true) return
        if (dailyWithdrawDialog?.isResumed == true) return
        if (withdrawResultDialog?.isResumed == true) return
        // The counter stops at the target. Once it reaches withdrawNum, every further counted
        // video reopens the withdrawal dialog until a result resets it.
        dailyWithdrawVideoNum = min(dailyWithdrawVideoNum + 1, withdrawNum)
        updateWithdrawProgress()
        if (withdrawNum <= 0 || rewardNumList.isEmpty()) return
        // With withdrawNum 10 and thresholds [3, 5], counts 3 and 5 open the reward dialog and 10
        // opens the withdrawal dialog. Other counts only update the text.
        if (dailyWithdrawVideoNum < withdrawNum && rewardNumList.contains(dailyWithdrawVideoNum)) {
            showDailyRewardDialog()
        } else if (dailyWithdrawVideoNum == withdrawNum) {
            showDailyWithdrawDialog()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // When these checks return early, the view is never attached and no withdrawal result is
        // observed. onResume still subscribes, but videoChange stops at its own identical checks.
        if (dailyWithdrawLimit) return
        if (withdrawNum <= 0 || rewardNumList.isEmpty()) return
        parentView.addView(binding.root)
        updateWithdrawProgress()
        val rlDailyWithdraw = binding.rlDailyWithdraw
        // clicks less than a second after the last accepted one are ignored
        rlDailyWithdraw.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlDailyWithdraw.getLastClickTime() >= 1000L) {
                rlDailyWithdraw.setLastClickTime(currentTimeMillis)
                // A tap opens the withdrawal dialog only once the target is reached. Otherwise, a
                // toast states how many videos are required.
                if (dailyWithdrawVideoNum >= withdrawNum) {
                    showDailyWithdrawDialog()
                } else {
                    TextMessageHelper.showToast(activity, "观看${withdrawNum}个视频即可提现")
                }
            }
        }
        // The observer uses this callback's owner parameter, so it is removed when that lifecycle
        // is destroyed.
        model.dailyWithdrawState.observe(owner) {
            // a non-empty errCode means a response was received
            if (it.errCode.isNullOrEmpty().not()) {
                it.decryptData?.let {
                    // Statuses 1 and 2 reset the counter for a new round. Status 3 also sets the
                    // daily limit and hides the entry, and status 0 or an unknown status keeps the
                    // count so a later tap or video can retry.
                    when (it.status) {
                        0 -> TextMessageHelper.showToast(activity, "未绑定微信，请绑定后再试")
                        1 -> {
                            showWithdrawSuccessDialog(it.amount)
                            dailyWithdrawVideoNum = 0
                            updateWithdrawProgress()
                        }
                        2 -> {
                            TextMessageHelper.showToast(activity, "很抱歉，没有抢到提现机会，请再接再厉")
                            dailyWithdrawVideoNum = 0
                            updateWithdrawProgress()
                        }
                        3 -> {
                            dailyWithdrawVideoNum = 0
                            dailyWithdrawLimit = true
                            TextMessageHelper.showToast(activity, "今日提现机会已抢完，请明日再来")
                            binding.rlDailyWithdraw.visibility = View.GONE
                        }
                        else -> TextMessageHelper.showToast(activity, "提现失败，请稍后再试")
                    }
                }
            } else {
                // A null or empty errCode is treated as a network error.
                TextMessageHelper.showToast(activity, activity.getString(R.string.common_network_error_tips))
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Paired with onResume, so videos are counted only while the owner is resumed.
        videoChange.removeObservers(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        videoChange.observe(owner) {
            videoChange()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object {
        const val DAILY_WITHDRAWAL_LIMIT = "daily_withdrawal_limit"
        const val DAILY_WITHDRAWAL_VIDEO_NUM = "daily_withdrawal_video_num"

        /**
         * A single stream held by the companion and shared by every observer instance in the
         * process.
         */
        private val videoChange: EventLiveData<Unit> by lazy { EventLiveData() }

        @JvmStatic
        fun onVideoChange() {
            videoChange.postUnitValue()
        }

    }

}
