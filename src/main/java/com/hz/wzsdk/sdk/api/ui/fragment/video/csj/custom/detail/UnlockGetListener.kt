package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.RewardUnlock

/**
 * 看视频解锁 (the video-watch unlock: its episodes, and the reward paid after the video): the choice is kept in lastRewardSign for the unlock that follows, then block goes on.
 */
class UnlockGetListener(
    private val activity: CsjVideoDjxDetailActivity,
    private val block: Function1<Boolean?, Unit?>
) : () -> Unit {

    override fun invoke() {
        activity.lastRewardSign.showRewardUnlock = RewardUnlock.VideoWatchUnlock(activity.videoWatchUnlockSet)
        block.invoke(true)
    }
}
