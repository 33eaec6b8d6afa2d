/*
 * A dialog that greets the user by visitor or member ID and opens customer service when a text
 * view is tapped. The binding comes from a delegate that, once bound, watches the view lifecycle
 * and clears itself when the view is destroyed. onViewCreated calls super first, then initData,
 * which requests user info and fills tvId from the resulting state. initView sets up the tap
 * listener, which ignores repeated taps within one second.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid

import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.createViewModelLazy
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.userinfo.UserInfoState
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoFragment
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.DialogBlackInfoBinding

/**
 * 类描述：黑广告信息界面
 */
class BlackInfoDialog: BaseAdDialogFragment<EmptyViewModel>() {

    private val binding by ViewBindingDelegate(this, DialogBlackInfoBinding::bind).also { delegate ->
        /** 使用初始化检测视图生命周期是否销毁 */
        delegate.doOnBind {
            // One observer is added per bind, and it removes itself after clearing the binding.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver{
                // 页面销毁的时候置空资源
                override fun onDestroy(owner: LifecycleOwner) {
                    delegate.setBinding(null)
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override val layoutId: Int = R.layout.dialog_black_info

    override val model: EmptyViewModel by createViewModelLazy(EmptyViewModel::class, { viewModelStore }, null)

    private fun initData() {
        refreshUserInfoFragment { state ->
            if (state is UserInfoState.ErrorState) {
                binding.tvId.text = "尊敬的（游客-）"
            } else if (state is UserInfoState.Success) {
                // A null field counts as empty. A mobile number shows both devId and memberId, a
                // devId alone shows only devId, and otherwise a placeholder is shown. Any state
                // other than ErrorState or Success leaves the text unchanged.
                if ((state.info.mobile ?: "").isNotEmpty()) {
                    binding.tvId.text = "尊敬的（游客：${state.info.devId}）/（会员：${state.info.memberId}）"
                } else if ((state.info.devId ?: "").isNotEmpty()) {
                    binding.tvId.text = "尊敬的（游客：${state.info.devId}）"
                } else {
                    binding.tvId.text = "尊敬的（游客-）"
                }
            }
        }
    }

    override fun initView() {
        val tvServer = binding.tvServer
        // 距上次点击不足1秒时不响应点击
        tvServer.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // If the last tap was at 5000 ms, a tap at 5800 ms is ignored and a tap at 6000 ms is
            // handled and becomes the new timestamp.
            if (currentTimeMillis - tvServer.getLastClickTime() >= 1000L) {
                tvServer.setLastClickTime(currentTimeMillis)
                goCustomerService(6)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the view exists before the callback writes to binding.
        initData()
    }

    override fun cancelable(): Boolean = false
    override fun canceledOnTouchOutside(): Boolean = false
}
