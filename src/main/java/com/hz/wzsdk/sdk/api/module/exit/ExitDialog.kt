/*
 * Shows an exit confirmation dialog that, once its view is built, asks the view model for exit
 * tips and fills balance, today's gold and a withdrawal hint from the state it emits. The leave
 * button starts disabled until a countdown reaches zero, while the stay button works at once. Each
 * button runs its optional callback, set by the caller before showing, and then dismisses. An ad
 * is shown in the ad container when the base class reports a load, and outside touches and the
 * back key never close the dialog.
 */
package com.hz.wzsdk.sdk.api.module.exit

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.createViewModelLazy
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.AdCallbacks
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.userinfo.UserInfo
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.DialogExitBinding

class ExitDialog :
    BaseAdDialogFragment<ExitViewModel>() {

    override val layoutId: Int = R.layout.dialog_exit

    /**
     * Both callbacks stay null until the setters run, so a button clicked before then only
     * dismisses.
     */
    private var exitBlock: (() -> Unit)? = null
    private var stayBlock: (() -> Unit)? = null

    private val bindingDelegate = ViewBindingDelegate(this, DialogExitBinding::bind)

    private val binding: DialogExitBinding by bindingDelegate

    init {
        // Clearing the binding when the view lifecycle is destroyed keeps it from outliving the
        // view, and the observer removes itself so it fires only once per view.
        bindingDelegate.doOnBind {
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    bindingDelegate.setBinding(null)
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    /**
     * The view model comes from this fragment's own store, so it lives as long as the dialog.
     */
    private val modelDelegate: Lazy<ExitViewModel> =
        createViewModelLazy(ExitViewModel::class, { viewModelStore }, null)

    override fun initView() {
        // The request is made before observing, and the observer below handles whatever state
        // arrives.
        model.exitApp()

        observe(this, model.exitTipState) { bean ->
            binding.tvBalance.text = bean.availableGold
            binding.tvEarnGold.text = bean.todayGetGold
            if (bean.withdrawalTargetAmount.isNullOrEmpty()) binding.tvEarnWithdraw.visibility = View.GONE
            else {
                binding.tvEarnWithdraw.visibility = View.VISIBLE
                // For a target of "0.3" and 1000 gold, the middle part is 0.3 * 10000 - 1000 =
                // 2000.0, which is shown as a Double.
                binding.tvEarnWithdraw.text = "再赚" +
                        (bean.withdrawalTargetAmount.toDouble() * 10000 - UserInfo.gold) +
                        "金币可提现" + bean.withdrawalTargetAmount + "元"
            }
        }

        // Clicks less than a second after the last accepted one are ignored
        val tvStay: View = binding.tvStay
        tvStay.setOnClickListener {
            val stayClickTime = System.currentTimeMillis()
            if (stayClickTime - tvStay.getLastClickTime() >= 1000L) {
                tvStay.setLastClickTime(stayClickTime)
                stayBlock?.invoke()
                dismissAllowingStateLoss()
            }
        }

        // The initial "(3)" label matches the countdown's start, and the button stays unusable
        // until the listener sees zero.
        binding.tvExit.isEnabled = false
        binding.tvExit.text = "仍要退出(3)"
        setCountdownListener {
            if (it == 0L) {
                // Only a remaining time of exactly zero enables the button and drops the number
                // from the label.
                binding.tvExit.isEnabled = true
                binding.tvExit.text = "仍要退出"
            } else binding.tvExit.text = "仍要退出($it)"
        }

        val tvExit: View = binding.tvExit
        // The same one-second check as the stay button.
        tvExit.setOnClickListener {
            val exitClickTime = System.currentTimeMillis()
            if (exitClickTime - tvExit.getLastClickTime() >= 1000L) {
                tvExit.setLastClickTime(exitClickTime)
                exitBlock?.invoke()
                dismissAllowingStateLoss()
            }
        }

        // Every callback except onAdLoad is left empty, so load and show errors leave the
        // container blank.
        setAdListener(object : AdCallbacks.AdListener2 {
            override fun onAdShow() {}

            override fun onAdShowError(error: WZAdError?) {}

            override fun onAdLoadError(error: WZAdError?) {}

            override fun onAdProgress(time: Long) {}

            override fun onAdClosed() {}

            override fun onAdDuration(duration: Long) {}

            override fun onAdLoad(adInfo: WzAdInfo?) {
                // Nothing is shown if no loader is provided, and a missing network type is passed
                // as an empty name.
                AdLoaderProvider.getLoader()?.showAd(
                    requireActivity(), binding.adContainer,
                    AdPlaceEnum.PageCenter.key, adInfo?.networkType?.name ?: "",
                    null
                )
            }

            override fun onAdClicked() {}

            override fun onAdLoaded() {}
        })
    }

    /**
     * Returning false keeps the base class from showing its own countdown time.
     */
    override fun showCountDownTime(): Boolean {
        return false
    }

    /**
     * Reading the model triggers the lazy creation on first access.
     */
    override val model: ExitViewModel get() = modelDelegate.value

    fun setExitListener(exitBlock: () -> Unit) {
        this.exitBlock = exitBlock
    }

    fun setStayListener(stayBlock: () -> Unit) {
        this.stayBlock = stayBlock
    }

    /**
     * 取消点击外部退出对话框
     */
    override fun canceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * 取消点击返回key退出对话框
     */
    override fun cancelable(): Boolean {
        return false
    }
}
