package com.hz.wzsdk.sdk.api.ui.fragment.video.dialog

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.sdk.R

/**
 * 每日提现奖励: shows the "rewardGold" argument; the button hands this dialog to the listener set by
 * setGetClickListener (DailyWithdrawObserver).
 */
open class DailyRewardInfoDialog : BaseAdDialogFragment<EmptyViewModel>() {
    override val layoutId = R.layout.dialog_daily_reward
    override val model: EmptyViewModel by viewModels()
    private var getBlock: ((DialogFragment) -> Unit)? = null

    override fun initView() {
        super.initView()
        getRoot().findViewById<TextView>(R.id.tvRewardGold).text = arguments?.getString("rewardGold") ?: ""
        getRoot().findViewById<TextView>(R.id.btnAction).setOnClickListener { getBlock?.invoke(this) }
    }

    override fun cancelable(): Boolean = false

    override fun canceledOnTouchOutside(): Boolean = false

    fun setGetClickListener(getBlock: (dialogFragment: DialogFragment) -> Unit) {
        this.getBlock = getBlock
    }
}
