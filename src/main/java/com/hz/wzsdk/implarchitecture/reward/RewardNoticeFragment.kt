/*
 * Shows reward-point notice and result dialogs, and reports each outcome as a RewardResult through
 * the LiveData returned by getRewardNotice. getRewardNotice asks RewardPointViewModel for a
 * notice. The rewardNoticeState and rewardState observers registered in onCreate turn each
 * response into a dialog or a direct result, and the dialog listeners call getReward or watchVideo
 * and finally callBack. callBack pushes results into a conflated channel that the latest LiveData
 * drains, while AppEventManager status is REWARD_POINT during a dialog and IDLE once the flow
 * ends.
 */
package com.hz.wzsdk.implarchitecture.reward

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.device.info.Logger2
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.architecture.extension.appViewModelFactory
import com.hz.wzsdk.architecture.extension.appViewModelStore
import com.hz.wzsdk.architecture.extension.createViewModelLazy
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.implarchitecture.ad.TimerViewModel
import com.hz.wzsdk.implarchitecture.constant.ErrorCodeEnum
import com.hz.wzsdk.implarchitecture.entity.BonusResultBean
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.event.AppEventManager.AppStatus
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.risk.tip.showFragmentRiskTip
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoFragment
import java.math.BigDecimal
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * 定点通知dialog
 * 传递rewardPoint参数，判断在哪里调了领取接口
 */
class RewardNoticeFragment : Fragment() {

    /**
     * Scoped to this fragment; it receives the getRewardNotice and getReward requests, and its two
     * state LiveData are observed in onCreate.
     */
    private val model: RewardPointViewModel by viewModels()

    /**
     * Conflated: it holds only the newest result not yet received, so if two results are sent
     * before a collector reads, the first is dropped.
     */
    private val channel by lazy { Channel<RewardResult>(Channel.CONFLATED) }

    private var showToast = true
    /**
     * Coroutine of the collector started by the latest getRewardNotice call, kept so the next call
     * can cancel it.
     */
    private var noticeJob: Job? = null
    /**
     * Incremented on each getRewardNotice call; a LiveData block whose captured generation no
     * longer matches exits without reading the channel.
     */
    private var noticeGeneration = 0

    /**
     * Launched in lifecycleScope; sending to a conflated channel never suspends, and a result not
     * yet received is replaced by this one.
     */
    private fun callBack(state: RewardResult) {
        lifecycleScope.launch {
            Logger2.logDebug("RewardPoint", "getRewardNotice callBack  $state")
            channel.send(state)
        }
    }

