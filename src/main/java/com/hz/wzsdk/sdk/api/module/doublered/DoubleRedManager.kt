/*
 * Runs a repeatable double red envelope reward chain from either a Fragment or an
 * AppCompatActivity. The entry fetches reward info, shows a first dialog and, on watch, plays a
 * rewarded video, claims the reward with the previous sign and shows a result dialog whose watch
 * button repeats the cycle with a fresh sign. The switch, cooldown and count settings are read
 * lazily from DynamicConfig. The count and gain are in-memory module state, while lastQuitTime is
 * persisted and stamped on claims and closes. App status moves between REWARD_POINT and IDLE as
 * dialogs and videos open and close.
 */
package com.hz.wzsdk.sdk.api.module.doublered

import app.prefs.PreferenceDelegate
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.entity.BonusInfoBean
import com.hz.wzsdk.implarchitecture.entity.BonusResultBean
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.event.AppEventManager.AppStatus
import com.hz.wzsdk.implarchitecture.reward.GoldCoinFlyObserver
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoSingle
import com.hz.wzsdk.implarchitecture.reward.getRewardSingle
import com.hz.wzsdk.implarchitecture.reward.watchVideo
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import java.util.concurrent.TimeUnit

/**
 * 双倍红包管理独立模块
 * 包含逻辑：
 * 1、双倍红包入口
 * 2、双倍红包播放广告
 * 3、双倍红包记录统计
 * 4、双倍红包冷却
 */

/**
 * 配置开关
 */
private val doubleRedOpen by lazy {
    // Computed on first access and then kept for the process, so later config changes are not seen
    // here.
    val bean = DynamicConfig.instance.getConfig()
    // True only when the switch equals exactly 1; a missing config at any level, or any other
    // value, gives false.
    bean?.appIn?.hongbaoIDouble?.hongbaoIDoubleSwitch == 1
}

/**
 * 冷却时间，未配置时为5分钟
 */
private val coolingTimeConfig by lazy {
    val bean = DynamicConfig.instance.getConfig()
    // When any link in the chain is null, TimeUnit supplies 5 minutes as 300000 ms.
    bean?.appIn?.hongbaoIDouble?.hongbaoIDoubleTime ?: TimeUnit.MINUTES.toMillis(5)
}

/**
 * 双倍红包次数配置
 */
private val doubleNumConfig by lazy {
    val bean = DynamicConfig.instance.getConfig()
    // Falls back to 0 when the config or any nested object is missing.
    bean?.appIn?.hongbaoIDouble?.hongbaoIDoubleNum ?: 0
}

/**
 * 双倍红包派发次数记录
 */
private var doubleRedCount = 0

/**
 * 是否开启双倍红包派发能力
 */
fun isDoubleRedOpen() = doubleRedOpen

/**
 * 获取双倍红包次数配置
 */
fun getDoubleNum() = doubleNumConfig

/**
 * 获取双倍红包冷却时间
 */
fun getCoolingTime() = coolingTimeConfig

/**
 * 上次双倍红包退出时间
 */
var lastQuitTime by PreferenceDelegate("double_red_last_quit", 0L)

/**
 * 本次双倍红包获取的金币数量
 */
private var doubleRedGain = 0

/**
 * 获取本次双倍红包获取的金币数量
 */
fun getDoubleRedGain() = doubleRedGain

/**
 * 设置本次双倍红包获取的金币数量
 */
fun setDoubleRedGain(gain: Int) {
    doubleRedGain = gain
}

/**
 * 获取双倍红包派发次数记录
 */
fun getDoubleRedCount() = doubleRedCount

/**
 * 设置双倍红包派发次数记录
 */
fun setDoubleRedCount(count: Int) {
    doubleRedCount = count
}

/**
 * 双倍红包入口
 * @param rewardClose 弹窗关闭的监听
 */
