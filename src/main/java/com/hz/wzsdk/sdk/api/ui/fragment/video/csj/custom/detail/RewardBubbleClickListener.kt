package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import android.view.View
import com.hz.wzsdk.architecture.extension.checkClickInterval
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoAndReceive

/**
 * Throttles targetView, then requests the bubble red-bag reward with point key "<BubbleRedBag
 * key>#1". The result goes to a RewardPointListener on the same activity.
 */
class RewardBubbleClickListener (private val targetView: View, private val intervalMillis: Long, private val activity: CsjVideoDjxDetailActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (!checkClickInterval(targetView, intervalMillis)) return
        activity.getRewardInfoAndReceive(
            "${RewardPointEnum.BubbleRedBag.key}#1",
            AdPlaceEnum.VideoRedBubble.key,
            0,
            block = RewardPointListener(activity)
        )
    }
}