    /**
     * receiveType 1 claims directly and any other value plays an ad first; the only shown call
     * omits it, so 2 is used.
     */
    private fun showRewardInfoDialog(
        rewardPointKey: String?,
        nextRewardGold: String?,
        gold: Int,
        currentRewardGold: String? = "",
        rewardSign: String?,
        adType: Int,
        adPlaceId: String,
        receiveType: Int = 2,//是否直接调用领取接口，1是直接调用，2是看完广告领取
    ) {
        AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
        // nextRewardGold is parsed with BigDecimal and truncated by toInt, e.g. "12.7" gives 12;
        // null becomes "0", and an unparsable string leaves giveGold at 0.
        val nextGold = nextRewardGold ?: "0"
        var giveGold: Int = 0
        try {
            val bigDecimalGold = BigDecimal(nextGold)
            giveGold = bigDecimalGold.toInt()
        } catch (e: Exception) {

        }
        val count = incomeUpShowCount
        // The income-up dialog is chosen while incomeUpShowCount is at most incomeUpShowLimit and
        // the parsed gold is below incomeUpShowReward; e.g. with limit 2 a count of 2 still
        // qualifies, raises the count to 3, and later calls fall through to the notice dialog.
        if (count <= incomeUpShowLimit && giveGold < incomeUpShowReward) {
            incomeUpShowCount = incomeUpShowCount + 1
            RewardIncomeUpDialog().apply {
                addArguments("currentRewardGold" to (currentRewardGold ?: ""))
                // Raising income plays an ad; the first lambda toasts and reports Cancel, not
                // Success, and returns status to IDLE, while the second dismisses this dialog.
                setClickIncomeUpListener { dialog ->
                    this@RewardNoticeFragment.watchVideo(
                        adPlaceId,
                        adType,
                        { isReward ->
                            ToastUtils.toast("已提升收益")
                            callBack(RewardResult.Cancel(rewardPointKey))
                            AppEventManager.setNewStatus(AppStatus.IDLE)
                        },
                        { dialog.dismissAllowingStateLoss() }
                    )
                }

                setClickGetListener { dialog ->
                    if (rewardSign.isNullOrEmpty()){
                        ToastUtils.toast("配置有误，没有配置看视频领奖")
                        return@setClickGetListener
                    }
                    // Direct claim: status goes to IDLE and straight back to REWARD_POINT, the
                    // dialog is dismissed, and getReward's answer arrives through the rewardState
                    // observer in onCreate.
                    if (receiveType == 1){
                        AppEventManager.setNewStatus(AppStatus.IDLE)
                        if (rewardSign.isNotEmpty()) {
                            AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
                            dialog.dismissAllowingStateLoss()
                            this@RewardNoticeFragment.model.getReward(rewardPointKey, rewardSign, 1, true)
                        }
                    }else{
                        // Otherwise an ad is played and watchVideo's first lambda calls getReward
                        // with 2.
                        this@RewardNoticeFragment.watchVideo(
                            adPlaceId,
                            adType,
                            { this@RewardNoticeFragment.model.getReward(rewardPointKey, rewardSign, 2, true) },
                            { dialog.dismissAllowingStateLoss() }
                        )
                    }

                }

                // Closing without claiming ends the flow with Cancel for this key.
                setCloseListener {
                    AppEventManager.setNewStatus(AppStatus.IDLE)
                    callBack(RewardResult.Cancel(rewardPointKey))
                }

            }.show(requireActivity().supportFragmentManager)
            return
        }

        // This dialog is built only when the income-up branch above did not run.
        RewardNoticeDialog().apply {
            // balanceGold carries the raw gold value, while both gold strings fall back to empty
            // when null.
            addArguments(
                "nextRewardGold" to (nextRewardGold ?: ""),
                "balanceGold" to gold,
                "currentRewardGold" to (currentRewardGold ?: "")
            )

            // Claim handling matches the income-up dialog's get button.
            setClickGetListener { dialog ->
                if (rewardSign.isNullOrEmpty()){
                    ToastUtils.toast("配置有误，没有配置看视频领奖")
                    return@setClickGetListener
                }
                if (receiveType == 1){
                    AppEventManager.setNewStatus(AppStatus.IDLE)
                    if (rewardSign.isNotEmpty()) {
                        AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
                        dialog.dismissAllowingStateLoss()
                        this@RewardNoticeFragment.model.getReward(rewardPointKey, rewardSign, 1, true)
                    }
                }else{
                    this@RewardNoticeFragment.watchVideo(
                        adPlaceId,
                        adType,
                        { this@RewardNoticeFragment.model.getReward(rewardPointKey, rewardSign, 2, true) },
                        { dialog.dismissAllowingStateLoss() }
                    )
                }

            }

            setCloseListener {
                callBack(RewardResult.Cancel(rewardPointKey))
                AppEventManager.setNewStatus(AppStatus.IDLE)
            }

        }.show(requireActivity().supportFragmentManager)
    }

    /**
     * Shown after a successful claim; click and close do the same: report Success, set IDLE, and
     * fly coins for showRewardGold, using an empty string when it is null.
     */
    private fun showRewardResultDialog(rewardPointKey: String?, resultInfo: BonusResultBean) {
        AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
        RewardResultDialog().apply {
            addArguments("resultInfo" to resultInfo)
            setClickListener {
                callBack(RewardResult.Success(rewardPointKey, resultInfo))
                AppEventManager.setNewStatus(AppStatus.IDLE)
                GoldCoinFlyObserver.flyCoin(resultInfo.showRewardGold ?: "")
            }

            setCloseListener {
                callBack(RewardResult.Success(rewardPointKey, resultInfo))
                AppEventManager.setNewStatus(AppStatus.IDLE)
                GoldCoinFlyObserver.flyCoin(resultInfo.showRewardGold ?: "")
            }
        }.show(requireActivity().supportFragmentManager)
    }

    /**
     * Taken from the application's ViewModel store and factory rather than this fragment's.
     */
    private val timerViewModel: TimerViewModel by createViewModelLazy(
        TimerViewModel::class,
        { requireActivity().application.appViewModelStore() },
        { requireActivity().application.appViewModelFactory() })

