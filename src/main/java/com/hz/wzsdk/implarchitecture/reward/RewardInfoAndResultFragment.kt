/*
 * Drives one reward-point claim from lookup to outcome. getRewardInfoAndReceive asks
 * RewardPointViewModel for reward info and returns a LiveData that waits on a conflated channel.
 * The rewardInfoState observer either reports a terminal result at once or opens an info dialog.
 * The dialog's get button claims directly or after watchVideo. The rewardState observer then shows
 * the result dialog or reports Success. Every path ends in callBack, which is the only writer to
 * the channel, and AppEventManager is toggled between REWARD_POINT while a dialog or claim is
 * pending and IDLE once a response arrives.
 */
package com.hz.wzsdk.implarchitecture.reward

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.architecture.extension.appViewModels
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.implarchitecture.ad.TimerViewModel
import com.hz.wzsdk.implarchitecture.constant.ErrorCodeEnum
import com.hz.wzsdk.implarchitecture.entity.BonusResultBean
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.risk.tip.showActivityRiskTip
import com.hz.wzsdk.implarchitecture.risk.tip.showFragmentRiskTip
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoFragment
import com.hz.wzsdk.implarchitecture.util.AppLogger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Fetches reward info for a reward point, shows the info and result dialogs, claims the reward,
 * and reports an outcome as a RewardResult through the channel.
 */
internal class RewardInfoAndResultFragment : Fragment() {

    // Conflated: only the latest state is kept until it is received
    private val channel: Channel<RewardResult> by lazy { Channel(Channel.CONFLATED) }


    /**
     * Set by each getRewardInfoAndReceive call and read later by the rewardInfoState observer, so
     * it applies to the most recent request.
     */
    private var showToast = true

    /**
     * Sends run in lifecycleScope, so a result posted after the fragment's lifecycle is destroyed
     * is never delivered; on a conflated channel the send does not suspend, and a newer result
     * replaces an unreceived older one.
     */
    fun callBack(state: RewardResult) {
        lifecycleScope.launch {
            channel.send(state)
        }
    }

    private val timerViewModel by appViewModels<TimerViewModel>()

    private fun showRewardInfoDialog(
        rewardPointKey: String?,
        nextRewardGold: String?,
        gold: Int,
        currentRewardGold: String? = "",
        rewardSign: String,
        adType: Int,
        adPlaceId: String,
        receiveType:Int = 2
    ) {
        // Marks a reward flow as active while a dialog is up; every close, claim or response path
        // below sets IDLE again.
        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)

