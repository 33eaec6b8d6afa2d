package com.hz.wzsdk.sdk.api.ui.fragment.video.dialog

import com.hz.wzsdk.sdk.R

/**
 * 恭喜获得: DailyRewardInfoDialog's gold and button, in the result layout.
 */
class DailyRewardResultDialog : DailyRewardInfoDialog() {
    override val layoutId = R.layout.dialog_daily_reward_result
}
