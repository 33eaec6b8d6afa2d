/*
 * Runs a loop of rewarded ads that raise income. showIncomeUpAd plays the ad and reports reward,
 * show and dismiss events. The incomeUpContinuous extensions turn a verified reward into a reward
 * lookup, then open showIncomeUpDialog. Choosing to continue in that dialog re-enters
 * incomeUpContinuous with the open dialog, and the next ad's show event dismisses it.
 * AppEventManager status moves between REWARD_POINT while a reward flow is active and IDLE when it
 * ends.
 */
package com.hz.wzsdk.sdk.api.module.incomeup

import android.app.Activity
import com.hz.wzsdk.implarchitecture.base.AdCallbacks
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.entity.BonusInfoBean
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.reward.GoldCoinFlyObserver
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoSingle
import com.hz.wzsdk.implarchitecture.reward.getRewardSingle
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.risk.RiskManager

/**
 * Top-level counter shared by all callers; the activity entry point resets it to 0 each time it
 * starts.
 */
var rewardCount = 0

/**
 * 增加收益 激励广告
 */
fun showIncomeUpAd(
    activity: Activity,
    onReward: (Boolean) -> Unit,
    onShow: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The activity entry point checks the same ban and limit condition before it sets
    // REWARD_POINT, so a blocked request only shows a toast and fires no callbacks.
    if (BlackManager.blackInfo?.banIncreaseRevenue == 1 || RiskManager.isInLimitList("pop_up_to_increase_revenue")) {
        ToastUtils.toast("当前功能暂不可用")
        return
    }
    // Captured flag set by onReward and read in onRewardVerify. If verification arrives first,
    // false is passed on.
    var hasReward = false
    // With no adLoader the safe call skips the ad, and no callback runs at all.
    AdLoaderProvider.adLoader?.showAd(
        activity,
        AdPlaceEnum.DialogBottom.key,
        true,
        object : AdCallbacks.AdListener2 {
            override fun onAdShowed(info: WzAdInfo?) {
                onShow()
            }

            // Show errors, closes and load errors all end in onDismiss, so callers reset their
            // state in one place.
            override fun onAdShowError(error: WZAdError?) {
                onDismiss()
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
                onDismiss()
            }

            override fun onAdLoaded() {
            }

            override fun onAdLoadError(error: WZAdError?) {
                onDismiss()
            }

            override fun onAdVideoComplete() {
            }

            override fun onRewardVerify(duration: Long) {
                // Minimum watch time in ms. A missing or non-positive vt falls back to 5000, so a
                // 4000 ms view shows a toast naming 5 seconds and grants nothing.
                val gap = DynamicConfig.getConfig()?.appIn?.vt?.takeIf { it > 0 } ?: 5000L
                if (duration < gap) {
                    ToastUtils.toast("观看时长要超过${gap / 1000}秒才有奖励哦～")
                } else {
                    onReward(hasReward)
                }
            }

            override fun onReward(duration: Long) {
                hasReward = true
            }
        }
    )
}

/**
 * Unlike the activity variant, this one neither resets rewardCount nor sets REWARD_POINT before
 * the ad.
 */
fun Fragment.incomeUpContinuous(dialog: DialogFragment? = null) {
    showIncomeUpAd(requireActivity(), { isReward ->
        getRewardInfoSingle("${RewardPointEnum.IncreaseRevenue.key}#1") {
            // Proceeds only for a RewardInfo result whose rewardPoint contains the income key. Any
            // other result ends the chain silently.
            if (it is RewardResult.RewardInfo && it.rewardPoint?.contains(RewardPointEnum.IncreaseRevenue.key) == true) {
                // Continuing recurses with the current dialog. It stays open until the next ad
                // shows, and it stays open if that ad fails.
                showIncomeUpDialog(it.rewardInfo, childFragmentManager, { dialog ->
                    incomeUpContinuous(dialog)
                }, {
                    GoldCoinFlyObserver.flyCoin(it.rewardInfo.showRewardGold ?: "")
                    // The claim carries 1 when onReward fired before verification, else 0.
                    getRewardSingle("${RewardPointEnum.IncreaseRevenue.key}#1", it.rewardInfo.rewardSign, if (isReward) 1 else 0)
                })
            }
        }
    }, {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        try {
            dialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }, {
        // Only the first round resets status on dismiss. Later rounds already reset it when the ad
        // showed.
        if (dialog == null) {
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        }
    })
}

fun AppCompatActivity.incomeUpContinuous(dialog: DialogFragment? = null) {
    rewardCount = 0
    if (BlackManager.blackInfo?.banIncreaseRevenue != 1 && !RiskManager.isInLimitList("pop_up_to_increase_revenue") && AdLoaderProvider.adLoader != null) {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
    }
    showIncomeUpAd(this, { isReward ->
        getRewardInfoSingle("${RewardPointEnum.IncreaseRevenue.key}#1") {
            if (it is RewardResult.RewardInfo && it.rewardPoint?.contains(RewardPointEnum.IncreaseRevenue.key) == true) {
                showIncomeUpDialog(it.rewardInfo, supportFragmentManager, { dialog ->
                    incomeUpContinuous(dialog)
                }, {
                    GoldCoinFlyObserver.flyCoin(it.rewardInfo.showRewardGold ?: "")
                    getRewardSingle("${RewardPointEnum.IncreaseRevenue.key}#1", it.rewardInfo.rewardSign, if (isReward) 1 else 0)
                })
            }
        }
    }, {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        try {
            dialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }, {
        if (dialog == null) {
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        }
    })
}


/**
 * 增加收益 弹窗
 */
fun showIncomeUpDialog(
    rewardInfo: BonusInfoBean,
    fragmentManager: FragmentManager,
    continueWatch: (DialogFragment) -> Unit,
    getReward: () -> Unit,
) {
    // Both dialog listeners set IDLE again. The continue path leaves closing the dialog to the
    // next ad's show event, while the claim path dismisses it first.
    AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
    val dialog = IncomeUpDialog().apply {
        addArguments("rewardInfo" to rewardInfo)
        setIncomeUpListener {
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            continueWatch(it)
        }
        setGetListener {
            it.dismiss()
            AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            getReward()
        }
    }
    dialog.show(fragmentManager)
}
