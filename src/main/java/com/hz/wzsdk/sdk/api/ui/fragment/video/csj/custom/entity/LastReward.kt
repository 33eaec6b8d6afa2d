/*
 * Pairs a reward sign string with the unlock outcome to show, which defaults to Cancel.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity

data class LastReward(
    var rewardSign: String = "",
    var showRewardUnlock: RewardUnlock = RewardUnlock.Cancel
)
