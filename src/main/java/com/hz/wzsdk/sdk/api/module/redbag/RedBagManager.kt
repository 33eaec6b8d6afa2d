/*
 * Runs the red-bag reward flow from an Activity or a Fragment. After a network check it fetches
 * reward info for a point key and shows a red-bag dialog. Tapping watch plays a rewarded video,
 * then claims the reward with the video's completion flag, and a result dialog ends in the
 * coin-fly animation. The dialog helpers set the app status to REWARD_POINT while a dialog is open
 * and back to IDLE when its button is used; the public forward functions expose those private
 * helpers.
 */
package com.hz.wzsdk.sdk.api.module.redbag

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hz.lib.xutil.net.NetworkUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.implarchitecture.entity.BonusInfoBean
import com.hz.wzsdk.implarchitecture.entity.BonusResultBean
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.reward.GoldCoinFlyObserver
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoSingle
import com.hz.wzsdk.implarchitecture.reward.getRewardSingle
import com.hz.wzsdk.implarchitecture.reward.watchVideo
import com.hz.wzsdk.sdk.R

/**
 * 获取领取红包奖励
 * @receiver AppCompatActivity 对象
 * @param rewardPointKey 领取红包接口传递的 key
 * @param adPlaceId 调用激励视频传递的 key
 * @param adType 激励视频的广告类型
 * @param isReceiveBtn 红包结果的按钮文本，默认为 false
 * @param block 获取奖励的回调
 */
fun AppCompatActivity.getRedBagReward(
    rewardPointKey: String,
    adPlaceId: String,
    adType: Int,
    isReceiveBtn: Boolean = false,
    block: (RewardResult) -> Unit = {}
) {
    // Without a network only a toast is shown and block is never called.
    if (!NetworkUtils.hasNetwork()) {
        ToastUtils.toast(getString(R.string.common_no_network_tips))
        return
    }
    // Every info result, including failures and results for other keys, is passed to block before
    // any check.
    getRewardInfoSingle(
        rewardPointKey
    ) { rewardState ->
        block(rewardState)
        if (rewardState is RewardResult.RewardInfo) {
            // A null rewardPoint gives null == true, which is false, so no dialog opens and the
            // flow stops silently.
            if (rewardState.rewardPoint?.contains(rewardPointKey) == true) {
                rewardState.rewardInfo.forwardShowRedBagDialog(supportFragmentManager) {
                    // The completion flag maps true to 1 and false to 0, so a video closed early
                    // claims with 0.
                    watchVideo(adPlaceId, adType, adClose = { complete ->
                        getRewardSingle(
                            rewardPointKey,
                            rewardState.rewardInfo.rewardSign,
                            if (complete) 1 else 0
                        ) { rewardState ->
                            if (rewardState is RewardResult.Success) {
                                // For a matching Success, block is deferred until the result
                                // dialog's button is tapped, after the coin animation starts.
                                if (rewardState.rewardPoint?.contains(rewardPointKey) == true) {
                                    rewardState.resultInfo.forwardShowRedBagResultDialog(
                                        supportFragmentManager, isReceiveBtn
                                    ) {
                                        // A null showRewardGold is sent as an empty string.
                                        GoldCoinFlyObserver.flyCoin(rewardState.resultInfo.showRewardGold ?: "")
                                        block(rewardState)
                                    }
                                    // Returning here keeps block from being called a second time
                                    // with the same result below.
                                    return@getRewardSingle
                                }
                            }
                            // Reached for any non-Success result, or for a Success whose
                            // rewardPoint does not contain the key.
                            block(rewardState)
                        }
                    }, adFail = {
                        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                    })
                }
            }
        }
    }
}

/**
 * 获取领取红包奖励
 * @receiver Fragment 对象
 * @param rewardPointKey 领取红包接口传递的 key
 * @param adPlaceId 调用激励视频传递的 key
 * @param adType 激励视频的广告类型
 * @param isReceiveBtn 红包结果的按钮文本，默认为 false
 * @param block 获取奖励的回调
 */
