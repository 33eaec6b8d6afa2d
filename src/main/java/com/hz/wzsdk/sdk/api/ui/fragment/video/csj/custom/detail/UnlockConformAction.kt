package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.RewardUnlock

/**
 * The answer of the unlock confirmation, handed back to the SDK: the chosen unlock's episodes are
 * confirmed (the SDK then asks for the reward video through showCustomAd); no choice or a false
 * answer cancels the flow and goes back to the last episode played.
 */
class UnlockConformAction(
    private val activity: CsjVideoDjxDetailActivity,
    private val drama: DJXDrama,
    private val unlockCallback: IDJXDramaUnlockListener.UnlockCallback
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        val lockSet = when (val m = activity.lastRewardSign.showRewardUnlock) {
            is RewardUnlock.VideoWatchUnlock -> m.videoNum
            is RewardUnlock.Unlock -> m.num
            else -> 0
        }
        val cancel = !result || lockSet <= 0
        unlockCallback.onConfirm(drama.id, lockSet, cancel)
        if (cancel) activity.backToLast()
    }
}