    /**
     * Starts a notice request and returns a LiveData that emits each RewardResult that callBack
     * sends until its collector is cancelled. Results come only from the observers registered in
     * onCreate.
     */
    fun getRewardNotice(
        rewardPoint: String,
        showDialog: Boolean,
        adType: Int,
        adPlaceId: String
    ): LiveData<RewardResult> {
        showToast = true
        // Cancelling the previous collector and bumping the generation leaves a single reader.
        // Example: call A gets generation 1 and call B generation 2; if A's LiveData starts after
        // B, it sees 1 != 2 and returns without emitting.
        noticeJob?.cancel()
        val generation = ++noticeGeneration
        model.getRewardNotice(rewardPoint, showDialog, adType, adPlaceId)
        // Each state is received by exactly one collector: the loop of an earlier call ends, so
        // only the LiveData of the latest call reads the channel.
        return liveData {
            if (generation != noticeGeneration) return@liveData
            // The liveData builder also cancels this block when the LiveData stays inactive past
            // its timeout, and reruns it on reactivation, which repeats the generation check.
            noticeJob = coroutineContext[Job]
            while (coroutineContext.isActive) {
                // receive suspends until callBack sends; a result sent while no loop is receiving
                // stays in the channel for the next collector.
                emit(channel.receive())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each claim response restarts the delayed recommendation timer first. A null or empty
        // errCode is treated as a network failure, so a successful response must carry a non-empty
        // errCode.
        model.rewardState.observe(this) { result ->
            timerViewModel.startDelayRecommend(requireContext().applicationContext)
            if (result.errCode.isNullOrEmpty()) {
                callBack(
                    RewardResult.Error(
                        result.lastVisitTime,
                        getString(R.string.common_network_error_tips)
                    )
                )
                ToastUtils.toast(getString(R.string.common_network_error_tips))
                return@observe
            }
            // With data, either the result dialog is shown and reports Success when dismissed, or
            // Success is reported at once; user info is refreshed in both cases.
            val decryptData = result.decryptData
            if (null != decryptData) {
                if (decryptData.isShowDialog) {
                    showRewardResultDialog(result.lastVisitTime, decryptData)
                } else {
                    AppEventManager.setNewStatus(AppStatus.IDLE)
                    callBack(RewardResult.Success(result.lastVisitTime, decryptData))
                }
                refreshUserInfoFragment()
            } else {
                // Without data, ForbidReward shows a risk tip with the FORBID_REWARD module code
                // and reports Disable; any other code toasts the message if present and reports
                // Error.
                if (ErrorCodeEnum.ForbidReward.getCode() == result.errCode) {
                    val tipText =
                        getString(R.string.common_reward_limit_tips)
                    showFragmentRiskTip(
                        tipText,
                        1,
                        BlackManager.BanTypeModule.FORBID_REWARD.code
                    )
                    callBack(RewardResult.Disable(result.lastVisitTime))
                } else {
                    if (!result.msg.isNullOrEmpty()) {
                        ToastUtils.toast(result.msg)
                    }
                    callBack(RewardResult.Error(result.lastVisitTime, result.msg ?: ""))
                }
            }
        }

        // Notice responses use the same errCode rule, but they do not restart the timer.
        model.rewardNoticeState.observe(this) { result ->
            if (result.errCode.isNullOrEmpty()) {
                ToastUtils.toast(getString(R.string.common_network_error_tips))
                callBack(
                    RewardResult.Error(
                        result.lastVisitTime,
                        getString(R.string.common_network_error_tips)
                    )
                )
                return@observe
            }
            val decryptData = result.decryptData
            if (null != decryptData) {
                // A limitFlag of 1 or 2 ends the flow with a toast and Limit, with no dialog and
                // no user-info refresh.
                if (decryptData.limitFlag == 1 || decryptData.limitFlag == 2) {
                    ToastUtils.toast(getString(R.string.common_reward_limit_tips))
                    callBack(RewardResult.Limit(result.lastVisitTime))
                } else {
                    // With a dialog the flow ends later through its listeners; without one, the
                    // raw notice data is reported as RewardNotice.
                    if (decryptData.isShowDialog) {
                        showRewardInfoDialog(
                            result.lastVisitTime,
                            decryptData.btnAmount,
                            decryptData.gold,
                            decryptData.showRewardGold,
                            decryptData.rewardSign,
                            decryptData.adType,
                            decryptData.adPlaceId
                        )
                    } else {
                        callBack(
                            RewardResult.RewardNotice(
                                result.lastVisitTime,
                                decryptData
                            )
                        )
                    }
                    refreshUserInfoFragment()
                }
            } else {
                // Here ForbidReward only toasts the disable text, without the risk tip shown for
                // claims.
                if (ErrorCodeEnum.ForbidReward.getCode() == result.errCode) {
                    ToastUtils.toast(getString(R.string.common_reward_disable_tips))
                    callBack(RewardResult.Disable(result.lastVisitTime))
                } else {
                    if (!result.msg.isNullOrEmpty()) {
                        ToastUtils.toast(result.msg)
                    }
                    callBack(RewardResult.Error(result.lastVisitTime, result.msg ?: ""))
                }
            }
        }

    }

}