        // Picks the income-up dialog while the show counter is within its limit and the next
        // reward is below the threshold, with a null nextRewardGold counting as 0; for example, a
        // count of 0, a limit of 1, "30" and a threshold of 50 take this branch and raise the
        // count to 1.
        if (incomeUpShowCount <= incomeUpShowLimit && ((nextRewardGold?.toInt() ?: 0) < incomeUpShowReward)) {
            incomeUpShowCount = incomeUpShowCount + 1
            RewardIncomeUpDialog().let { dialog ->
                dialog.addArguments("currentRewardGold" to (currentRewardGold ?: ""))

                // Watching the video here does not claim the reward; the caller is told Cancel for
                // this key once the video callback fires.
                dialog.setClickIncomeUpListener {
                    watchVideo(
                        adPlaceId, adType,
                        { _ ->
                            ToastUtils.toast("已提升收益")
                            callBack(RewardResult.Cancel(rewardPointKey))
                            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                        },
                        { it.dismissAllowingStateLoss() }
                    )
                }
                dialog.setClickGetListener {
                    // rewardSign is non-null, so this rejects only an empty sign, and the dialog
                    // stays open.
                    if (rewardSign.isNullOrEmpty()) {
                        ToastUtils.toast(toast = "配置有误，没有配置看视频领奖")
                        return@setClickGetListener
                    }
                    // Receive type 1 claims at once with type 1; any other value, including the
                    // default 2, first plays a rewarded video and claims with type 2 from its
                    // callback.
                    if (receiveType == 1) {
                        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                        if (rewardSign.isNotEmpty()) {
                            AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
                            it.dismissAllowingStateLoss()
                            model.getReward(rewardPointKey, rewardSign, 1, true)
                        }
                    } else {
                        watchVideo(
                            adPlaceId, adType,
                            { _ -> model.getReward(rewardPointKey, rewardSign, 2, true) },
                            { it.dismissAllowingStateLoss() }
                        )
                    }
                }
                dialog.setCloseListener {
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                    callBack(RewardResult.Cancel(rewardPointKey))
                }
                // Shown on the host activity's fragment manager rather than this fragment's child
                // manager.
                dialog.show(requireActivity().supportFragmentManager)
            }
            return
        }
        // This dialog is shown only when the income-up branch above did not run.
        RewardNoticeDialog().let { dialog ->
            dialog.addArguments(
                "nextRewardGold" to (nextRewardGold ?: ""),
                "balanceGold" to gold,
                "currentRewardGold" to (currentRewardGold ?: "")
            )
            dialog.setClickGetListener {
                if (rewardSign.isNullOrEmpty()) {
                    ToastUtils.toast(toast = "配置有误，没有配置看视频领奖")
                    return@setClickGetListener
                }
                if (receiveType == 1) {
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                    if (rewardSign.isNotEmpty()) {
                        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
                        it.dismissAllowingStateLoss()
                        model.getReward(rewardPointKey, rewardSign, 1, true)
                    }
                } else {
                    watchVideo(
                        adPlaceId, adType,
                        { _ -> model.getReward(rewardPointKey, rewardSign, 2, true) },
                        { it.dismissAllowingStateLoss() }
                    )
                }

            }
            dialog.setCloseListener {
                AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                callBack(RewardResult.Cancel(rewardPointKey))
            }
            dialog.show(requireActivity().supportFragmentManager)
        }
    }

    /**
     * The reward has already been granted here, so both the button and the close action report the
     * same Success.
     */
    private fun showRewardResultDialog(rewardPointKey: String?, resultInfo: BonusResultBean) {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
        RewardResultDialog().let { dialog ->
            dialog.addArguments("resultInfo" to resultInfo)
            dialog.setClickListener {
                callBack(
                    RewardResult.Success(rewardPointKey, resultInfo)
                )
                AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            }
            dialog.setCloseListener {
                callBack(
                    RewardResult.Success(rewardPointKey, resultInfo)
                )
                AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            }
            dialog.show(requireActivity().supportFragmentManager)
        }
    }

    val model: RewardPointViewModel by viewModels()

    /**
     * Starts a lookup and returns a LiveData that, once observed, suspends for the next
     * RewardResult from the channel and emits only that one value. A single outcome from any of
     * the paths in onCreate completes it.
     */
    fun getRewardInfoAndReceive(
        rewardPointKey: String,
        adPlaceId: String,
        showDialog: Boolean,
        adType: Int,
        receiveType:Int = 2,
        showToast:Boolean = true
    ): LiveData<RewardResult> {
        this.showToast = showToast
        // The view model's response arrives through rewardInfoState, handled in onCreate, so
        // onCreate must have run before this call.
        model.getRewardInfo(rewardPointKey, adPlaceId, showDialog, adType, receiveType)
        return liveData {
            emit(channel.receive())
        }
    }

    /**
     * Observers are bound to this fragment as lifecycle owner, so responses are handled only while
     * it is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.rewardInfoState.observe(this) { it ->
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            // A non-empty errCode means the server answered, with the payload in decryptData; an
            // empty or null errCode is handled as a network failure in the else branch.
            if (it.errCode.isNullOrEmpty().not()) {
                val rewardInfoBean = it.decryptData
                if (rewardInfoBean != null) {
                    // Limit flags 1 and 2 both end the flow as Limit before any dialog is shown.
                    if (rewardInfoBean.limitFlag == 1 || rewardInfoBean.limitFlag == 2) {
                        if (showToast) {
                            ToastUtils.toast(toast= getString(R.string.common_reward_limit_tips))
                        }
                        callBack(RewardResult.Limit(it.lastVisitTime))
                        return@observe
                    }
                    if (rewardInfoBean.isShowDialog) {
                        // The response's lastVisitTime is passed as the reward point key, and it
                        // is the key carried by every RewardResult built in this observer.
                        showRewardInfoDialog(
                            it.lastVisitTime,
                            rewardInfoBean.showRewardGold,
                            rewardInfoBean.gold,
                            rewardSign = rewardInfoBean.rewardSign,
                            adType = rewardInfoBean.adType,
                            adPlaceId = rewardInfoBean.adPlaceId,
                            receiveType = rewardInfoBean.preCondType
                        )
                    } else {
                        // With no dialog requested, the caller gets the raw info and no claim is
                        // made.
                        callBack(RewardResult.RewardInfo(it.lastVisitTime, rewardInfoBean))
                    }
                } else {
                    // A null payload with the ForbidReward code becomes Disable with an optional
                    // risk tip; any other code becomes Error carrying the server message, or an
                    // empty string if it has none.
                    if (ErrorCodeEnum.ForbidReward.code == it.errCode) {
                        if (showToast) {
                            (requireActivity() as AppCompatActivity).showActivityRiskTip(
                                defaultTip = getString(R.string.common_reward_limit_tips),
                                type = 1,
                                forbidType = BlackManager.BanTypeModule.FORBID_REWARD.code
                            )
                        }

                        callBack(RewardResult.Disable(it.lastVisitTime))
                    } else {
                        if (it.msg.isNullOrEmpty().not() && showToast) {
                            ToastUtils.toast(it.msg)
                        }
                        callBack(RewardResult.Error(it.lastVisitTime, msg = it.msg ?: ""))
                    }
                }
            } else {
                callBack(
                    RewardResult.Error(
                        it.lastVisitTime,
                        getString(R.string.common_network_error_tips)
                    )
                )
                if (showToast) {
                    ToastUtils.toast(toast = getString(R.string.common_network_error_tips))
                }
            }
        }

        // Handles the claim response from getReward, which is started from either info dialog.
        model.rewardState.observe(this) {
            AppLogger.info("rewardState=============================$it")
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            // Restarted on every claim response, successful or not, using the application context.
            timerViewModel.startDelayRecommend(requireContext().applicationContext)
            if (it.errCode.isNullOrEmpty().not()) {
                // A decoded result means success: it either shows the result dialog, whose
                // listeners report Success, or reports Success directly, and the user info is
                // refreshed in both cases.
                it.decryptData?.let { resultInfo ->
                    if (resultInfo.isShowDialog) {
                        showRewardResultDialog(it.lastVisitTime, resultInfo)
                    } else {
                        callBack(RewardResult.Success(it.lastVisitTime, resultInfo))
                    }
                    refreshUserInfoFragment()
                } ?: run {
                    // Same code split as the info observer, but the risk tip is shown on the
                    // fragment rather than the activity.
                    if (ErrorCodeEnum.ForbidReward.code == it.errCode) {
                        showFragmentRiskTip(
                            defaultTip = getString(R.string.common_reward_limit_tips),
                            type = 1,
                            forbidType = BlackManager.BanTypeModule.FORBID_REWARD.code
                        )
                        callBack(RewardResult.Disable(it.lastVisitTime))
                    } else {
                        if (it.msg.isNullOrEmpty().not()) {
                            ToastUtils.toast(toast = it.msg)
                        }
                        callBack(RewardResult.Error(it.lastVisitTime, msg = it.msg ?: ""))
                    }
                }
            } else {
                callBack(
                    RewardResult.Error(
                        it.lastVisitTime,
                        getString(R.string.common_network_error_tips)
                    )
                )
                ToastUtils.toast(toast = getString(R.string.common_network_error_tips))
            }
        }
    }
}
