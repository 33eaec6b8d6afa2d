/*
 * Closed set of three unlock outcomes, so a when expression over it needs no else branch.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity

sealed class RewardUnlock {

    data object Cancel : RewardUnlock()

    class VideoWatchUnlock(val videoNum: Int) : RewardUnlock()

    class Unlock(val num: Int) : RewardUnlock()
}
