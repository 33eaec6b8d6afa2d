package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.RewardUnlock

/**
 * 直接解锁 (the plain unlock: its episodes only): the choice is kept in lastRewardSign for the unlock that follows, then block goes on.
 */
class UnlockUpListener(
    private val activity: CsjVideoDjxDetailActivity,
    private val block: Function1<Boolean?, Unit?>
) : () -> Unit {

    override fun invoke() {
        activity.lastRewardSign.showRewardUnlock = RewardUnlock.Unlock(activity.onlyUnlockSet)
        block.invoke(true)
    }
}