fun Fragment.startDoubleRedFragment(
    rewardClose: () -> Unit
) {
    // The info key is the bare RedGroupDouble key plus "#1". The first dialog only shows when the
    // result is RewardInfo and its rewardPoint contains the bare key; any other result is ignored.
    getRewardInfoSingle(RewardPointEnum.RedGroupDouble.key + "#1") { result ->
        if (result is RewardResult.RewardInfo) {
            result.rewardPoint?.apply {
                if (contains(RewardPointEnum.RedGroupDouble.key)) {
                    showDoubleRedFirstDialog(result.rewardInfo, childFragmentManager, {
                        // The dialog handed to the watch listener becomes the context dismissed if
                        // the ad fails. isFirst is true, so the first successful claim clears
                        // count and gain. The empty close lambda means closing only stamps
                        // lastQuitTime inside showDoubleRedFirstDialog.
                        openDoubleRedFragment(true, result.rewardInfo.rewardSign, it, rewardClose)
                    }, {
                    })
                }
            }
        }
    }
}

/**
 * 双倍红包入口
 * @param rewardClose 弹窗关闭的监听
 */
fun AppCompatActivity.startDoubleRedActivity(rewardClose: () -> Unit) {
    // Same flow as the Fragment entry, but dialogs go to supportFragmentManager and the chain
    // recurses through openDoubleRedActivity.
    getRewardInfoSingle(RewardPointEnum.RedGroupDouble.key + "#1") { result ->
        if (result is RewardResult.RewardInfo) {
            result.rewardPoint?.apply {
                if (contains(RewardPointEnum.RedGroupDouble.key)) {
                    showDoubleRedFirstDialog(result.rewardInfo, supportFragmentManager, {
                        openDoubleRedActivity(true, result.rewardInfo.rewardSign, it, rewardClose)
                    }, {
                    })
                }
            }
        }
    }
}

/**
 * 无限双倍红包派发逻辑
 * @param isFirst 是否是第一次调用
 * @param oldSign 上一次获取金币凭证
 * @param context 当前宿主页面dialog
 * @param rewardClose 弹窗关闭的监听
 */