fun Fragment.getRedBagReward(
    rewardPointKey: String,
    adPlaceId: String,
    adType: Int,
    isReceiveBtn: Boolean = false,
    block: (RewardResult) -> Unit = {}
) {
    // This mirrors the Activity version, but the callback timing differs as noted below.
    if (!NetworkUtils.hasNetwork()) {
        ToastUtils.toast(getString(R.string.common_no_network_tips))
        return
    }
    getRewardInfoSingle(
        rewardPointKey
    ) { rewardState ->
        if (rewardState is RewardResult.RewardInfo) {
            // Unlike the Activity version, info results that are not RewardInfo or do not match
            // the key never reach block.
            if (rewardState.rewardPoint?.contains(rewardPointKey) == true) {
                block(rewardState)
                // The dialogs go on childFragmentManager, so they are tied to this fragment rather
                // than its activity.
                rewardState.rewardInfo.forwardShowRedBagDialog(childFragmentManager) {
                    // Here adShow also resets the status to IDLE, clearing the REWARD_POINT status
                    // as soon as the ad appears.
                    watchVideo(adPlaceId, adType,
                        adClose = { complete ->
                            getRewardSingle(
                                rewardPointKey,
                                rewardState.rewardInfo.rewardSign,
                                if (complete) 1 else 0
                            ) { rewardState ->
                                if (rewardState is RewardResult.Success) {
                                    if (rewardState.rewardPoint?.contains(rewardPointKey) == true) {
                                        rewardState.resultInfo.forwardShowRedBagResultDialog(
                                            childFragmentManager, isReceiveBtn
                                        ) {
                                            GoldCoinFlyObserver.flyCoin(rewardState.resultInfo.showRewardGold ?: "")
                                            block(rewardState)
                                        }
                                        return@getRewardSingle
                                    }
                                }
                                block(rewardState)
                            }
                        },
                        adShow = {
                            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                        },
                        adFail = {
                            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                        }
                    )
                }
            }
        }
    }
}

/**
 * 显示红包结果弹窗
 * @param manager FragmentManager 对象
 * @param isReceiveBtn 按钮文本类型
 * @param function 按钮回调
 */
private fun BonusResultBean.showRedBagResultDialog(
    manager: FragmentManager, isReceiveBtn: Boolean, function: () -> Unit
) {
    // 设置启动互动状态
    AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)

    // The dialog reads its arguments through the keys showGold and button_text.
    RedBagResultDialog().apply {
        addArguments(
            "showGold" to showRewardGold, "button_text" to isReceiveBtn
        )
        this.setGetListener {
            // 设置自由状态
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            // The status becomes IDLE and the dialog is dismissed before function runs. The
            // state-loss variant avoids an exception if the state is already saved.
            it.dismissAllowingStateLoss()
            function()
        }
    }.show(manager)
}

/**
 * 显示红包弹窗
 * @param manager FragmentManager 对象
 * @param getReward 观看按钮
 * @receiver BonusInfoBean 对象
 */
private fun BonusInfoBean.showRedBagDialog(
    manager: FragmentManager, getReward: () -> Unit
) {
    // 设置启动互动状态
    AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)

    // The bean itself is handed over under the key rewardInfo.
    RedBagDialog().apply {
        addArguments(
            "rewardInfo" to this@showRedBagDialog
        )
        this.setWatchListener {
            // The video is requested before the dialog closes; this listener leaves the status at
            // REWARD_POINT.
            getReward()
            it.dismiss()
        }
    }.show(manager)
}


/**
 * Public entry to the private dialog helper, used by both getRedBagReward variants.
 */
fun BonusInfoBean.forwardShowRedBagDialog(
    manager: FragmentManager, function: () -> Unit,
) {
    this.showRedBagDialog(manager, function)
}

/**
 * Public entry to the private result dialog helper; isReceiveBtn is passed through unchanged as
 * button_text.
 */
fun BonusResultBean.forwardShowRedBagResultDialog(
    manager: FragmentManager, isReceiveBtn: Boolean, function: () -> Unit
) {
    this.showRedBagResultDialog(
        manager, isReceiveBtn, function
    )
}