private fun AppCompatActivity.openDoubleRedActivity(
    isFirst: Boolean,
    oldSign: String,
    context: DialogFragment,
    rewardClose: () -> Unit
) {
    // Status is set before the video starts, so it stays REWARD_POINT until a dialog callback or
    // adFail resets it.
    AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
    // The Boolean given to adClose becomes clickCount: true sends 1, false sends 0. oldSign is the
    // rewardSign from the info fetch that opened this round.
    watchVideo(
        AdPlaceEnum.RedGroupDouble.key,
        0,
        adClose = {
            getRewardSingle(RewardPointEnum.RedGroupDouble.key + "#1", oldSign, clickCount = if (it) 1 else 0) { state ->
                if (state is RewardResult.Success) {
                    state.rewardPoint?.apply {
                        if (contains(RewardPointEnum.RedGroupDouble.key)) {
                            // Every successful claim stamps the persisted time before the result
                            // dialog appears.
                            lastQuitTime = System.currentTimeMillis()
                            // Only the first round of a chain clears count and gain; recursive
                            // rounds pass false and leave them as they are.
                            if (isFirst) {
                                setDoubleRedCount(0)
                                setDoubleRedGain(0)
                            }
                            // Watching again fetches fresh info for a new rewardSign and recurses
                            // with isFirst false. The result dialog becomes the context to dismiss
                            // on ad failure. A failed fetch or claim ends the chain without any
                            // callback.
                            showDoubleRedResultDialog(state.resultInfo, supportFragmentManager, { resultDialog ->
                                getRewardInfoSingle(RewardPointEnum.RedGroupDouble.key + "#1") { result ->
                                    if (result is RewardResult.RewardInfo) {
                                        result.rewardPoint?.apply {
                                            if (contains(RewardPointEnum.RedGroupDouble.key)) {
                                                openDoubleRedActivity(false, result.rewardInfo.rewardSign, resultDialog, rewardClose)
                                            }
                                        }
                                    }
                                }
                            }, {
                                // Both the collect and close buttons of the result dialog reach
                                // here, so the time is stamped again and the caller's rewardClose
                                // runs.
                                lastQuitTime = System.currentTimeMillis()
                                rewardClose()
                            })
                        }
                    }
                }
            }
        },
        adFail = {
            AppEventManager.setNewStatus(AppStatus.IDLE)
            try {
                // On ad failure the dialog that launched this round is dismissed allowing state
                // loss. Any exception is printed and not rethrown, so adFail never propagates it.
                context.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
}

/**
 * 无限双倍红包派发逻辑
 * @param isFirst 是否是第一次调用
 * @param oldSign 上一次获取金币凭证
 * @param context 当前宿主页面dialog
 * @param rewardClose 弹窗关闭的监听
 */
private fun Fragment.openDoubleRedFragment(
    isFirst: Boolean,
    oldSign: String,
    context: DialogFragment,
    rewardClose: () -> Unit
) {
    // Mirrors the Activity version, but uses childFragmentManager, so result dialogs belong to
    // this fragment.
    AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
    watchVideo(
        AdPlaceEnum.RedGroupDouble.key,
        0,
        adClose = {
            getRewardSingle(RewardPointEnum.RedGroupDouble.key + "#1", oldSign, clickCount = if (it) 1 else 0) { state ->
                if (state is RewardResult.Success) {
                    state.rewardPoint?.apply {
                        if (contains(RewardPointEnum.RedGroupDouble.key)) {
                            lastQuitTime = System.currentTimeMillis()
                            if (isFirst) {
                                setDoubleRedCount(0)
                                setDoubleRedGain(0)
                            }
                            showDoubleRedResultDialog(state.resultInfo, childFragmentManager, { resultDialog ->
                                getRewardInfoSingle(RewardPointEnum.RedGroupDouble.key + "#1") { result ->
                                    if (result is RewardResult.RewardInfo) {
                                        result.rewardPoint?.apply {
                                            if (contains(RewardPointEnum.RedGroupDouble.key)) {
                                                openDoubleRedFragment(false, result.rewardInfo.rewardSign, resultDialog, rewardClose)
                                            }
                                        }
                                    }
                                }
                            }, {
                                lastQuitTime = System.currentTimeMillis()
                                rewardClose()
                            })
                        }
                    }
                }
            }
        },
        adFail = {
            AppEventManager.setNewStatus(AppStatus.IDLE)
            try {
                context.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
}

/**
 * 双倍红包第一层派发逻辑
 */
private fun showDoubleRedFirstDialog(infoBean: BonusInfoBean, fragmentManager: FragmentManager, call: (DialogFragment) -> Unit, close: (DialogFragment) -> Unit) {
    // REWARD_POINT while the first dialog is up. The watch listener drops to IDLE before call, and
    // the open functions then set REWARD_POINT again for the video.
    AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
    DoubleRedFirstDialog().apply {
        // The dialog receives the bean under the argument key "rewardInfo".
        addArguments("rewardInfo" to infoBean)
        setWatchListener {
            AppEventManager.setNewStatus(AppStatus.IDLE)
            call(it)
        }
        setCloseListener {
            // Closing stamps lastQuitTime before the close callback runs; both entry points pass
            // an empty close callback.
            lastQuitTime = System.currentTimeMillis()
            close(this)
        }
    }.show(fragmentManager)
}

/**
 * 显示双倍红包结果弹窗
 */
private fun showDoubleRedResultDialog(resultInfo: BonusResultBean, fragmentManager: FragmentManager, call: (DialogFragment) -> Unit, close: (DialogFragment) -> Unit) {
    // Three listeners are wired: watch continues the chain, while collect and close both end it
    // through close.
    AppEventManager.setNewStatus(AppStatus.REWARD_POINT)
    DoubleRedDialog().apply {
        addArguments("resultInfo" to resultInfo)
        // Sets IDLE before call, which goes on to fetch info and start the next video round.
        setWatchListener {
            AppEventManager.setNewStatus(AppStatus.IDLE)
            call(it)
        }
        setGetRewardListener {
            AppEventManager.setNewStatus(AppStatus.IDLE)
            close(this)
            // The gain is read when the button is clicked, so the coin animation shows whatever
            // setDoubleRedGain last stored, formatted with toString, for example "0" right after a
            // first-round reset.
            GoldCoinFlyObserver.flyCoin(getDoubleRedGain().toString())
        }
        setCloseListener {
            // Unlike the collect path, this path does not reset the status to IDLE before calling
            // close and flying the coins.
            close(this)
            GoldCoinFlyObserver.flyCoin(getDoubleRedGain().toString())
        }
    }.show(fragmentManager)
}
